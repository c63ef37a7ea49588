/*
 * Shows the user's own comments in a paged pull-to-refresh list, lets each one be deleted after a
 * confirmation dialog, and reports which rows were on screen while scrolling. onCreate installs a
 * data-set controller whose task requests comments from an offset. onCreateView inflates the
 * layout once and posts the first refresh. Item views send both of their events to the same
 * confirm dialog; confirming runs a delete task and then refreshes the list. Each completed
 * refresh checks whether every comment is loaded and installs a throttled scroll listener that
 * records exposure into the shared statRecord, which onPause flushes.
 */
package me.ele.star.shopmenu.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import app.network.HttpTask;
import app.network.RecommendStats;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.CommentItemModel;
import me.ele.star.shopmenu.model.CommentListModel;
import me.ele.star.shopmenu.net.task.CommentActionTask;
import me.ele.star.shopmenu.net.task.CommentListTask;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class MyCommentListFragment extends PullToRefreshListFragment {
    public PullToRefreshListView listView;
    public WhiteTitleBar titleBar;
    public CommentActionTask deleteTask;
    /**
     * Counts onScroll callbacks and is reset to 0 each time it reaches 5, so it stays in the range
     * 0 to 4 between callbacks.
     */
    public int scrollCount;
    /**
     * One record is reused for every exposure report; it is overwritten with the current visible
     * range each time.
     */
    public ExposureInfo statRecord = new ExposureInfo();
    public ErrorView errorView;

    @Override
    public BaseListItemView createItemView(Context context) {
        // Delegates to newItemView so that every row gets its delete/select listener attached.
        return newItemView(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getActivity().getWindow().setBackgroundDrawableResource(ShopMenuResources.Color2.white);
        // The anonymous subclass supplies only the request task and the paging offset; the rest of
        // the loading logic stays in DataSetController.
        mDataSetController = new DataSetController<CommentListModel, CommentItemModel>(getContext(), mHandler) {

            @Override
            public CommentListTask getDataSetTask(HttpCallBack httpCallBack, long taskId) {
                return createCommentListTask(httpCallBack, taskId);
            }

            public CommentListTask createCommentListTask(HttpCallBack httpCallBack, long taskId) {
                // The start id and request count are read when the task is built, so each request
                // uses the controller's state at that moment.
                return new CommentListTask(MyCommentListFragment.this.getContext(), httpCallBack, getStartId(), getReqCount());
            }

            @Override
            public String getStartId() {

                // With request type 0 the offset is "0"; otherwise it is the number of items
                // already held, e.g. 20 loaded comments give a start id of "20".
                return mDataRequestType == 0 ? "0" : (getDataSize() + "");
            }

        };

    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is cached in mViewGroup, so inflation, listener wiring and the initial
        // refresh happen only the first time a view is created.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(ShopMenuResources.LayoutRes2.comment_list_fragment,
                    null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(ShopMenuResources.IdRes2.list);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(ShopMenuResources.IdRes2.title_bar);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleBar.setTitle("我的评价");
            // Posting defers the first load to a later turn of the UI thread, after onCreateView
            // has returned.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });
            errorView = (ErrorView) mViewGroup.findViewById(ShopMenuResources.IdRes2.error_view);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public MyCommentItemView newItemView(Context context) {
        // The row is built with getContext(), which is the host Activity, and the context argument
        // is ignored.
        MyCommentItemView myCommentItemView = new MyCommentItemView(getContext());
        myCommentItemView.setEventListener(new CommentItemListenerImpl());
        return myCommentItemView;
    }

    /**
     * Selecting a comment and tapping delete both lead to the same confirmation, so neither event
     * deletes without it.
     */
    public class CommentItemListenerImpl implements MyCommentItemView.CommentEventListener {

        /**
         * The constructor is private, so rows receive listeners only through newItemView.
         */
        private CommentItemListenerImpl() {
        }

        @Override
        public void onCommentSelected(final String commentId) {
            showDeleteConfirm(commentId);
        }

        @Override
        public void onDeleteComment(String commentId) {
            showDeleteConfirm(commentId);
        }

    }

    private void showDeleteConfirm(final String commentId) {
        final Bundle arguments = CommonDialog.createArguments();
        arguments.putString("infoText", getString(ShopMenuResources.ShopMenuStringResources.waimai_mycomment_delet_remind));
        arguments.putString("leftText", getString(ShopMenuResources.ShopMenuStringResources.waimai_text_cancel));
        arguments.putString("rightText", getString(ShopMenuResources.ShopMenuStringResources.waimai_text_sure));
        arguments.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getActivity(), arguments);

        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so it closes whether or not
                // the delete later succeeds.
                dialog.dismiss();
                deleteComment(commentId);
            }
        };

        dialog.setButtonClickListeners(leftListener, rightListener);
        dialog.show();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-state view is shown only when no items are held at all. If an earlier page has
        // loaded, the existing list stays visible.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            errorView.setStatus(ErrorView.ErrorStaus.NO_COMMENT_LIST);
            listView.setEmptyView(errorView);
        }
    }

    private void deleteComment(String commentId) {
        // The Activity is captured once. When the fragment is detached it is null and nothing is
        // sent. The callbacks use the captured Activity for their toasts.
        final Activity activity = getActivity();
        if (activity != null) {
            deleteTask = new CommentActionTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask httpTask) {
                }

                @Override
                public void onSuccess(HttpTask httpTask) {
                    new CustomToast(activity, activity.getString(ShopMenuResources.ShopMenuStringResources.waimai_comment_delet_real_success)).showFor(Toast.LENGTH_SHORT);
                    // After a successful delete the list is refreshed with the same call used for
                    // the first load.
                    refreshDataSet(true);
                }

                @Override
                public void onException(HttpTask httpTask, EXCEPTION_TYPE execptionType, Exception e) {
                    // The server or exception message is shown to the user as it is, without a
                    // local fallback text.
                    new CustomToast(activity, e.getMessage()).showFor(Toast.LENGTH_SHORT);
                }
            }, activity, commentId);
            deleteTask.execute();
        }
    }

    public static void openCommentList(Context context) {
        Intent i = new Intent(context, CommentListActivity.class);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // With no task model, neither the completion check nor the scroll listener is set up.
        if (mDataSetController.getTaskModel() != null) {
            // When the held count equals the server's total, for example 35 of 35, paging is
            // marked as done.
            if (mDataSetController.getDataSize() == ((CommentListModel) mDataSetController.getTaskModel()).getTotal()) {
                onLoadDataDone();
            }

            // A new listener replaces the previous one on every completed refresh, so only one is
            // active. scrollCount is not reset here and keeps counting across refreshes.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // onScroll fires many times per gesture, so counting callbacks limits how
                    // often exposure is reported.
                    scrollCount++;

                    // report the visible items on every fifth scroll callback
                    if (scrollCount == 5) {
                        reportScrollExposure(firstVisibleItem, visibleItemCount);
                        scrollCount = 0;
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace entries at the mine-page level are cleared on every resume, including the first.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exposure recorded while the page was visible is flushed asynchronously whenever the page
        // is paused.
        RecommendStats.getInstance().getCommentExposure().flushAsync();
    }

    private void reportScrollExposure(int firstVisibleItem, int visibleItemCount) {
        ViewExposureUtils.initVisibleInfo(statRecord, firstVisibleItem, visibleItemCount);

        // The current task model is passed along with the visible range, so the report reflects
        // the data loaded at the time of the scroll.
        RecommendStats.getInstance().getCommentExposure().recordCommentExposure((CommentListModel) mDataSetController.getTaskModel(), statRecord);
    }
}
