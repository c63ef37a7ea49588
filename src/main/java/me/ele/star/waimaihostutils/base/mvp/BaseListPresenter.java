/*
 * Base presenter for paginated pull-to-refresh lists. It connects list, grid or expandable-list
 * widgets to first-page, refresh and next-page loads on a DataSetController that the subclass
 * supplies. It passes each load outcome to the attached BaseListView. Outcomes come in as Messages
 * whose `what` code handleMessage maps to a callback, and each callback forwards only when a view
 * is attached. attachView must run before any load, because it creates the handler and the
 * controller, and detachView drops pending messages. The shared mDataChanged flag decides whether
 * loadFirstPage really reloads.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;

import app.network.MessageListener;
import app.network.SafeHandler;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.pulltorefresh.library.IPullToRefresh;
import me.ele.star.pulltorefresh.library.PullToRefreshAdapterViewBase;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshExpandableListView;
import me.ele.star.pulltorefresh.library.PullToRefreshGridView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.pulltorefresh.library.extras.LastUpdatedLabelListener;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import me.ele.star.waimaihostutils.base.controller.DataLoadCallback;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.exception.ResultHolder;
import me.ele.star.waimaihostutils.net.exception.SilentException;
import me.ele.star.waimaihostutils.net.exception.WithMsgException;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

/**
 * 列表界面的基础控制类
 */
