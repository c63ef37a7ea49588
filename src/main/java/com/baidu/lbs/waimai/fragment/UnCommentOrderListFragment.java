/*
 * Lists orders from OrderListTask in a pull-to-refresh list titled 待评价订单, fetched page by page
 * through a DataSetController that builds one task per request. onCreateView sets up the title bar
 * once and, when logged in, posts the first load. onRefreshComplete stops paging once the loaded
 * count reaches the model's total. onResume and onNoDataFound go through refreshErrorView, and the
 * EventBus handler reloads, clears or re-checks the list when login state or an order changes.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.UnCommentOrderListActivity;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.net.http.task.json.OrderListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.BasicTitleBar;
import com.baidu.lbs.waimai.widget.OrderItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

/**
 * 待评价订单列表页面
 */
public class UnCommentOrderListFragment extends PullToRefreshListFragment<OrderListModel, OrderItemView,
        OrderItemModel> {

    /**
     * Pull-to-refresh list from the inflated layout; getListView hands it to the base class, and
     * the empty view and footer are attached to it here.
     */
    private PullToRefreshListView listView;

    private BasicTitleBar titleBar;
    /**
     * Blank footer added the first time onRefreshComplete finds every item loaded; the null check
     * keeps later refreshes from adding a second one.
     */
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep the two calls in matching
        // lifecycle callbacks. onEvent below is the MessageEvent handler.
        EventBus.getDefault().register(this);
        // The controller is built on the application context; its two overrides decide what each
        // page request sends, and createTask ignores the timestamp it is given.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(),
                mHandler) {
            @Override
            public DataSetTask<OrderListModel, OrderItemModel> createTask(HttpCallBack callback, long timestamp) {
                return new OrderListTask(context, callback, getStartParam(), getPageSize());
            }

            @Override
            public String getStartParam() {
                // The first page (page 0) starts at "0"; later pages start at the number of items
                // already held, so with 20 orders loaded the next request sends "20".
                return page == 0 ? "0" : "" + getDataCount();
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
        // Re-runs the error-view check, with the not-logged-in status, each time the fragment
        // resumes.
        refreshErrorView();
    }

    /**
     * Static entry point that opens UnCommentOrderListActivity from any context; the intent
     * carries no extras.
     */
    public static void toUnCommentOrderList(Context context) {
        Intent intent = new Intent(context, UnCommentOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree, title bar and first load are set up only once; when the view is created
        // again the cached mViewGroup is reused and this whole block is skipped.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.uncomment_order_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            titleBar = (BasicTitleBar) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setTitle("待评价订单");
            titleBar.setTitleColor(getResources().getColor(R.color.waimai_text_black));
            titleBar.setBackgroundColor(getResources().getColor(R.color.custom_white));
            titleBar.setLeftImageResource(R.drawable.global_actionbar_left_arrow_selector);
            titleBar.setRightBtnVisibility(View.GONE);
            titleBar.setLeftBtnVisibility(View.VISIBLE);
            titleBar.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // Without a login no request is made here; the LOGIN case in onEvent starts the first
            // load instead.
            if (HostBridge.isLogin()) {
                // Posting queues the first refresh on the title bar's message queue, so it runs
                // only after onCreateView, including the super call, has returned.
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
        // The empty-orders view appears only when refreshErrorView returns false and the
        // controller holds zero items; with 3 items already loaded, an empty later page leaves the
        // list as it is.
        if (!refreshErrorView() && mDataSetController.getDataCount() == 0) {
            notifyDataSetChanged();
            mErrorView.show(ErrorView.ErrorStaus.NO_ORDER_LIST);
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty view's button leaves the order list for the home screen.
                    HomeFragment.toHome(getActivity());
                }
            });
            listView.setEmptyView(mErrorView);
            redirectToLoginIfNeeded();
        }
    }

    /**
     * Logs out and starts login again when the current model carries error number "102" while
     * HostBridge still reports a login; with a null model nothing happens.
     */
    private void redirectToLoginIfNeeded() {
        OrderListModel orderListModel = mDataSetController.getModel();
        if (orderListModel != null && orderListModel.getErrorNo().equals("102") && HostBridge.isLogin()) {
            HostBridge.logout();
            HostBridge.login(mContext);
        }
    }


    @Override
    public OrderItemView createItemView(Context context) {
        return new OrderItemView(getActivity());
    }

    @Override
    public void onRefreshComplete(Object object) {
        super.onRefreshComplete(object);
        // Paging ends when the loaded count equals the model's total. With a total of 15 and 15
        // items held, onLoadDataDone runs and the footer is added; with 10 held, loading
        // continues.
        if (mDataSetController.getModel() != null && mDataSetController.getDataCount()
                == mDataSetController.getModel().getTotal()) {
            super.onLoadDataDone();
            if (footerView == null) {
                footerView = new View(getActivity());
                listView.addFooterView(footerView);
            }
        }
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
     * LOGIN hides the error view and reloads, and LOGIN_OUT empties the list. Each order or
     * payment event in the grouped cases reloads from the start, and any other type is ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case LOGIN:
                mErrorView.setVisibility(View.GONE);
                refreshDataSet(true);
                break;
            case LOGIN_OUT:
                // Data is cleared and the adapter told before refreshErrorView, so the list shows
                // no entries once the user has logged out.
                mDataSetController.clearData();
                notifyDataSetChanged();
                refreshErrorView();
                break;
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
            default:
                break;
        }
    }


    /**
     * Passed to refreshErrorViewWithLogout as the login action; it opens login from the current
     * activity.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HostBridge.login(getActivity());
        }

    };

    /**
     * Passed as the retry action; it reloads the list and hides the error view.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshDataSet(true);
            mErrorView.setVisibility(View.GONE);
        }
    };

    /**
     * Returns what refreshErrorViewWithLogout reports; onNoDataFound skips the empty-orders view
     * when this is true.
     */
    public boolean refreshErrorView() {
        return refreshErrorViewWithLogout(refreshClickListener, loginClickListener, ErrorView.ErrorStaus
                .NOT_LOGIN_IN_ORDERLIST);
    }

}
