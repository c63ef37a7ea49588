/*
 * Shows a paged list of one shop's orders as the service complaint step, with pull-to-refresh
 * turned off. The DataSetController built in onCreate makes a ShopComplainOrderListTask for each
 * page. The task gets the shop id from the activity intent plus a start id and count. On success,
 * a non-empty online_kefu value in the result wires the title bar's right image to open it through
 * WebRouter. The first load is posted 50 ms after the view is built. onRefreshComplete and
 * onNoDataFound decide when paging stops or the empty state shows.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.itemview.OrderItemView;
import com.rallavik.order.model.OrderItemModel;
import com.rallavik.order.model.OrderListModel;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import trace.ShopComplainOrderListTask;

public class ShopComplainOrderListFragment extends PullToRefreshListFragment {

    /**
     * Must match the key ShopComplainEntryFragment puts into the activity intent.
     */
    private static final String SHOP_ID_KEY = "shop_id";
    private String shopId;
    private PullToRefreshListView listView;
    private ErrorView errorView;
    private WhiteTitleBar titleBar;

    @Override
    public BaseListItemView createItemView(Context context) {
        return createOrderItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.a().a(this);
        shopId = getActivity().getIntent().getStringExtra(SHOP_ID_KEY);
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity()
                .getApplicationContext(), mHandler) {
            @Override
            public DataSetJSONHttpTask<OrderListModel, OrderItemModel> getHttpTask(final HttpCallBack callBack, long size) {
                // onSuccess and onException are forwarded to the controller's callback. onStart
                // stops here.
                HttpCallBack inner = new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask httpTask) {
                    }

                    @Override
                    public void onSuccess(HttpTask httpTask) {
                        // The controller's callback runs first; the check below then reads the
                        // controller's task model.
                        callBack.onSuccess(httpTask);
                        // The listener is set only when online_kefu is non-empty; otherwise the
                        // right image stays visible with no listener from this code. The value is
                        // read again at tap time.
                        if (ShopComplainOrderListFragment.this.mDataSetController.getTaskModel() != null
                                && ((OrderListModel) ShopComplainOrderListFragment.this.mDataSetController.getTaskModel()).getResult() != null
                                && !TextUtils.isEmpty(((OrderListModel) ShopComplainOrderListFragment.this.mDataSetController.getTaskModel()).getResult().getOnline_kefu())) {
                            titleBar.setRightImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebRouter.openUrl(((OrderListModel) ShopComplainOrderListFragment.this.mDataSetController.getTaskModel()).getResult().getOnline_kefu(),
                                            ShopComplainOrderListFragment.this.getContext());
                                }
                            });
                        }
                    }

                    @Override
                    public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exception_type, Exception e) {
                        callBack.onException(httpTask, exception_type, e);
                    }
                };
                // getStartId and getReqCount are read as each task is built, so every request
                // reflects the rows already loaded.
                return new ShopComplainOrderListTask(mContext, inner, getStartId(), getReqCount(), shopId);
            }

            @Override
            public String getStartId() {
                // A mDataRequestType of 0 starts at "0"; any other value starts at the number of
                // rows held, e.g. 20 loaded rows give "20".
                return mDataRequestType == 0 ? "0" : getDataSize() + "";
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // Views and the first load are set up only while mViewGroup is null, so a later call
        // reuses them and schedules no second load.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(OrderResources.Layout.order_shop_complain_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(OrderResources.Id.list);
            errorView = (ErrorView) mViewGroup.findViewById(OrderResources.Id.error_view);
            listView.setPullToRefreshEnabled(false);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(OrderResources.Id.title_bar);
            titleBar.setTitle("用餐服务问题");
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(OrderResources.Drawable2.order_actionbar_tel));
            titleBar.getRightImage().setVisibility(View.VISIBLE);
            titleBar.getRightImage().setOnTouchListener(new AlphaOnTouchListener());
            // Posted to mHandler, so the first load runs after this method returns rather than
            // inside it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            }, 50);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefreshComplete(Object taskModel) {
        super.onRefreshComplete(taskModel);
        // Paging stops once the row count equals the result's total: with a total of 35 and 35
        // rows held, onLoadDataDone runs. A null model or result leaves paging on.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getTaskModel().getResult() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            super.onLoadDataDone();
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // An empty first page shows the NO_COMPLAIN_ORDER_LIST error view as the list's empty
        // view; if rows already exist, an empty later page just ends paging.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            errorView.showWithoutAnim(ErrorView.ErrorStaus.NO_COMPLAIN_ORDER_LIST);
            listView.setEmptyView(errorView);
        } else {
            onLoadDataDone();
        }
    }

    /**
     * Reloads from the start one second after a DELETE_ORDER, PAY_CANCEL, PAY_FAILED or
     * COMPLAIN_COMMIT event; null events and other types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case DELETE_ORDER:
                case PAY_CANCEL:
                case PAY_FAILED:
                case COMPLAIN_COMMIT:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshDataSet(true);
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The context argument is ignored; the item view is built on getActivity().
     */
    public OrderItemView createOrderItemView(Context context) {
        return new OrderItemView(getActivity());
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().d(this);
    }
}
