/*
 * Shows the user's order list as a pull-to-refresh list that pages through a DataSetController
 * whose HTTP task is an OrderListTask, built from a start id and a next-page flag. Refresh and
 * load-next callbacks compare the loaded count with the server total to choose between a
 * loading-more footer and an end-of-list or history-prompt footer. The fields loadingNextPage and
 * historyOffset are shared by those callbacks and by the start id. A refresh clears both fields. A
 * refresh result sets historyOffset to the total, and tapping the history prompt sets
 * loadingNextPage. EventBus events reset, trim or reload the list, and scrolling records exposure
 * data every fifth callback.
 */
package com.rallavik.order.fragment;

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
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.api.FragmentInterface;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeViewModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposeUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.ListBackToTop;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.OrderListActivity;
import com.rallavik.order.base.OrderListFooter;
import com.rallavik.order.base.OrderListHeader;
import com.rallavik.order.itemview.OrderItemView;
import com.rallavik.order.model.OrderItemModel;
import com.rallavik.order.model.OrderListModel;
import com.rallavik.order.view.SuiyigouBar;

import de.greenrobot.event.EventBus;

import trace.OrderExposeManager;
import trace.OrderListTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderListFragment extends PullToRefreshListFragment implements
        FragmentInterface, ListBackToTop {
    private RelativeLayout orderListLayout;
    private TextView titleBar;
    private PullToRefreshListView listView;
    private OrderListHeader header;
    private OrderListTask httpTask;
    public static List<String> orderIds = new ArrayList<String>();
    private SuiyigouBar suiyigouBar;
    /**
     * Set to the server total after each refresh and lowered by one for each deleted order whose
     * isHistory is "0", never below 0. It is subtracted from the data size in the next-page start
     * id and added to the total in onLoadNextComplete.
     */
    private int historyOffset;
    /**
     * Updated in onScroll only while mLastItemVisibleListener is non-null. After a deletion it
     * decides whether the last-item listener is fired by hand.
     */
    private boolean lastItemVisible;
    /**
     * False after every refreshDataSet and true once the history prompt is tapped. It is passed to
     * OrderListTask and changes both the start id and the expected total.
     */
    private boolean loadingNextPage;
    private OrderListFooter footer;
    /**
     * Counts onScroll callbacks and is reset to 0 each time it reaches 5, so exposure is reported
     * on every fifth callback.
     */
    private int scrollCounter;
    /**
     * Set when the login button is tapped, so the next LOGIN event reloads even if no task has
     * been built yet.
     */
    private boolean waitingForLogin = false;
    private ExposeViewModel exposeModel;

    private final View.OnClickListener homeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Router.create("home").setContext(getActivity()).setActionName("home").build().call();// 跳转home
        }
    };
    private View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The flag is set before loadNextPage because getHttpTask reads it when it builds the
            // task. The last-item listener is attached again because onNoDataFound may have
            // removed it.
            loadingNextPage = true;
            mDataSetController.loadNextPage();
            listView.setOnLastItemVisibleListener(mLastItemVisibleListener);
            StatUtils.sendStatistic("orderlistpg.displayinformation", "click");
        }
    };
    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            waitingForLogin = true;
            HostBridge.toLoginActivity(getActivity());
        }
    };
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Retries only when checkNetStatus returns non-zero. Otherwise the error view stays as
            // it is.
            if (NetworkStatsUtil.checkNetStatus(getActivity()) != 0) {
                refreshDataSet(true);
                mErrorView.setVisibility(View.GONE);
            }
        }
    };

    public OrderListFragment() {
        // A single model is reused by every reportVerticalExpose call.
        exposeModel = new ExposeViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment for onEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(
                getActivity().getApplicationContext(), mHandler) {

            @Override
            public String getStartId() {
                // When mDataRequestType is 0, the request starts at "0".
                if (mDataRequestType == 0) {
                    return "0";
                }

                // For example, with 25 items loaded and historyOffset 20, a next-page request
                // starts at "5". Without the next-page flag it starts at "25".
                return loadingNextPage ? String.valueOf(getDataSize()
                        - historyOffset) : String.valueOf(getDataSize());
            }

            public DataSetJSONHttpTask<OrderListModel, OrderItemModel> getHttpTask(
                    HttpCallBack httpCallBack, long t) {
                // The task is stored, so setUserVisibleHint and onEvent treat a non-null httpTask
                // as proof that the list has been requested before.
                httpTask = new OrderListTask(mContext, httpCallBack, getStartId(),
                        getReqCount(), loadingNextPage);
                return httpTask;
            }
        };
    }

    @Override
    protected boolean refreshDataSet(boolean isLoading) {
        // Both fields are cleared before super runs, so any task built during the refresh sees no
        // next-page state.
        loadingNextPage = false;
        historyOffset = 0;
        return super.refreshDataSet(isLoading);
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("orderlistfragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarPadding();
        refreshErrorView();
        // The ready statistic is sent and home-level trace items are removed only when
        // checkVisableFragment is true.
        if (checkVisableFragment()) {
            StatUtils.sendNewStatistic(getCurrentReference(),
                    getLastReference(), "ready", "");
            DATraceManager.getTraceManager().removeTraceItemByLevel(
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Views and listeners are wired only once and kept in mViewGroup, so a recreated view
        // reuses the same list, header and footer.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(
                    OrderResources.Layout.order_list_fragment, container, false);
            orderListLayout = (RelativeLayout) mViewGroup
                    .findViewById(OrderResources.Id.order_list_layout);
            titleBar = (TextView) mViewGroup
                    .findViewById(OrderResources.Id.title_bar);
            listView = (PullToRefreshListView) mViewGroup
                    .findViewById(OrderResources.Id.list);
            suiyigouBar = (SuiyigouBar) mViewGroup
                    .findViewById(OrderResources.Id.suiyigou);
            header = new OrderListHeader(getActivity());
            footer = new OrderListFooter(getActivity());
            listView.addHeaderView(header);
            // Each scroll callback updates the title bar animation, tracks whether the last item
            // is visible, and counts callbacks toward the exposure report.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                    if (header != null) {
                        header.setTitleBarAnimation(titleBar);
                    }

                    if (mLastItemVisibleListener != null) {
                        if (totalItemCount > 0) {
                            // The last item counts as visible once the visible range reaches the
                            // next-to-last position. For example, first 10, visible 8 and total 19
                            // gives 18 >= 18, which is true.
                            lastItemVisible = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
                        } else {
                            lastItemVisible = false;
                        }
                    }
                    scrollCounter++;
                    // 每5次滚动回调上报一次曝光
                    if (scrollCounter == 5) {
                        reportVerticalExpose(firstVisibleItem, visibleItemCount);
                        scrollCounter = 0;
                    }
                }
            });
            // Padding is applied as soon as orderListLayout is found, and again on every resume.
            applyStatusBarPadding();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        return createOrderItemView(context);
    }

    /**
     * Runs when a request returns no items. It chooses between the empty-state error view and the
     * end-of-list footer.
     */
    public void onNoDataFound() {
        super.onNoDataFound();
        // 处理错误状态
        if (refreshErrorView()) {
            return;
        }
        // The first branch is taken when a next page is loading, or when the model has no
        // non-empty history prompt. The else branch is taken only on a first-page load that has a
        // prompt.
        if (loadingNextPage
                || !(mDataSetController.getTaskModel() != null
                        && mDataSetController.getTaskModel().getResult() != null && !TextUtils
                            .isEmpty(mDataSetController.getTaskModel()
                                    .getResult().getOrderListHistoryPrompt()))) {
            // 没有历史订单提示，提示没有更多订单了
            listView.setOnLastItemVisibleListener(null);
            // An empty list shows the no-orders error view with a home button. A non-empty list
            // gets the end-of-list footer instead.
            if (mDataSetController.getDataSize() == 0) {
                resetHeaderNotice();
                notifyDataSetChanged();
                mErrorView.show(ErrorView.ErrorStaus.NO_ORDER_LIST);
                mErrorView.setBtnClickListener(homeClickListener);
                listView.setEmptyView(mErrorView);
                logoutOnAuthError();
            } else {
                listView.removeFooterView(mLoadingMore);
                listView.removeFooterView(footer);
                // The footer is added only when no other footer remains, so it never appears
                // twice.
                if (listView.getFooterViewsCount() == 0) {
                    footer.setOnClickListener(null);
                    footer.setFooterTip(true, "没有更多订单了");
                    listView.addFooterView(footer);
                }
            }
        } else {
            // 有历史订单提示，显示相应的文案
            if (mDataSetController.getDataSize() == 0) {
                // Only the empty case is handled here. With orders already shown and a prompt
                // present, this branch changes nothing.
                resetHeaderNotice();
                notifyDataSetChanged();
                // The error view shows the prompt text, and its link uses loadMoreClickListener to
                // start the next-page load.
                mErrorView.show(ErrorView.ErrorStaus.NO_ORDER_LIST_TWELVEMONTH);
                mErrorView.setDescText(mDataSetController.getTaskModel()
                        .getResult().getOrderListHistoryPrompt());
                mErrorView.setTwelveMonthOrderListListener(true,
                        loadMoreClickListener);
                mErrorView.setBtnClickListener(homeClickListener);
                listView.setEmptyView(mErrorView);
                logoutOnAuthError();
            }
        }
    }

    @Override
    public void onLoadNextComplete(boolean isDataLoaded, Object errorString) {
        super.onLoadNextComplete(isDataLoaded, errorString);
        // During a next-page load the expected size adds historyOffset. For example, a page total
        // of 10 with historyOffset 20 expects 30 items. At 30 the list ends; below 30 the
        // loading-more footer stays.
        int total = mDataSetController.getTaskModel().getTotal()
                + (loadingNextPage ? historyOffset : 0);
        if (mDataSetController.getDataSize() == total) {
            onLoadDataDone();
        } else {
            listView.removeFooterView(footer);
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(mLoadingMore);
            }
        }
    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
        // Both footers are removed before the end-of-list footer is added, so exactly one footer
        // remains.
        listView.removeFooterView(mLoadingMore);
        listView.removeFooterView(footer);
        if (listView.getFooterViewsCount() == 0) {
            footer.setOnClickListener(null);
            footer.setFooterTip(true, "没有更多订单了");
            listView.addFooterView(footer);
        }

        if (mDataSetController.getTaskModel() != null
                && mDataSetController.getTaskModel().getResult() != null) {
            String orderListHistoryPrompt = mDataSetController
                    .getTaskModel().getResult().getOrderListHistoryPrompt();
            // The prompt replaces the end tip only before the next-page load has started. Once
            // loadingNextPage is true, the footer keeps the end tip with no click listener.
            if (!loadingNextPage && !TextUtils.isEmpty(orderListHistoryPrompt)) {
                footer.setFooterTip(false, orderListHistoryPrompt);
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as loadMoreClickListener: set the flag, load the next page,
                        // and attach the last-item listener again.
                        loadingNextPage = true;
                        mDataSetController.loadNextPage();
                        listView.setOnLastItemVisibleListener(mLastItemVisibleListener);
                        StatUtils.sendStatistic(
                                "orderlistpg.displayinformation", "click");
                    }
                });
            }
        }
    }

    private void logoutOnAuthError() {
        OrderListModel model = mDataSetController.getTaskModel();
        // The literal is compared first, so a null error number simply fails the test. The logout
        // also requires the host to report a logged-in user.
        if (model != null && "102".equals(model.getErrorNo())
                && HostBridge.isLogin()) {
            HostBridge.logout();
            HostBridge.toLoginActivity(getActivity());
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
        // Exposure records collected while scrolling are sent whenever the fragment pauses.
        OrderExposeManager.getInstance().getOrderListExpose().send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
        case LOGIN:
            mErrorView.setVisibility(View.GONE);
            // After login, the list reloads only if it was requested before or the login was
            // started from this fragment. The flag is then cleared.
            if (httpTask != null || waitingForLogin) {
                refreshDataSet(true);
                waitingForLogin = false;
            }
            break;
        case LOGIN_OUT:
            // 清空list
            mDataSetController.resetData();
            notifyDataSetChanged();
            refreshErrorView();
            break;
        case DELETE_ORDER:
            // 删除指定的order
            if (event.getObj() != null
                    && event.getObj() instanceof OrderItemModel) {
                // Removal happens inside the for-each loop, and the break right after it ends
                // iteration before the changed list is read again. Only the first matching order
                // id is removed.
                for (OrderItemModel model : mDataSetController.getData()) {
                    if (((OrderItemModel) event.getObj()).getOrderId().equals(
                            model.getOrderId())) {
                        mDataSetController.getData().remove(model);
                        notifyDataSetChanged();
                        // Only an order whose isHistory is "0" lowers historyOffset. For example,
                        // 3 becomes 2, and 0 stays 0.
                        if ("0".equals(model.getIsHistory())) {
                            historyOffset = historyOffset - 1 < 0 ? 0
                                    : historyOffset - 1;
                        }
                        // If the last item was visible, the list has shrunk under the user, so the
                        // last-item listener is fired to load more.
                        if (mLastItemVisibleListener != null && lastItemVisible) {
                            mLastItemVisibleListener.onLastItemVisible();
                        }
                        break;
                    }
                }
            }
            break;
        case REFRESHORDERLIST:
            // 刷新订单列表
        case COMMENT_SUCCESS:
        case COMPLAIN_COMMIT:
        case CONFIRM_ARRIVED:
        case BOOK_SUCCESS:
        case PAY_SUCCESS:
        case PAY_FAILED:
        case PAY_CANCEL:
        case CANCEL_SUCCESS:
        case ORDER_STATUS_SYNCHRONIZER:
        case REFUND_APPLY_SUCCESS:
        case PARTIAL_REFUND_FINISH:
            // REFRESHORDERLIST falls through to these cases. All of them reload only when a task
            // exists, so a list that was never loaded stays unloaded.
            if (httpTask != null) {
                refreshDataSet(true);
            }
            break;
        default:
            break;
        }
    }

    private void saveRefreshTime() {
        // Stores the current local time at minute precision under last_refresh_time in the system
        // shared preferences.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        SharedPrefManager.saveStringInSharePref(
                SharedPrefManager.getSystemSharedPref(getActivity()),
                "last_refresh_time", str);
    }

    @Override
    public void onRefreshComplete(Object errorString) {
        super.onRefreshComplete(errorString);

        // Footers, the notice bar and the trevi bar change only when the model and its result are
        // present. updateNoticeBar and updateTreviEntrance depend on this check, because they do
        // not test the model themselves.
        if (mDataSetController.getTaskModel() != null
                && mDataSetController.getTaskModel().getResult() != null) {
            // 刷新list时，更新数量
            historyOffset = mDataSetController.getTaskModel().getTotal();

            // 刷新list时，看是否数量是否刚好相等
            if (mDataSetController.getDataSize() == mDataSetController
                    .getTaskModel().getTotal()) {
                // For example, a total of 12 with 12 items loaded shows the end footer right away.
                // With 10 loaded, the loading-more footer is shown instead.
                onLoadDataDone();
            } else {
                listView.removeFooterView(footer);
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(mLoadingMore);
                }
            }

            // 刷新完以后，手动设置刷新时间
            updateNoticeBar();
            updateTreviEntrance();
        }
    }

    @Override
    public void onRefreshFail(Object errorString) {
        // On failure the trevi bar is hidden but keeps its space, and the header notice is reset.
        super.onRefreshFail(errorString);

        // 加载失败
        suiyigouBar.setVisibility(View.INVISIBLE);
        resetHeaderNotice();
    }

    private void resetHeaderNotice() {
        if (header != null) {
            header.getNoticeLayout().reset();
        }
    }

    private void updateNoticeBar() {
        saveRefreshTime();

        // 刷新完成更新通知栏的状态
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String today = formatter.format(curDate);
        String before = SharedPrefManager.getStringInSharePref(
                SharedPrefManager.getSystemSharedPref(getActivity()),
                "last_closed_date", "");
        // The notice appears only when arrBar has a message, isBar is 1, and last_closed_date is
        // empty or not today. If it was closed earlier today, the notice is reset instead.
        if (mDataSetController.getTaskModel().getArrBar() != null
                && mDataSetController.getTaskModel().getArrBar().getBarMsg() != null
                && 1 == mDataSetController.getTaskModel().getArrBar().getIsBar()
                && ("".equals(before) || !(today.equals(before)))) {
            header.getNoticeLayout().showNotice();
            header.getNoticeLayout().setNoticeMsg(
                    mDataSetController.getTaskModel().getArrBar().getBarMsg());
        } else {
            // 没有通知栏位消息，重置通知栏
            resetHeaderNotice();
        }
    }

    private void updateTreviEntrance() {
        // Expects a non-null task model and result, which its only caller has already checked.
        String trevi_entrance = mDataSetController.getTaskModel().getResult()
                .getTrevi_entrance();
        String trevi_entrance_title = mDataSetController.getTaskModel()
                .getResult().getTrevi_entrance_title();
        // The bar shows only when both the entrance and its title are non-empty. INVISIBLE keeps
        // its space in the layout.
        if (!TextUtils.isEmpty(trevi_entrance)
                && !TextUtils.isEmpty(trevi_entrance_title)) {
            suiyigouBar.setVisibility(View.VISIBLE);
            suiyigouBar.setData(trevi_entrance, trevi_entrance_title);
        } else {
            suiyigouBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void backToTop() {// 回到顶部方法
        // Scrolling is stopped before setSelection so that a running fling cannot carry the list
        // away from the top.
        Utils.stopScroll(listView.getRefreshableView());
        listView.getRefreshableView().setSelection(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 设置Fragment页面为全屏
        if (isVisibleToUser) {
            SystemBarUtils.fullScreen(getActivity(), true);
        }

        // Loads the first page lazily: only when the page becomes visible, no task has been built
        // yet, and the user is logged in.
        if (isVisibleToUser && httpTask == null && HostBridge.isLogin()) {// 判断数据是否需要重新加载
            refreshDataSet(true);
        }
    }

    @Override
    public boolean refreshErrorView() {
        // Passes the retry and login listeners along with the not-logged-in status. The true or
        // false result is what onNoDataFound and onResume act on.
        return refreshErrorViewWithLogout(retryClickListener,
                loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_ORDERLIST);
    }

    @Override
    public Fragment getFragment() {
        return getBaseFragment();
    }

    public BaseFragment getBaseFragment() {
        return this;
    }

    /**
     * Launches OrderListActivity from the given context with an explicit intent.
     */
    public static void startOrderListActivity(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    protected String getUTReportName() {
        return "Page_OrderList";
    }

    protected boolean isActivityDirectedChildren() {
        return false;
    }

    /**
     * 报上下滑动曝光
     * 
     * @param firstItem
     *            第一个可见item
     * @param visibleCount
     *            可见item数量
     */
    public void reportVerticalExpose(int firstItem, int visibleCount) {
        // Fills exposeModel with the visible range and records it against the current task model.
        // The records are sent in onPause.
        StatExposeUtils.getVerticalExposeItem(exposeModel, firstItem,
                visibleCount);
        OrderExposeManager.getInstance().getOrderListExpose().record(mDataSetController.getTaskModel(), exposeModel);
    }

    private void applyStatusBarPadding() {
        try {
            // 设置Layout的padding，避免状态栏遮住UI
            boolean success = SystemBarUtils.fullScreen(getActivity(), true);
            // Top padding equals the status bar height only when full screen succeeded, and is
            // zero otherwise. Any exception is printed, and the padding is left as it was.
            if (success) {
                int statusHeight = SystemBarUtils
                        .getStatusBarHeight(getActivity());

                orderListLayout.setPadding(0, statusHeight, 0, 0);
            } else {
                orderListLayout.setPadding(0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
