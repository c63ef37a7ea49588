/*
 * Shows the signed-in user's orders in a pull-to-refresh list. It pages first through recent
 * orders and then, once the user taps a history footer or empty-state action, through history
 * orders. A DataSetController built in onCreate creates each OrderListRequest, and its start id
 * depends on loadingMore and totalCount: refreshDataSet resets both, and the refresh and load-next
 * callbacks set totalCount from the server total. The completion callbacks swap the list footer
 * between a loading-more view and an end tip, and choose the empty or error state, the header
 * notice and the entrance bar. EventBus messages, received between onCreate and onDestroy, trigger
 * refreshes, a reset on logout or the local removal of a deleted order, and scroll callbacks feed
 * exposure data that is committed on pause.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.DataSetListRequest;
import app.network.ExposeTracker;
import app.network.FragmentHost;
import app.network.OrderListRequest;
import app.network.SharedPrefsUtil2;
import app.network.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OrderListActivity;
import me.ele.star.order.base.OrderListFooter;
import me.ele.star.order.base.OrderListHeader;
import me.ele.star.order.itemview.OrderItemView;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.order.view.SuiyigouBar;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.pulltorefresh.library.internal.FlipLoadingLayout;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.BackToTopListener;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public class OrderListFragment extends PullToRefreshListFragment<OrderListModel, BaseListItemView<OrderItemModel>, OrderItemModel> implements FragmentHost, BackToTopListener {

    public RelativeLayout rootLayout;
    public SuiyigouBar suiyigouBar;
    public PullToRefreshListView listView;
    public OrderListFooter footer;
    public OrderListHeader header;
    /**
     * Server total of recent orders from the latest refresh or recent-orders page, used as the
     * offset into history paging; reset to 0 by refreshDataSet, decremented when a recent order is
     * deleted and never below 0.
     */
    public int totalCount;
    /**
     * True once the user has asked for history orders; it is passed to each OrderListRequest and
     * changes both the start id and the completion totals, until refreshDataSet clears it.
     */
    public boolean loadingMore;
    /**
     * Counts onScroll callbacks, not pages, cycling from 0 to 4 so exposure is reported on every
     * fifth call.
     */
    public int pageIndex;
    /**
     * Latest request created by the controller; non-null means a load was started at least once,
     * which gates refreshes in onEvent and setUserVisibleHint.
     */
    public OrderListRequest httpTask;
    /**
     * Updated only while a last-item listener is set, so otherwise it keeps its previous value.
     */
    public boolean scrolledToEnd;
    /**
     * Set when login is started from the error view, so the next LOGIN event refreshes even if no
     * request was ever made.
     */
    public boolean pendingRefresh = false;
    public ExposureInfo trackHelper = new ExposureInfo();
    public static List<String> orderIds = new ArrayList<>();
    /**
     * Attached to the empty-state button to route the user to the home page.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RouteBuilder.create("home").setContext((Context) getActivity()).setActionName("home").build().call();
        }
    };

    /**
     * Used by the twelve-month empty state and does the same steps as the history footer click in
     * onLoadDataDone.
     */
    public View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Must be set before loadNextPage, so that getStartId and getDataSetTask build a
            // history request.
            loadingMore = true;
            mDataSetController.loadNextPage();
            listView.setOnLastItemVisibleListener(mLastItemVisibleListener);
            StatReporter2.sendStatistic("orderlistpg.displayinformation", "click");
        }
    };
    public View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Lets the LOGIN event handler in onEvent know it must refresh after this login.
            pendingRefresh = true;
            UserSession.login(getActivity());
        }
    };
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int networkType = NetworkUtils.getNetworkType(getActivity());
            // A network type of 0 leaves the error view shown and starts no request.
            if (networkType != 0) {
                refreshDataSet(true);
                mErrorView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public BaseListItemView createItemView(Context context) {
        return createOrderItemView(context);
    }

    @Override
    public Fragment getFragment() {
        return asBaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Uses the application context, so the controller does not keep the activity alive.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(), mHandler) {

            @Override
            public DataSetListRequest<OrderListModel, OrderItemModel> getDataSetTask(HttpCallBack callBack, long appId) {
                // Each call builds a new request from the current start id and loadingMore value
                // and keeps it in httpTask.
                httpTask = new OrderListRequest(mContext, callBack, getStartId(), getReqCount(), loadingMore);
                return httpTask;
            }

            @Override
            public String getStartId() {
                // When mDataRequestType is 0, the request starts from zero whatever is already
                // loaded.
                if (mDataRequestType == 0) {
                    return "0";
                }
                // history orders are paged after the recent ones
                if (loadingMore) {
                    // History offsets skip the recent orders: with 20 recent orders loaded and
                    // totalCount 20, the first history page starts at 0, and after 10 history
                    // orders (30 items) the next starts at 10.
                    return String.valueOf(getDataSize() - totalCount);
                }
                // Recent orders page by the number of items already loaded, e.g. 10 loaded gives
                // "10".
                return String.valueOf(getDataSize());
            }
        };
    }

    @Override
    public boolean refreshDataSet(boolean newTask) {
        // Reset before super, so that any request built during the refresh pages through recent
        // orders again.
        loadingMore = false;
        totalCount = 0;
        return super.refreshDataSet(newTask);
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("orderlistfragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar padding is applied only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            updateStatusBarPadding();
        }
        this.refreshErrorView();
        // The page-ready statistic and trace cleanup run only when checkVisibleFragment reports
        // this fragment as visible.
        if (checkVisibleFragment()) {
            StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated once and kept in mViewGroup, so later calls reuse the same header,
        // footer and listeners.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(OrderResources.LayoutRes.order_list_fragment, container,
                    false);
            rootLayout = (RelativeLayout) mViewGroup.findViewById(OrderResources.IdRes.order_list_layout);
            listView = (PullToRefreshListView) mViewGroup.findViewById(OrderResources.IdRes.list);
            suiyigouBar = (SuiyigouBar) mViewGroup.findViewById(OrderResources.IdRes.suiyigou);
            header = new OrderListHeader(getActivity());
            footer = new OrderListFooter(getActivity());
            listView.addHeaderView(header);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    if (mLastItemVisibleListener != null) {
                        // True when the last or second-to-last item is on screen: first 15 plus 5
                        // visible gives 20, which is at least 21 - 1.
                        scrolledToEnd = totalItemCount > 0
                                && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                    }
                    // report exposure on every fifth scroll callback
                    pageIndex++;
                    if (pageIndex == 5) {
                        reportScroll(firstVisibleItem, visibleItemCount);
                        pageIndex = 0;
                    }
                }
            });
            updateStatusBarPadding();
            // The pull header is cast to FlipLoadingLayout so it can switch to the red theme.
            final FlipLoadingLayout flipLayout = (FlipLoadingLayout) listView.getHeaderLayout();
            flipLayout.useRedTheme();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // When the error view is shown (e.g. not logged in), none of the empty-list handling below
        // runs.
        boolean errorShow = refreshErrorView();
        if (!errorShow) {
            // Taken when history is already loading or the server gave no history prompt, meaning
            // there is nothing more to fetch.
            if (loadingMore || mDataSetController.getTaskModel() == null
                    || mDataSetController.getTaskModel().getResult() == null
                    || TextUtils.isEmpty(mDataSetController.getTaskModel().getResult().getOrderListHistoryPrompt())) {
                // Removing the listener stops automatic next-page loads when the end of the list
                // is reached.
                listView.setOnLastItemVisibleListener(null);
                if (mDataSetController.getDataSize() == 0) {
                    hideHeaderNotice();
                    this.notifyDataSetChanged();
                    mErrorView.setStatus(ErrorView.ErrorStaus.NO_ORDER_LIST);
                    mErrorView.setBtnClickListener(homeClickListener);
                    listView.setEmptyView(mErrorView);
                    // Runs after the empty state is set, so an error number of "102" can force a
                    // fresh login.
                    handleUnauthorized();
                } else {
                    listView.removeFooterView(mLoadingMore);
                    listView.removeFooterView(footer);
                    // The count check keeps a footer from being added while another footer is
                    // still attached.
                    if (listView.getFooterViewsCount() == 0) {
                        footer.setOnClickListener(null);
                        footer.setFooterTip(true, "没有更多订单了");
                        listView.addFooterView(footer);
                    }
                }
            } else {
                // A history prompt exists: an empty list shows the twelve-month state, whose
                // action loads history; a non-empty list keeps the footer that onLoadDataDone
                // already set.
                if (mDataSetController.getDataSize() == 0) {
                    hideHeaderNotice();
                    this.notifyDataSetChanged();
                    mErrorView.setStatus(ErrorView.ErrorStaus.NO_ORDER_LIST_TWELVEMONTH);
                    mErrorView.setDescText(mDataSetController.getTaskModel().getResult().getOrderListHistoryPrompt());
                    mErrorView.setTwelveMonthOrderListListener(true, loadMoreClickListener);
                    mErrorView.setBtnClickListener(homeClickListener);
                    listView.setEmptyView(mErrorView);
                    handleUnauthorized();
                }
            }
        }
    }

    @Override
    public void onLoadNextComplete(boolean success, Object object) {
        super.onLoadNextComplete(success, object);
        if (!loadingMore) {
            // Only recent-order pages update totalCount, so a history page cannot overwrite the
            // offset.
            totalCount = mDataSetController.getTaskModel().getTotal();
        }
        int total = mDataSetController.getTaskModel().getTotal();
        if (loadingMore) {
            // History completion compares against recent plus history totals: 25 recent and 8
            // history make 33, so 33 loaded items means everything is done.
            total += totalCount;
        }
        if (mDataSetController.getDataSize() == total) {
            onLoadDataDone();
        } else {
            listView.removeFooterView(footer);
            if (listView.getFooterViewsCount() == 0) {
                // More pages remain, so the loading footer replaces the end tip unless another
                // footer is still attached.
                listView.addFooterView(mLoadingMore);
            }
        }
    }

    @Override
    public void onLoadDataDone() {
        // The end tip is set first; a history prompt may then replace it with a clickable history
        // footer.
        super.onLoadDataDone();
        listView.removeFooterView(mLoadingMore);
        listView.removeFooterView(footer);
        if (listView.getFooterViewsCount() == 0) {
            footer.setOnClickListener(null);
            footer.setFooterTip(true, "没有更多订单了");
            listView.addFooterView(footer);
        }
        // Without a model or result the plain end tip stays.
        if (mDataSetController.getTaskModel() == null
                || mDataSetController.getTaskModel().getResult() == null) {
            return;
        }
        String orderListHistoryPrompt = mDataSetController.getTaskModel().getResult().getOrderListHistoryPrompt();
        // The history footer is offered only before history loading has started.
        if (!loadingMore && !TextUtils.isEmpty(orderListHistoryPrompt)) {
            footer.setFooterTip(false, orderListHistoryPrompt);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadingMore must be set before loadNextPage so getDataSetTask builds a history
                    // request. The listener cleared in onNoDataFound is re-armed after the load
                    // starts.
                    loadingMore = true;
                    mDataSetController.loadNextPage();
                    listView.setOnLastItemVisibleListener(mLastItemVisibleListener);
                    StatReporter2.sendStatistic("orderlistpg.displayinformation", "click");
                }
            });
        }
    }

    private void handleUnauthorized() {
        OrderListModel taskModel = mDataSetController.getTaskModel();
        // Forces logout and a new login only when the session is still marked logged in and the
        // model reports error number "102".
        if (taskModel != null && "102".equals(taskModel.getErrorNo()) && UserSession.isLogin()) {
            UserSession.logout();
            UserSession.login(getActivity());
        }
    }

    public OrderItemView createOrderItemView(Context context) {
        return new OrderItemView(getActivity());
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Commits the exposure data collected by reportScroll while the page was shown.
        ExposeTracker.getInstance().getCache().commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MessageEvent posts to this method by its onEvent name once the fragment is
     * registered in onCreate.
     */
    public void onEvent(MessageEvent event) {

        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case LOGIN:

                mErrorView.setVisibility(View.GONE);
                // Refreshes only if a request was made before or the login came from the error
                // view, then clears the pending flag.
                if (httpTask != null || pendingRefresh) {
                    refreshDataSet(true);
                    pendingRefresh = false;
                }
                break;
            case LOGIN_OUT:

                // Clears loaded orders so refreshErrorView can show the not-logged-in state.
                mDataSetController.resetData();
                notifyDataSetChanged();
                refreshErrorView();
                break;
            case DELETE_ORDER:

                // Events without an OrderItemModel payload are ignored.
                if (event.getPayload() == null || !(event.getPayload() instanceof OrderItemModel)) {
                    break;
                }
                // Only the first order with the same id is removed; the loop breaks right after
                // remove, so the for-each iterator is never advanced over the changed list.
                for (OrderItemModel model : mDataSetController.getData()) {
                    if (((OrderItemModel) event.getPayload()).getOrderId().equals(model.getOrderId())) {
                        mDataSetController.getData().remove(model);
                        notifyDataSetChanged();
                        // Only orders whose isHistory is "0" count toward totalCount, so the
                        // history start offset stays aligned after a deletion.
                        if ("0".equals(model.getIsHistory()))
                            totalCount = (totalCount - 1 < 0) ? 0 : totalCount - 1;

                        // If the end of the list was visible, the last-item listener is fired to
                        // load more items in place of the removed one.
                        if (mLastItemVisibleListener != null && scrolledToEnd) {
                            mLastItemVisibleListener.onLastItemVisible();
                        }
                        break;
                    }
                }
                break;
            case CANCEL_SUCCESS:
            case PAY_SUCCESS:
            case BOOK_SUCCESS:
            case CONFIRM_ARRIVED:
            case COMPLAIN_COMMIT:
            case COMMENT_SUCCESS:
            case REFUND_APPLY_SUCCESS:
            case REFRESHORDERLIST:
            case ORDER_STATUS_SYNCHRONIZER:
            case PAY_FAILED:
            case PAY_CANCEL:
            case PARTIAL_REFUND_FINISH:
                // These events refresh only once a first load has been started.
                if (httpTask != null) {
                    refreshDataSet(true);
                }
                break;
            default:
                break;
        }
    }

    private void saveLastRefreshTime() {
        // Stored with minute precision under "last_refresh_time" in the default preferences.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        final String now = sdf.format(new Date());
        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(getActivity()), "last_refresh_time", now);
    }

    @Override
    public void onRefreshComplete(Object object) {
        super.onRefreshComplete(object);
        // Footer, notice and entrance bar are left unchanged when the refresh returned no model or
        // result.
        if (mDataSetController.getTaskModel() != null
                && mDataSetController.getTaskModel().getResult() != null) {
            // A refresh always reloads recent orders, so its total becomes the offset for history
            // paging.
            totalCount = mDataSetController.getTaskModel().getTotal();
            // All recent orders fit in the first page, e.g. 8 loaded of 8, so the end or history
            // footer is set at once.
            if (mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
                this.onLoadDataDone();
            } else {
                listView.removeFooterView(footer);
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(mLoadingMore);
                }
            }
            updateHeaderNotice();
            updateEntrance();
        }
    }

    @Override
    public void onRefreshFail(Object object) {
        super.onRefreshFail(object);
        // After a failed refresh the entrance bar and header notice are both hidden.
        suiyigouBar.setVisibility(View.INVISIBLE);
        hideHeaderNotice();
    }

    private void hideHeaderNotice() {
        if (header != null) {
            header.getNoticeView().hide();
        }
    }

    private void updateHeaderNotice() {
        // Each successful refresh also records the refresh time.
        saveLastRefreshTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String today = sdf.format(new Date());
        String lastClosedDate = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(getActivity()), "last_closed_date", "");
        OrderListModel model = mDataSetController.getTaskModel();
        // the notice is shown unless the user already closed it today
        if (model.getArrBar() != null && model.getArrBar().getBarMsg() != null && model.getArrBar().getIsBar() == 1 && ("".equals(lastClosedDate) || !today.equals(lastClosedDate))) {
            header.getNoticeView().show();
            header.getNoticeView().setNoticeMsg(model.getArrBar().getBarMsg());
        } else {
            hideHeaderNotice();
        }
    }

    private void updateEntrance() {
        String treviEntrance = mDataSetController.getTaskModel().getResult().getTrevi_entrance();
        String treviEntranceTitle = mDataSetController.getTaskModel().getResult().getTrevi_entrance_title();
        // Both the entrance link and its title must be non-empty; INVISIBLE keeps the bar's layout
        // space.
        if (!TextUtils.isEmpty(treviEntrance) && !TextUtils.isEmpty(treviEntranceTitle)) {
            suiyigouBar.setVisibility(View.VISIBLE);
            suiyigouBar.setData(treviEntrance, treviEntranceTitle);
        } else {
            suiyigouBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void backToTop() {
        // Stops any fling first, so the jump to the first row is not overridden by ongoing
        // scrolling.
        Utils.stopListScroll(listView.getRefreshableView());
        listView.getRefreshableView().setSelection(0);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // Re-applies the dark status bar each time the fragment becomes visible.
            StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        }
        // First visible with no request made and a logged-in user triggers the initial load.
        if (visible && httpTask == null && UserSession.isLogin()) {
            refreshDataSet(true);
        }
    }

    @Override
    public boolean refreshErrorView() {
        // Returns whether the error view is shown, which onNoDataFound uses to skip its empty-list
        // handling.
        return super.refreshErrorViewWithLogout(retryClickListener, loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_ORDERLIST);
    }

    public BaseFragment asBaseFragment() {
        return this;
    }

    public static void startOrderListActivity(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    public void reportScroll(int firstVisibleItem, int visibleCount) {
        // Records the visible range in trackHelper and collects it with the current model; onPause
        // commits it.
        ViewExposureUtils.initVisibleInfo(trackHelper, firstVisibleItem, visibleCount);
        ExposeTracker.getInstance().getCache().collect(mDataSetController.getTaskModel(), trackHelper);
    }

    private void updateStatusBarPadding() {
        try {
            // Pads the root layout by the status bar height only when dark mode is applied; any
            // exception is printed and the padding is left as it was.
            if (StatusBarUtils.setStatusBarDarkMode(getActivity(), true)) {
                rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            } else {
                rootLayout.setPadding(0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUTPageName() {
        return "Page_OrderList";
    }

    @Override
    public boolean isActivityDirectedChildren() {
        return false;
    }
}
