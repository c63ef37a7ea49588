/*
 * Shows the user's orders awaiting review in a pull-to-refresh list, built on the base list
 * fragment's data-set controller, error view and item-view hooks. onCreate builds a controller
 * whose HTTP task pages by item offset. onCreateView inflates the layout once and, when the user
 * is logged in, starts the first load. The result callbacks onRefreshComplete and onNoDataFound
 * choose between the list, an end-of-data footer, the empty-order screen and the not-logged-in
 * screen. onEvent reloads or clears the list when the login state or an order changes.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.BasicTitleBar;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.UnCommentOrderListActivity;
import com.rallavik.order.itemview.OrderItemView;
import com.rallavik.order.model.OrderItemModel;
import com.rallavik.order.model.OrderListModel;

import de.greenrobot.event.EventBus;

import trace.UnCommentOrderListTask;

/**
 * 待评价订单列表
 */

public class UnCommentOrderListFragment extends PullToRefreshListFragment {

    private PullToRefreshListView listView;
    private BasicTitleBar titleBar;
    private View footerView;


    /**
     * Opens the host app's login screen from the not-logged-in error view.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HostBridge.toLoginActivity(UnCommentOrderListFragment.this.getActivity());

        }
    };
    /**
     * Retry from the not-logged-in error view starts a fresh load from the first item, then hides
     * the error view.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshDataSet(true);
            mErrorView.setVisibility(View.GONE);
        }
    };

    /**
     * Every row of the list is an OrderItemView built by createOrderItemView.
     */
    @Override
    public BaseListItemView createItemView(Context context) {
        return createOrderItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.a().a(this);

        // The controller is built with the application context rather than the activity, and it
        // shares the base fragment's mHandler.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(), mHandler) {
            @Override
            public DataSetJSONHttpTask<OrderListModel, OrderItemModel> getHttpTask(HttpCallBack callBack, long tag) {
                // A new task is built for each request with the current start offset and page
                // size, so a refresh and a load-more differ only in what getStartId returns.
                return new UnCommentOrderListTask(mContext, callBack, getStartId(), getReqCount());
            }


            @Override
            public String getStartId() {
                String startId;
                // request type 0 starts from the beginning, otherwise continue after loaded items
                if (mDataRequestType == 0) {
                    startId = "0";
                } else {
                    // The offset is the count of rows already held, so with 20 rows loaded the
                    // next page is requested from "20".
                    startId = "" + getDataSize();
                }
                return startId;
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
        // Login is rechecked on every resume, so a login state that changed while the fragment was
        // paused is reflected in the error view.
        showNotLoginErrorIfNeeded();
    }

    /**
     * Opens UnCommentOrderListActivity from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UnCommentOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and the first load are set up only on the first call; later calls reuse
        // the existing mViewGroup.
        if(mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(OrderResources.Layout.order_uncomment_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(OrderResources.Id.list);
            titleBar = (BasicTitleBar) mViewGroup.findViewById(OrderResources.Id.title_bar);
            titleBar.setTitle("待评价订单");
            titleBar.setTitleColor(this.getResources().getColor(OrderResources.Color.waimai_text_black));
            titleBar.setBackgroundColor(this.getResources().getColor(OrderResources.Color.custom_white));
            titleBar.setLeftImageResource(OrderResources.Drawable2.global_actionbar_left_arrow_selector);
            titleBar.setRightBtnVisibility(View.GONE);
            titleBar.setLeftBtnVisibility(View.VISIBLE);
            titleBar.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UnCommentOrderListFragment.this.getActivity().finish();
                }
            });
            if (HostBridge.isLogin()) {
                // The first load is posted to the title bar's queue, so it runs after onCreateView
                // has returned. When the user is not logged in, no load starts here and onResume
                // shows the login screen instead.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDataSet(true);
                    }
                });
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-orders screen appears only when the not-logged-in screen was not shown and the
        // controller holds no rows. Its button routes to the "home" component through Router.
        if (!showNotLoginErrorIfNeeded() && mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            mErrorView.show(ErrorView.ErrorStaus.NO_ORDER_LIST);
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.forComponent("home").withContext((Context) getActivity()).withAction("home").build().execute();

                }
            });
            listView.setEmptyView(mErrorView);
            // This runs after the empty screen is set up, so a request that failed with the
            // matching error number can still end the session.
            logoutIfTokenInvalid();
        }
    }

    /**
     * Acts only when the last task model's error number equals "102" and the user is still logged
     * in: it logs out and opens the login screen. A null model or any other code leaves the
     * session alone.
     */
    private void logoutIfTokenInvalid() {
        OrderListModel taskModel = mDataSetController.getTaskModel();
        if (taskModel != null && taskModel.getErrorNo().equals("102") && HostBridge.isLogin()) {
            HostBridge.logout();
            HostBridge.toLoginActivity(getActivity());
        }
    }

    /**
     * The view is built with the fragment's activity, not the context argument.
     */
    public OrderItemView createOrderItemView(Context context) {
        OrderItemView orderItemView = new OrderItemView(getActivity());
        return orderItemView;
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
        EventBus.a().d(this);
    }

    /**
     * Handles MessageEvent messages; a null event or an unlisted type is ignored.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getType()) {
                case LOGIN: {
                    mErrorView.setVisibility(View.GONE);
                    refreshDataSet(true);
                    break;
                }
                case LOGIN_OUT: {
                    // On logout the held rows are cleared and redrawn before the not-logged-in
                    // screen is shown, so the previous user's orders do not stay visible.
                    mDataSetController.resetData();
                    notifyDataSetChanged();
                    showNotLoginErrorIfNeeded();
                    break;
                }
                case BOOK_SUCCESS:
                case CANCEL_SUCCESS:
                case PAY_SUCCESS:
                case CONFIRM_ARRIVED:
                case COMMENT_SUCCESS:
                case REFUND_APPLY_SUCCESS:
                case DELETE_ORDER:
                case PAY_FAILED:
                // Each of these order changes reloads the whole list from its first item instead
                // of updating a single row.
                case PAY_CANCEL: {
                    refreshDataSet(true);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefreshComplete(Object object) {
        super.onRefreshComplete(object);
        // When every row is loaded, for example a total of 12 with 12 rows held, loading is marked
        // done and one empty footer is added. A non-null footerView stops a second footer from
        // being added on later refreshes.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            super.onLoadDataDone();
            if (footerView == null) {
                footerView = new View(getActivity());
                listView.addFooterView(footerView);
            }
        }
    }


    /**
     * Returns the base class's result for the not-logged-in check; onNoDataFound skips the
     * empty-order screen when it is true.
     */
    public boolean showNotLoginErrorIfNeeded() {
        return refreshErrorViewWithLogout(retryClickListener, loginClickListener, ErrorView.ErrorStaus.NOT_LOGIN_IN_ORDERLIST);
    }
}
