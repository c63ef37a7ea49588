/*
 * Shows the user's full order list as a paged pull-to-refresh list, loading pages through an
 * OrderListTask created by the DataSetController set up in onCreate. The first load starts in
 * onViewCreated. Later reloads come from EventBus messages about login, payment, cancellation,
 * refunds, comments and similar order changes, while a deleted order is removed locally without
 * any request. When nothing loads, the screen shows either the superclass's not-logged-in view or
 * an empty-orders view, and one server error number sends the user to log in again. Scroll
 * callbacks feed exposure statistics, which are flushed in onPause.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.AllOrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.net.http.task.json.OrderListTask;
import com.baidu.lbs.waimai.util.BackToTopListener;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeStatInfo;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeStatUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.BasicTitleBar;
import com.baidu.lbs.waimai.widget.OrderItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import gpt.ErrorLogger;
import gpt.StatManager;

import java.util.Iterator;

/**
 * 全部订单
 */
public class AllOrderFragment extends PullToRefreshListFragment<OrderListModel, OrderItemView, OrderItemModel>
        implements BackToTopListener {

    private PullToRefreshListView listView;
    private BasicTitleBar titleBar;

    /**
     * Holds the most recent request the controller built. It stays null until the first load, and
     * most event handlers use that to skip reloading a list that was never fetched.
     */
    private OrderListTask dataTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The controller holds the loaded items and the paging state. Each load calls createTask
        // for a new task, which carries the computed start index and the page size.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity()
                .getApplicationContext(), mHandler) {
            @Override
            public DataSetTask<OrderListModel, OrderItemModel> createTask(HttpCallBack callBack, long requestTime) {
                dataTask = new OrderListTask(AllOrderFragment.this.getContext(), callBack, getStartIndex(), getPageSize());
                return dataTask;
            }

            @Override
            public String getStartIndex() {
                // a refresh starts from the first item, a load-more after the items already loaded
                return mLoadType == 0 ? "0" : (getCount() + "");
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshErrorView();
        StatUtils.sendStatistic("fullorderlistpg", "ready");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated and wired only once and kept in mViewGroup, so a recreated view
        // reuses the same list, title bar and listeners before super.onCreateView is called.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.all_order_fragment, null, false);

            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);

            titleBar = (BasicTitleBar) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setTitle("全部订单");
            titleBar.setTitleColor(getResources().getColor(R.color.waimai_text_black));
            titleBar.setLeftBtnVisibility(View.VISIBLE);
            titleBar.setLeftImageResource(R.drawable.global_actionbar_left_arrow_black);
            titleBar.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleBar.setRightBtnVisibility(View.GONE);
            titleBar.setBackgroundColor(getResources().getColor(R.color.custom_white));

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mLastItemVisibleListener != null) {
                        // The last item counts as visible one row early. For example, with 20
                        // rows, firstVisibleItem 12 and 7 visible, 19 >= 19 holds. A deleted order
                        // reads this flag later.
                        lastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
                    }
                    // Exposure is recorded on every fifth scroll callback rather than on each one,
                    // using the rows visible at that moment.
                    scrollCount++;
                    if (scrollCount == 5) {
                        addStatExpose(firstVisibleItem, visibleItemCount);
                        scrollCount = 0;
                    }
                }
            });

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The first load is started here, once the view exists.
        refreshDataSet(true);
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-orders view is set up only when refreshErrorView returns false, no items are
        // loaded and the list exists. Any exception during setup is logged rather than thrown.
        if (!refreshErrorView() && mDataSetController.getCount() == 0 && listView != null) {
            try {
                notifyDataSetChanged();
                mErrorView.show(ErrorView.ErrorStaus.NO_ORDER_LIST);
                mErrorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeFragment.toHome(getActivity());
                    }
                });
                listView.setEmptyView(mErrorView);
                reLoginIfNeeded();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    private void reLoginIfNeeded() {
        OrderListModel orderListModel = mDataSetController.getDataModel();
        // If the last response's error number is "102" and the host still reports a login, that
        // login state is cleared and the login screen opens. Any other number, or a logged-out
        // state, changes nothing.
        if (orderListModel != null && orderListModel.getErrorNo().equals("102") && HostBridge.isLogin()) {
            HostBridge.clearLoginState();
            HostBridge.gotoLogin(getContext());
        }
    }

    @Override
    public OrderItemView createItemView(Context context) {
        return new OrderItemView(getActivity());
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the exposure records that addStatExpose collected while the screen was visible.
        StatManager.getInstance().getExposeStat().send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case LOGIN_OUT: {
                    // On logout the loaded orders are dropped, the screen switches to whatever
                    // refreshErrorView shows, and the title bar's right text is cleared.
                    mDataSetController.clear();
                    notifyDataSetChanged();
                    refreshErrorView();
                    titleBar.setRightText(null);
                    break;
                }
                case LOGIN: {
                    mErrorView.setVisibility(View.GONE);
                    // Reloads after login if a request was already made or if the login began from
                    // this screen's login button. pendingLogin is then reset so that it counts
                    // only once.
                    if (dataTask != null || pendingLogin) {
                        refreshDataSet(true);
                        pendingLogin = false;
                    }
                    break;
                }
                case ORDER_STATUS_SYNCHRONIZER:
                case REFRESHORDERLIST: {
                    // Like the other order-change events below, this reloads from scratch only
                    // when a request has been made before; otherwise the event is ignored.
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case CANCEL_SUCCESS:
                case CONFIRM_ARRIVED: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case BOOK_SUCCESS: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case REFUND_APPLY_SUCCESS: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case DELETE_ORDER:
                    // A deleted order is removed locally by matching its order id against the
                    // loaded items, without asking the server.
                    if (event.getData() != null && event.getData() instanceof OrderItemModel) {
                        for (OrderItemModel order : mDataSetController.getDataSet()) {
                            if (((OrderItemModel) event.getData()).getOrderId().equals(order.getOrderId())) {
                                mDataSetController.getDataSet().remove(order);
                                notifyDataSetChanged();
                                // If the last row was visible, calling the last-item listener asks
                                // for more rows after the removal shortens the list.
                                if (mLastItemVisibleListener != null && lastItemVisible) {
                                    mLastItemVisibleListener.onLastItemVisible();
                                }
                                // Leaving the loop right after remove is needed, because
                                // continuing a for-each over a standard list after removing from
                                // it throws ConcurrentModificationException.
                                break;
                            }
                        }
                    }
                    break;
                case COMMENT_SUCCESS: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case COMPLAIN_COMMIT: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case PARTIAL_REFUND_FINISH: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
                case PAY_SUCCESS:
                    // Fall through.
                case PAY_FAILED:
                    // Fall through.
                case PAY_CANCEL: {
                    if (dataTask != null) {
                        refreshDataSet(true);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRefreshComplete(Object data) {
        super.onRefreshComplete(data);
        // When the loaded count reaches the server's total, for example 23 of 23, the superclass's
        // onLoadDataDone is called; with 20 of 23 it is not.
        if (mDataSetController.getDataModel() != null && mDataSetController.getDataModel().getResult() != null
                && mDataSetController.getCount() == mDataSetController.getDataModel().getTotal()) {
            super.onLoadDataDone();
        }
    }

    @Override
    public void backToTop() {
        // Any scrolling in progress is halted first, then the list jumps to its first row.
        Utils.stopListScroll(listView.getRefreshableView());
        listView.getRefreshableView().setSelection(0);
    }

    public boolean refreshErrorView() {
        // Delegates to the superclass with this screen's retry and login listeners and its
        // not-logged-in status. The boolean result decides, in onNoDataFound, whether the
        // empty-orders view may be shown.
        return refreshErrorViewWithLogout(retryClickListener, loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_ORDERLIST);
    }

    /**
     * Set when the user starts login from this screen's error view, so the next LOGIN event
     * reloads even if no request was ever made.
     */
    private boolean pendingLogin = false;

    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pendingLogin = true;
            HostBridge.gotoLogin(getActivity());
        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            refreshDataSet(true);
            mErrorView.setVisibility(View.GONE);
        }
    };

    public static void toAllOrderList(Context context) {
        if (context != null) {
            Intent i = new Intent(context, AllOrderActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * Counts scroll callbacks since the last exposure record; it is reset to 0 when it reaches
     * five.
     */
    private int scrollCount;
    /**
     * Whether the last row was visible at the latest scroll; it is updated only while a last-item
     * listener is set.
     */
    private boolean lastItemVisible;
    /**
     * One info object is reused: each record call overwrites its visible range and then passes it
     * along with the current data model.
     */
    private ExposeStatInfo statHelper = new ExposeStatInfo();

    public void addStatExpose(int firstVisibleItem, int visibleItemCount) {
        ExposeStatUtils.setVisibleRange(statHelper, firstVisibleItem, visibleItemCount);
        StatManager.getInstance().getExposeStat().record(mDataSetController.getDataModel(), statHelper);
    }

}
