/*
 * Shows a pull-to-refresh list of order items that `OrderListRequest2` loads page by page through
 * a `DataSetController`. The first load starts once the view is built and the user is logged in.
 * `EventBus` order, payment and login events trigger a reload or a reset. `onNoDataFound` and
 * `onResume` decide between a not-logged-in view and an empty-list view. `onRefreshComplete` stops
 * paging once the loaded count reaches the server total.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.network.OrderListRequest2;
import app.network.DataSetListRequest;
import app.network.UserSession;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.UnCommentOrderListActivity;
import me.ele.star.order.itemview.OrderItemView;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

public class UnCommentOrderListFragment extends PullToRefreshListFragment<OrderListModel, BaseListItemView<OrderItemModel>, OrderItemModel> {


    public PullToRefreshListView listView;
    public BasicTitleBar titleBar;
    /**
     * Stays null until every order is loaded; after that it holds the single empty footer.
     */
    public View footerView;

    public UnCommentOrderListFragment() {


    }

    /**
     * Starts the hosting activity, so callers never attach this fragment themselves.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, UnCommentOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Paired with the unregister in `onDestroy`, so `onEvent` only receives events between
        // create and destroy.
        EventBus.getDefault().register(this);


        // Each request takes its offset from `getStartId()` and its page size from
        // `getReqCount()`, not from the `startId` argument.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(), mHandler) {
            @Override
            public DataSetListRequest<OrderListModel, OrderItemModel> getDataSetTask(HttpCallBack callBack, long startId) {
                return new OrderListRequest2(mContext, callBack, getStartId(), getReqCount());
            }

            @Override
            public String getStartId() {
                // A request type of 0 starts from "0"; any other type continues after what is
                // loaded, e.g. 20 items loaded gives "20".
                return mDataRequestType == 0 ? "0" : "" + getDataSize();
            }
        };

    }

    @Override
    public BaseListItemView createItemView(Context context) {
        return createOrderItemView(context);
    }


    @Override
    public String getCurrentReference() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshLoginErrorView();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // The root view is inflated and set up only once, so when the view is rebuilt the old one
        // is reused and the first load is not repeated.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) layoutInflater.inflate(OrderResources.LayoutRes.order_uncomment_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(OrderResources.IdRes.list);
            titleBar = (BasicTitleBar) mViewGroup.findViewById(OrderResources.IdRes.title_bar);
            titleBar.setTitle("待评价订单");
            titleBar.setTitleColor(getResources().getColor(OrderResources.ColorRes.waimai_text_black));
            titleBar.setBackgroundColor(getResources().getColor(OrderResources.ColorRes.custom_white));
            titleBar.setLeftImageResource(OrderResources.DrawableRes.global_actionbar_left_arrow_selector);
            titleBar.setRightBtnVisibility(View.GONE);
            titleBar.setLeftBtnVisibility(View.VISIBLE);
            titleBar.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            if (UserSession.isLogin()) {
                // Posting defers the first load until after this method and `super.onCreateView`
                // have returned.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDataSet(true);

                    }
                });

            }

        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);

    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-list handling below runs only when `refreshLoginErrorView` returns false.
        if (!refreshLoginErrorView()) {
            if (mDataSetController.getDataSize() == 0) {
                notifyDataSetChanged();
                mErrorView.setStatus(ErrorView.ErrorStaus.NO_ORDER_LIST);
                mErrorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteBuilder.create("home").withContext((Context) getActivity()).withAction("home").build().call();

                    }
                });
                listView.setEmptyView(mErrorView);
            } else {
                // Items are already shown, so no empty state is set and the session check is
                // skipped.
                return;
            }

            // Reached only when the list is empty and no login error view applies.
            handleSessionExpired();
        }


    }

    private void handleSessionExpired() {
        OrderListModel model = mDataSetController.getTaskModel();
        // The null check covers a failed request that left no model.
        if (model != null && model.getErrorNo().equals("102") && UserSession.isLogin()) {

            // Error code 102: log out and open the login again
            UserSession.logout();
            UserSession.login(getActivity());
        }
    }


    public OrderItemView createOrderItemView(final Context context) {
        return new OrderItemView(getActivity());
    }


    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each order and payment event reloads from the start. LOGIN also hides the error view.
     * LOGIN_OUT clears the loaded items and shows the login prompt. Other event types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case COMMENT_SUCCESS:
            case CONFIRM_ARRIVED:
            case BOOK_SUCCESS:
            case PAY_SUCCESS:
            case CANCEL_SUCCESS:
            case REFUND_APPLY_SUCCESS:
            case DELETE_ORDER:
            case PAY_FAILED:
            case PAY_CANCEL:
                refreshDataSet(true);
                break;

            case LOGIN:
                mErrorView.setVisibility(View.GONE);
                refreshDataSet(true);
                break;
            case LOGIN_OUT:
                mDataSetController.resetData();
                notifyDataSetChanged();
                refreshLoginErrorView();
                break;
        }

    }


    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // All orders loaded: stop paging and add an empty footer
        if (mDataSetController.getTaskModel() == null || mDataSetController.getDataSize() != mDataSetController.getTaskModel().getTotal()) {
        } else {
            // Reached only when a model exists and the loaded count equals its total, e.g. 25 of
            // 25; with 20 of 25, paging stays open.
            super.onLoadDataDone();
            // The null check keeps later refreshes from adding a second footer.
            if (footerView == null) {
                footerView = new View(getActivity());
                listView.addFooterView(footerView);
            }
        }
    }

    /**
     * Used by the not-logged-in error view to open the login.
     */
    public View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserSession.login(getActivity());
        }

    };

    /**
     * The refresh starts before the error view is hidden; both happen on the same click.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshDataSet(true);
            mErrorView.setVisibility(View.GONE);
        }
    };


    /**
     * Passes both listeners and the not-logged-in status to the base class. The boolean result
     * decides whether `onNoDataFound` goes on to its empty-list handling. It is called again on
     * resume and after logout so the view follows the current login state.
     */
    public boolean refreshLoginErrorView() {
        return refreshErrorViewWithLogout(retryClickListener, loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_ORDERLIST);
    }

}
