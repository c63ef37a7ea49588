/*
 * Drives a paged list screen: a subclass supplies a DataSetController that loads the first page,
 * later pages and refreshes, and the results are passed to the attached view. Messages on the
 * presenter's handler are routed by their what code in handleMessage to the matching on...
 * callbacks, and each callback forwards to the view only if one is still attached.
 * initPullToRefresh wires a pull-to-refresh widget so that pulling refreshes the data, reaching
 * the last item loads the next page, and the pull label shows the controller's last refresh time.
 * attachView must run before any loading, since it creates both the handler and the controller.
 * The mDataChanged flag decides whether loadFirstPage reloads data that is already held, and
 * failures go through handleException, which builds a user message from the exception or from
 * network reachability.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandlerInterface;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.ModelControllerListener;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.SilentException;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.WithMsgException;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.WrapedException;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

public abstract class MVPDataSetPresenter<S extends DataSetJSONModel<I>,
        I extends BaseListItemModel, V extends MVPDataSetViewInterface>
        extends BasePresenter<V> implements NoLeakHandlerInterface, ModelControllerListener {

    /**
     * Created in attachView from a NoLeakHandler around this presenter, and reused on later
     * attaches while isHostReachable still holds; null until the first attach.
     */
    protected NoLeakHandler.WeakRefHandler mHandler;
    /**
     * Replaced with a new instance on every attachView, so state it held is not carried across a
     * detach and reattach.
     */
    protected DataSetController<S,I> mDataSetController;

    // 标记数据被改变了，需要重新加载
    protected boolean mDataChanged = true;

    // 启动页面，第一次加载数据是否显示loading
    protected boolean mShowFirstLoading = true;


    /**
     * Valid only while the fragment exists, is added and is not detached; a fragment that was
     * never added fails the check.
     */
    @Override
    public boolean isValid() {
        Fragment fragment = getFragment();
        return fragment != null && fragment.isAdded() && !fragment.isDetached();
    }

    /**
     * handler 消息
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // The stop-service check comes before the switch, so while the task model reports a
        // stopped service every message is swallowed and only onServiceStop is shown.
        S taskModel = mDataSetController.getTaskModel();
        if (taskModel != null && taskModel.isStopService()) {
            MVPDataSetViewInterface dataSetView = getViewInterface();
            if (dataSetView != null) {
                dataSetView.onServiceStop(taskModel.getErrContent());
            }
            return;
        }
        // Codes not listed here are ignored; each listed code maps to exactly one callback below.
        switch (msg.what) {
            case 2:
                onRefreshComplete(msg.obj);
                break;
            case 1:
                onRefreshFail(msg.obj);
                break;
            case 6:
                onGetInfoComplete(msg.obj);
                break;
            case 7:
                onGetInfoFail(msg.obj);
                break;
            case 8:
                onPostDataComplete(msg.obj);
                break;
            case 9:
                // The cast requires senders of code 9 to put a WrapedException in obj; any other
                // type throws ClassCastException here.
                onPostDataFail((WrapedException) msg.obj);
                break;
            case 5:
                showLoadingMore(false);
                // The footer spinner is hidden before the result is forwarded; arg2 equal to 1
                // becomes hasMore true, and any other value becomes false.
                onLoadNextComplete(msg.arg2 == 1, msg.obj);
                break;
            case 3:
                onLoadNextFail(msg.obj);
                break;
            case 4:
                onNoDataFound();
                break;
            case 20:
                loadFirstPage();
                break;
            case 10:
                showLoadingMore(true);
                break;
        }
    }

    @Override
    public void attachView(V viewInterface) {
        // A still-reachable handler is kept rather than replaced, so messages already queued on it
        // can still be delivered after a reattach.
        super.attachView(viewInterface);
        if(mHandler == null || !mHandler.isHostReachable()){
            mHandler = new NoLeakHandler(this).handler();
        }
        mDataSetController = createDataSetController();
    }

    @Override
    public void detachView() {
        super.detachView();
        if(mHandler != null) {
            // Passing null removes every pending callback and message, so results queued before
            // the detach never reach handleMessage.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 刷新列表时滚动到最底部的监听
     */
    protected PullToRefreshBase.b mLastItemVisibleListener = new PullToRefreshBase.b() {

        @Override
        public void onLastItemVisible() {
            // Reaching the last item of the list asks the controller for the next page; this is
            // the same listener that refreshDataSet registers again.
            loadNextPage();
        }
    };


    protected LastUpdatedLabelListener<ListView> mListRefreshEventListener
            = new LastUpdatedLabelListener<>(new LastUpdatedLabelListener.LabelProvider() {

        @Override
        public String getLabel() {
            // The label is read at pull time from the current controller, so a pull before
            // attachView has created the controller would fail here.
            return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
        }
    });
    protected LastUpdatedLabelListener<GridViewWithHeaderAndFooter> mGridRefreshEventListener
            = new LastUpdatedLabelListener<>(new LastUpdatedLabelListener.LabelProvider() {

        @Override
        public String getLabel() {
            return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
        }
    });
    /**
     * 列表刷新事件监听
     */
    protected PullToRefreshBase.e<ListView> mDefaultListOnRefreshListener =
            new PullToRefreshBase.e<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull refreshes without the loading dialog, since the widget shows its own
                    // progress.
                    refreshDataSet(false);
                }

            };

    /**
     * Grid刷新事件监听
     */
    protected PullToRefreshBase.e<GridViewWithHeaderAndFooter> mDefaultGridOnRefreshListener =
            new PullToRefreshBase.e<GridViewWithHeaderAndFooter>() {

                @Override
                public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                    refreshDataSet(false);
                }
            };

    protected LastUpdatedLabelListener<ExpandableListView> mExpandableListRefreshEventListener
            = new LastUpdatedLabelListener<>(new LastUpdatedLabelListener.LabelProvider() {

        @Override
        public String getLabel() {
            return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
        }
    });
    /**
     * 列表刷新事件监听
     */
    protected PullToRefreshBase.e<ExpandableListView> mDefaultExpandableListOnRefreshListener =
            new PullToRefreshBase.e<ExpandableListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                    refreshDataSet(false);
                }
            };


    /**
     * A null widget, or a type other than these three, is left untouched; each supported type gets
     * the shared last-item listener plus the refresh and label listeners that match its generic
     * type.
     */
    public void initPullToRefresh(IPullToRefresh pullToRefreshBase) {
        if(pullToRefreshBase != null) {
            if (pullToRefreshBase instanceof PullToRefreshListView) {
                ((PullToRefreshListView) pullToRefreshBase)
                        .setOnLastItemVisibleListener(mLastItemVisibleListener);
                ((PullToRefreshListView) pullToRefreshBase)
                        .setOnRefreshListener(mDefaultListOnRefreshListener);
                ((PullToRefreshListView) pullToRefreshBase)
                        .setOnPullEventListener(mListRefreshEventListener);
            } else if (pullToRefreshBase instanceof PullToRefreshGridView) {
                ((PullToRefreshGridView) pullToRefreshBase)
                        .setOnLastItemVisibleListener(mLastItemVisibleListener);
                ((PullToRefreshGridView) pullToRefreshBase)
                        .setOnRefreshListener(mDefaultGridOnRefreshListener);
                ((PullToRefreshGridView) pullToRefreshBase)
                        .setOnPullEventListener(mGridRefreshEventListener);
            } else if (pullToRefreshBase instanceof PullToRefreshExpandableListView) {
                ((PullToRefreshExpandableListView) pullToRefreshBase)
                        .setOnLastItemVisibleListener(mLastItemVisibleListener);
                ((PullToRefreshExpandableListView) pullToRefreshBase)
                        .setOnRefreshListener(mDefaultExpandableListOnRefreshListener);
                ((PullToRefreshExpandableListView) pullToRefreshBase)
                        .setOnPullEventListener(mExpandableListRefreshEventListener);
            }
        }
    }


    /**
     * 加载第一页的数据
     */
    protected void loadFirstPage() {
        // Loads only when nothing is held yet or the data was marked changed. For example, the
        // first call with mDataChanged true loads; a second call with 5 items held and the flag
        // false does nothing.
        if ((mDataSetController != null) && ((mDataSetController.getDataSize() == 0) || mDataChanged)) {
            mDataSetController.loadFirstPage();

            MVPDataSetViewInterface dataSetView = getViewInterface();
            if(dataSetView != null){
                // mShowFirstLoading chooses between showing the loading dialog and explicitly
                // dismissing any dialog left open.
                if (mShowFirstLoading) {
                    dataSetView.showLoadingDialog();
                } else {
                    dataSetView.dismissLoadingDialog();
                }
            }
        }
        // Cleared even when nothing was loaded, so only a later change of the flag or an empty set
        // triggers the next load.
        mDataChanged = false;
    }

    @Override
    public void onRefreshComplete(Object obj) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onRefreshComplete(obj);
        }
    }

    /**
     * 加载下一页数据
     */
    protected void loadNextPage() {
        // No-op before attachView has created the controller.
        if (mDataSetController != null) {
            mDataSetController.loadNextPage();
        }
    }

    public void showLoadingMore(boolean loading) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.showLoadingMore(loading);
        }
    }

    @Override
    public void onLoadNextComplete(boolean hasMore, Object obj) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onLoadNextComplete(hasMore, obj);
        }
    }

    /**
     * 刷新数据失败
     */
    @Override
    public void onRefreshFail(Object obj) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onRefreshFail(obj);
            dataSetView.dismissLoadingDialog();
            // The exception is handled only when a view is attached, unlike onGetInfoFail, which
            // handles it either way.
            if (obj instanceof Exception) {
                handleException((Exception) obj, false);
            }
        }
    }

    /**
     * 加载下一页数据失败
     *
     * @param obj
     */
    @Override
    public void onLoadNextFail(Object obj) {
        // A SilentException fails the page load without telling the view, so no error footer is
        // shown.
        if (!(obj instanceof SilentException)) {
            MVPDataSetViewInterface dataSetView = getViewInterface();
            if(dataSetView != null) {
                dataSetView.onLoadNextFail(obj);
                dataSetView.showLoadingMoreError();
            }
        }
    }

    /**
     * 获取数据列表信息成功
     *
     * @param obj
     */
    @Override
    public void onGetInfoComplete(Object obj) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onGetInfoComplete(obj);
        }
    }

    /**
     * 获取数据列表信息失败
     *
     * @param obj 错误信息
     */
    @Override
    public void onGetInfoFail(Object obj) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onGetInfoFail(obj);
            dataSetView.dismissLoadingDialog();
        }
        // Runs even with no view attached; handleException still needs a live activity and returns
        // early without one.
        if (obj instanceof Exception) {
            handleException((Exception) obj, false);
        }
    }

    /**
     * 提交数据成功
     * @param obj
     */
    @Override
    public void onPostDataComplete(Object obj) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onPostDataComplete(obj);
        }
    }

    /**
     * 提交数据失败
     *
     * @param wrapedException 错误信息
     */
    @Override
    public void onPostDataFail(WrapedException wrapedException) {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.onPostDataFail(wrapedException);
        }
        // Reads the wrapped exception's e field, so wrapedException must not be null; isPost is
        // passed as true for submit failures.
        handleException(wrapedException.e, true);
    }

    @Override
    public void onNoDataFound() {
        // The footer spinner is hidden before the empty state is shown, so both cannot be visible
        // together.
        showLoadingMore(false);
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            dataSetView.dismissLoadingDialog();
            dataSetView.onNoDataFound();
        }
    }

    @Override
    public void onLoadDataDone() {
        MVPDataSetViewInterface dataSetView = getViewInterface();
        if(dataSetView != null) {
            // The dialog is dismissed before the view's own callback runs, and the footer spinner
            // is hidden last, even when no view is attached.
            dataSetView.dismissLoadingDialog();
            dataSetView.onLoadDataDone();
        }
        showLoadingMore(false);
    }

    public void refreshDataSet(boolean showDialog) {
        // The last-item listener is registered again on each refresh; the set is forwarded as an
        // untyped PullToRefreshAdapterViewBase.
        if (isViewAttached()) {
            PullToRefreshAdapterViewBase adapterViewBase = getViewInterface().getListView();
            if (adapterViewBase != null) {
                // 恢复loadmore的效果
                adapterViewBase.setOnLastItemVisibleListener(mLastItemVisibleListener);
            }
        }
        // With no controller nothing is requested and no dialog changes, but mDataChanged is still
        // cleared below.
        if (mDataSetController != null) {
            MVPDataSetViewInterface dataSetView = getViewInterface();
            if(dataSetView != null) {
                if (showDialog) {
                    dataSetView.showLoadingDialog();
                } else {
                    dataSetView.dismissLoadingDialog();
                }
            }
            // The dialog state is settled before the request starts, so a fast failure that
            // dismisses the dialog is not undone afterwards.
            mDataSetController.refreshDataSet();
        }
        // 标记数据被重新刷新，在刷新过之后要置为false
        mDataChanged = false;
    }


    public void handleException(Exception exception, boolean isPost) {
        Activity activity = getActivity();
        // Nothing is shown for a null exception, a missing activity or a SilentException.
        if(exception == null || activity == null || exception instanceof SilentException) {
            return;
        }

        String msg = exception.getMessage();
        // The exception's own text is used only when it is a WithMsgException with a non-empty
        // message; otherwise the text depends on whether NetMonitor reports the network as
        // reachable, giving the no-connection string or the general failure string.
        if (TextUtils.isEmpty(msg) || !(exception instanceof WithMsgException)) {
            if (!NetMonitor.getInstance(activity.getApplication()).isReachable()) {
                msg = activity.getString(R.string.netork_no_conn);
            } else {
                msg = activity.getString(R.string.network_fail);
            }
        }

        if(!TextUtils.isEmpty(msg)) {
        }
    }

    public boolean isDataEmpty() {
        // Requires attachView to have run first, since the controller is created there.
        return mDataSetController.getDataSize() == 0;
    }

    public DataSetController<S,I> getDataSetController() {
        return mDataSetController;
    }

    /**
     * Called once per attachView; the returned controller becomes mDataSetController.
     */
    protected abstract DataSetController<S,I> createDataSetController();

    public Handler getHandler() {
        // Returns null until the first attachView.
        return mHandler;
    }

}