public abstract class BaseListPresenter<S extends DataSetJSONModel<I>, I extends BaseListItemModel, V extends BaseListView>
        extends BasePresenter2<V> implements MessageListener, DataLoadCallback {

    /**
     * When true, loadFirstPage reloads even though data is already present. Both loadFirstPage and
     * refreshDataSet set it back to false, so a caller sets it true to force the next
     * loadFirstPage to fetch again.
     */
    public boolean mDataChanged = true;

    /**
     * 初始化加载的时候，是否显示加载对话框，默认为true
     */
    public boolean mShowFirstLoading = true;


    /**
     * Created in attachView only when it is absent or no longer alive, so re-attaching reuses a
     * live handler. detachView clears its queue but keeps the instance.
     */
    public SafeHandler.WeakHandler mHandler;

    /**
     * Replaced by a new controller from createDataSetController on every attachView, and null
     * before the first attach. Most load methods check for null for that reason.
     */
    public DataSetController<S, I> mDataSetController;

    /**
     * Shared by all three widget kinds: scrolling to the last item requests the next page.
     * refreshDataSet installs it again on the view's list.
     */
    public PullToRefreshBase.OnLastItemVisibleListener mLastItemVisibleListener =
            new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {

                    loadNextPage();

                }
            };

    /**
     * The label is computed each time the pull event asks for it, so it always shows the current
     * controller's latest refresh time, formatted by TimeFormatter.
     */
    public LastUpdatedLabelListener<ListView> mListRefreshEventListener =
            new LastUpdatedLabelListener<>(new LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatter.formatTime(mDataSetController.getRefreshTime());
                }
            });

    /**
     * Same label logic as the list variant, kept as a separate field because the listener's
     * generic widget type differs.
     */
    public LastUpdatedLabelListener<GridViewWithHeaderAndFooter> mGridRefreshEventListener =
            new LastUpdatedLabelListener<>(new LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatter.formatTime(mDataSetController.getRefreshTime());
                }
            });

    /**
     * A pull-down reloads through refreshDataSet(false), which dismisses the loading dialog
     * instead of showing it.
     */
    public PullToRefreshBase.OnRefreshListener<ListView> mDefaultListOnRefreshListener =
            new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshDataSet(false);
                }
            };

    public PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> mDefaultGridOnRefreshListener =
            new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {
                @Override
                public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                    refreshDataSet(false);
                }
            };

    /** ExpandableListView相关代码 */

    public LastUpdatedLabelListener<ExpandableListView> mExpandableListRefreshEventListener =
            new LastUpdatedLabelListener<>(new LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatter.formatTime(mDataSetController.getRefreshTime());
                }
            });

    public PullToRefreshBase.OnRefreshListener<ExpandableListView> mDefaultExpandableListOnRefreshListener =
            new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                    refreshDataSet(false);
                }
            };

    /** ExpandableListView相关代码 结束 */

    public BaseListPresenter() {

    }

    /**
     * True only while the fragment from getFragment exists, is added and is not detached.
     */
    @Override
    public boolean isValid() {
        Fragment fragment = getFragment();
        return fragment != null && fragment.isAdded() && !fragment.isDetached();
    }

    @Override
    public void handleMessage(Message msg) {
        // The stop-service check comes before the code switch. While the task model reports a
        // stopped service, the view gets the error content and the message is dropped, whatever
        // its code.
        S taskModel = mDataSetController.getTaskModel();
        if (taskModel != null && taskModel.isStopService()) {
            // 服务已停止
            BaseListView baseListView = getViewInterface();
            if (baseListView != null) {
                baseListView.onServiceStop(taskModel.getErrContent());
            }
            return;
        }

        // Codes: 2/1 refresh success/failure, 10 show the loading-more footer, 5/3 next-page
        // success/failure, 4 no data, 8/9 post success/failure, 20 load the first page, 6/7 info
        // success/failure. Any other code is ignored.
        switch (msg.what) {
            case 2:
                onRefreshComplete(msg.obj);

                break;

            case 1:
                onRefreshFail(msg.obj);
                break;


            case 10:
                showLoadingMore(true);
                break;

            case 5:
                showLoadingMore(false);
                // The footer is hidden before forwarding. arg2 equal to 1 means more pages exist;
                // any other value, for example 0, tells the view there are no more pages.
                onLoadNextComplete(msg.arg2 == 1, msg.obj);

                break;

            case 3:
                onLoadNextFail(msg.obj);
                break;

            case 4:
                onNoDataFound();
                break;

            case 8:
                onPostDataComplete(msg.obj);
                break;

            case 9:
                // msg.obj is cast to ResultHolder, and onPostDataFail reads its error field, so a
                // message with code 9 must carry a non-null ResultHolder.
                onPostDataFail((ResultHolder) msg.obj);
                break;

            case 20:
                loadFirstPage();
                break;
            case 6:
                onGetInfoComplete(msg.obj);
                break;
            case 7:
                onGetInfoFail(msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(V viewInterface) {
        // Super runs first so getViewInterface already returns the new view.
        super.attachView(viewInterface);

        if (mHandler == null || !mHandler.isAlive()) {
            mHandler = new SafeHandler(this).getHandler();
        }
        // Each attach builds a new controller, and the presenter stops referencing the previous
        // one.
        mDataSetController = createDataSetController();
    }

    @Override
    public void detachView() {
        super.detachView();

        if (mHandler != null) {
            // A null token removes every pending callback and message, so outcomes queued before
            // detaching are never delivered to the old view.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Chooses the list, grid or expandable listener set by runtime type. A null view, or any other
     * IPullToRefresh implementation, gets no listeners.
     */
    public void initPullToRefresh(IPullToRefresh refreshView) {
        if (refreshView != null) {
            if (refreshView instanceof PullToRefreshListView) {
                ((PullToRefreshListView) refreshView)
                        .setOnLastItemVisibleListener(mLastItemVisibleListener);
                ((PullToRefreshListView) refreshView).setOnRefreshListener(
                        mDefaultListOnRefreshListener);
                ((PullToRefreshListView) refreshView)
                        .setOnPullEventListener(mListRefreshEventListener);
            } else if (refreshView instanceof PullToRefreshGridView) {
                ((PullToRefreshGridView) refreshView)
                        .setOnLastItemVisibleListener(mLastItemVisibleListener);
                ((PullToRefreshGridView) refreshView).setOnRefreshListener(
                        mDefaultGridOnRefreshListener);
                ((PullToRefreshGridView) refreshView)
                        .setOnPullEventListener(mGridRefreshEventListener);
            } else if (refreshView instanceof PullToRefreshExpandableListView) {
                ((PullToRefreshExpandableListView) refreshView)
                        .setOnLastItemVisibleListener(mLastItemVisibleListener);
                ((PullToRefreshExpandableListView) refreshView).setOnRefreshListener(
                        mDefaultExpandableListOnRefreshListener);
                ((PullToRefreshExpandableListView) refreshView)
                        .setOnPullEventListener(mExpandableListRefreshEventListener);
            }
        }
    }

    public abstract void refreshFirstPage(boolean showLoadingDialog);

    public void loadFirstPage() {
        if (mDataSetController != null) {
            // Loads only when nothing is held or the data is flagged as changed. For example, with
            // 20 items and mDataChanged false, no request is made and the dialog state is left as
            // it is.
            if (mDataSetController.getDataSize() == 0 || mDataChanged) {
                mDataSetController.loadFirstPage();

                BaseListView baseListView = getViewInterface();
                if (baseListView != null) {
                    if (mShowFirstLoading) {
                        baseListView.showLoadingDialog();
                    } else {
                        baseListView.dismissLoadingDialog();
                    }
                }
            }
        }
        // Cleared even when there is no controller and no load was started.
        mDataChanged = false;
    }

    @Override
    public void onRefreshComplete(Object obj) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onRefreshComplete(obj);
        }
    }

    public void loadNextPage() {
        if (mDataSetController != null) {
            // The request is delegated without checks; any guard against loading while busy or
            // past the last page lies in the controller.
            mDataSetController.loadNextPage();
        }
    }

    public void showLoadingMore(boolean visibility) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.showLoadingMore(visibility);
        }
    }

    @Override
    public void onLoadNextComplete(boolean hasMore, Object obj) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onLoadNextComplete(hasMore, obj);
        }
    }

    @Override
    public void onRefreshFail(Object o) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onRefreshFail(o);
            baseListView.dismissLoadingDialog();

            // Error handling here runs only when a view is attached. onGetInfoFail handles the
            // exception either way.
            if (o instanceof Exception) {
                handleException((Exception) o, false);
            }
        }

    }

    @Override
    public void onLoadNextFail(Object o) {
        // A SilentException leaves the view untouched, so no error footer appears for it.
        if (!(o instanceof SilentException)) {
            BaseListView baseListView = getViewInterface();
            if (baseListView != null) {
                baseListView.onLoadNextFail(o);
                baseListView.showLoadingMoreError();
            }
        }
    }

    @Override
    public void onGetInfoComplete(Object o) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onGetInfoComplete(o);
        }
    }

    @Override
    public void onGetInfoFail(Object o) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onGetInfoFail(o);
            baseListView.dismissLoadingDialog();
        }
        if (o instanceof Exception) {
            handleException((Exception) o, false);
        }
    }

    @Override
    public void onPostDataComplete(Object o) {

        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onPostDataComplete(o);
        }
    }

    @Override
    public void onPostDataFail(ResultHolder resultHolder) {
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.onPostDataFail(resultHolder);
        }

        // Called with showDialog true, whether or not a view is attached. A null error makes
        // handleException return early.
        handleException(resultHolder.error, true);
    }

    public abstract DataSetController<S, I> createDataSetController();

    @Override
    public void onNoDataFound() {
        // The footer is hidden first. showLoadingMore checks for a view on its own, so this call
        // is safe to make even when none is attached.
        showLoadingMore(false);

        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.dismissLoadingDialog();
            baseListView.onNoDataFound();
        }
    }

    @Override
    public void onLoadDataDone() {
        // Dismisses the dialog before notifying the view, then hides the loading-more footer.
        BaseListView baseListView = getViewInterface();
        if (baseListView != null) {
            baseListView.dismissLoadingDialog();
            baseListView.onLoadDataDone();
        }
        showLoadingMore(false);
    }

    /**
     * Installs the next-page listener again on the view's list, shows or dismisses the dialog
     * according to the flag, asks the controller to refresh, and clears mDataChanged.
     */
    public void refreshDataSet(boolean showLoadingDialog) {
        if (isViewAttached()) {
            // The preceding isViewAttached check is what allows getViewInterface() to be used here
            // without a null check.
            PullToRefreshAdapterViewBase refreshView = getViewInterface().getListView();
            if (refreshView != null) {
                refreshView.setOnLastItemVisibleListener(mLastItemVisibleListener);
            }
        }
        if (mDataSetController != null) {

            BaseListView baseListView = getViewInterface();
            if (baseListView != null) {
                if (showLoadingDialog) {
                    baseListView.showLoadingDialog();
                } else {
                    baseListView.dismissLoadingDialog();
                }
            }
            mDataSetController.refreshDataSet();
        }
        mDataChanged = false;
    }

    /**
     * 統一处理网络错误信息
     */
    public void handleException(final Exception ex, boolean showDialog) {
        Activity activity = getActivity();

        if (ex == null || activity == null) {
            return;
        }
        if (ex instanceof SilentException) {
            return;
        }

        String errorMessage = ex.getMessage();
        // A message is kept only when it is non-empty and comes from a WithMsgException. A
        // WithMsgException with an empty message, or a plain exception with any message, is
        // replaced by the no-connection string when NetworkMonitor reports no connection, and by
        // the generic failure string otherwise.
        if (TextUtils.isEmpty(errorMessage) || !(ex instanceof WithMsgException)) {
            if (!NetworkMonitor.getInstance(activity.getApplication()).isConnected()) {
                errorMessage = activity.getString(R.string.netork_no_conn);
            } else {
                errorMessage = activity.getString(R.string.network_fail);
            }
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            // 目前不展示错误信息
        }
    }

    public boolean isDataEmpty() {
        // Reads the controller directly, so this needs attachView to have run first.
        if (mDataSetController.getDataSize() == 0) {
            return true;
        }
        return false;
    }

    public DataSetController<S, I> getDataSetController() {
        return mDataSetController;
    }

    /**
     * Null until the first attachView; afterwards it is the live handler that handleMessage is
     * bound to.
     */
    public Handler getHandler() {
        return mHandler;
    }
}
