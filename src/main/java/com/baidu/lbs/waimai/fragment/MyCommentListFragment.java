/*
 * Lists the user's own comments in a pull-to-refresh list titled "我的评价" and lets the user delete
 * one after confirming. onCreate builds a DataSetController whose tasks are CommentListTask page
 * requests. onCreateView inflates the layout once and posts the first refresh with the overlay
 * shown. The base fragment then turns controller results into list and footer updates. When
 * nothing is found, an ErrorView becomes the empty view. Once a refresh has succeeded, scroll
 * positions are sampled and reported to the session tracker, and the tracker page is ended on
 * pause.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.baidu.lbs.waimai.CommentListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.CommentItemModel;
import com.baidu.lbs.waimai.model.CommentListModel;
import com.baidu.lbs.waimai.net.http.task.json.CommentListTask;
import com.baidu.lbs.waimai.net.http.task.json.DeleteCommentTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.task.BaseHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.widget.MyCommentItemView;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gpt.SessionTracker;
import gpt.TraceRecord;
import gpt.TraceReporter;

public class MyCommentListFragment extends
        PullToRefreshListFragment<CommentListModel, MyCommentItemView, CommentItemModel> {

    private PullToRefreshListView listView;
    private WhiteTitleBar titleBar;
    private DeleteCommentTask deleteTask;
    private ErrorView errorView;
    private int scrollEventCount;

    private TraceRecord traceModel = new TraceRecord();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must come first, because it creates mHandler, which the controller is
        // given.
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        mDataSetController = new DataSetController<CommentListModel, CommentItemModel>(getContext(),
                mHandler) {
            @Override
            public BaseHttpTask createTask(final HttpCallBack callBack, final long requestTime) {
                return buildTask(callBack, requestTime);
            }

            public CommentListTask buildTask(final HttpCallBack callBack,
                    final long requestTime) {
                return new CommentListTask(MyCommentListFragment.this.getContext(), callBack, getNextId(), getPageSize());
            }

            // Offset-style paging: when loadState is 0 the request starts at "0"; otherwise it
            // starts at the number of items already held, so 20 loaded items give "20".
            @Override
            public String getNextId() {
                return loadState == 0
                        ? "0" : String.valueOf(getTotalCount());
            }
        };
    }


    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The view is built only on the first call and reused afterwards, so the title setup and
        // the initial refresh happen once.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.comment_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);

            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    MyCommentListFragment.this.getActivity().finish();
                }
            });
            titleBar.setTitle("我的评价");
            // Posting defers the first refresh, with its overlay, until after the current UI work,
            // by which time super.onCreateView has attached the overlay.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });

            errorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);



        }
        // The base class needs mViewGroup already set, so this call comes after the inflation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public MyCommentItemView createItemView(final Context context) {
        // The given context is not used; getContext() here returns the hosting activity.
        MyCommentItemView commentItemView = new MyCommentItemView(getContext());
        commentItemView.setEventListener(new ItemEventListener());
        return commentItemView;
    }

    /**
     * Only the right-hand (confirm) button deletes; the left one just closes the dialog. The
     * string from the long click goes to DeleteCommentTask unchanged.
     */
    private void showDeleteConfirm(final String commentId) {
        Bundle bundle = ConfirmDialog.createArguments();
        bundle.putString("infoText", getString(R.string.waimai_mycomment_delet_remind));
        bundle.putString("leftText", getString(R.string.waimai_text_cancel));
        bundle.putString("rightText", getString(R.string.waimai_text_sure));
        bundle.putBoolean("rightRed", true);
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                deleteComment(commentId);
            }
        });
        dialog.show();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-state view is shown only when no comments are held at all. Otherwise the base
        // class has already hidden the footer.
        if (mDataSetController.getTotalCount() == 0) {
            notifyDataSetChanged();
            errorView.show(ErrorView.ErrorStaus.NO_COMMENT_LIST);
            listView.setEmptyView(errorView);
        }
    }

    private void deleteComment(final String commentId) {
        // The activity is captured once, so the toasts use it even if the fragment detaches later.
        // A detached fragment sends no request.
        final Activity activity = getActivity();
        if (activity != null) {
            deleteTask = new DeleteCommentTask(new HttpCallBack() {
                @Override
                public void onStart(final HttpTask currentTask) {

                }

                @Override
                public void onSuccess(final HttpTask currentTask) {
                    CustomToast toast = new CustomToast(activity, activity.getString(R.string.waimai_comment_delet_real_success));
                    toast.show(Toast.LENGTH_SHORT);
                    // After a successful delete, the list is fetched again with the overlay shown.
                    // A failure only shows the exception's message in a toast.
                    refreshDataSet(true);
                }

                @Override
                public void onException(final HttpTask currentTask, final EXCEPTION_TYPE exceptionType,
                        final Exception exception) {
                    CustomToast toast = new CustomToast(activity, exception.getMessage());
                    toast.show(Toast.LENGTH_SHORT);
                }
            }, activity, commentId);
            deleteTask.execute();
        }
    }

    public static void toCommentList(final Context context) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }


    @Override
    public void onRefreshComplete(final Object statusMsg) {
        super.onRefreshComplete(statusMsg);
        CommentListModel commentListModel = mDataSetController.getModel();
        if (commentListModel != null){
            // When every comment is loaded (for example 8 held and a total of 8), onLoadDataDone
            // hides the overlay and the footer.
            if (mDataSetController.getTotalCount() == commentListModel.getTotal()){
                onLoadDataDone();
            }
            // Each successful refresh installs a new listener that replaces the previous one.
            // scrollEventCount is a field, so the count carries over between listeners.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                }

                // Reports the visible range on every fifth scroll event
                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                        final int totalItemCount) {
                    scrollEventCount++;
                    if (scrollEventCount == 5){
                        reportScroll(firstVisibleItem, visibleItemCount);
                        scrollEventCount = 0;
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 清理掉我的外卖页的数据
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the tracker page, which pairs with the reports sent while scrolling.
        SessionTracker.getInstance().getTracker().endPage();
    }

    /**
     * Refills the single traceModel in place with the first visible position and the visible
     * count, then reports it with the current list model.
     */
    private void reportScroll(int start, int count){
        TraceReporter.fill(traceModel, start, count);
        SessionTracker.getInstance().getTracker().report(mDataSetController.getModel(), traceModel);
    }

    /**
     * Links each item's long click to the delete confirmation.
     */
    private class ItemEventListener implements MyCommentItemView.CommentLongClickListener{
        @Override
        public void onCommentLongClick(final String delUrl) {
            showDeleteConfirm(delUrl);
        }
    }
}
