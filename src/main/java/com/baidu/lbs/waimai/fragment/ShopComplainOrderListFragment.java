/*
 * Paged list of the user's orders with one shop, used to pick an order for a service complaint. It
 * is built on PullToRefreshListFragment with pull-to-refresh turned off. The controller made in
 * onCreate builds a ShopComplainOrderListTask for each page from shopId, the start index and the
 * page size. On success it also points the title bar's right image at the result's online service
 * URL when one is present. The first load is posted 50 ms after the view is built, and later
 * reloads follow MessageEvents from the EventBus, which is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopComplainOrderListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.OrderItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.ButtonTouchListener;

/**
 * 用餐服务问题的订单列表
 */
public class ShopComplainOrderListFragment extends PullToRefreshListFragment<OrderListModel, OrderItemView, OrderItemModel> {

    private PullToRefreshListView listView;
    private WhiteTitleBar titleBar;
    private String shopId;

    private ErrorView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this);

        // Read from the host activity's intent, and null when that extra is absent.
        shopId = getActivity().getIntent().getStringExtra("shop_id");


        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(), mHandler) {
            @SuppressWarnings("unchecked")
            @Override
            public DataSetTask<OrderListModel, OrderItemModel> createTask(final HttpCallBack httpCallBack,
                                                                 long lastTimeStamp) {
                // onSuccess and onException are forwarded to the controller's callback. onStart
                // stops here.
                HttpCallBack callBack = new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        // The controller's callback runs first so that the data model is in place
                        // before it is read below.
                        httpCallBack.onSuccess(task);

                        if(mDataSetController.getDataModel() != null && mDataSetController.getDataModel().getResult() != null
                                && !TextUtils.isEmpty(mDataSetController.getDataModel().getResult().getOnline_kefu())) {
                            // The listener is set only when the URL is non-empty. It reads the URL
                            // again at click time, so it follows the latest loaded model.
                            titleBar.setRightImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebRouter.openUrl(getActivity(),mDataSetController.getDataModel().getResult().getOnline_kefu());
                                }
                            });
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                        httpCallBack.onException(task, exceptionType, e);
                    }
                };
                return new ShopComplainOrderListTask(mContext,
                        callBack, getStartIndex(), getPageSize(), shopId);

            }

            @Override
            public String getStartIndex() {
                // A request type of 0 starts from "0". Any other type starts after the items
                // already held, so with 20 loaded the start index is "20".
                return ("" + (mRequestType == 0 ? 0 : (getDataCount() + 0)));
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in mViewGroup. If the view is requested again, the
        // kept one is reused and no second first load is posted.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.shop_complain_order_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            errorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);
            // With pulling turned off, loads happen only through refreshDataSet calls from code.
            listView.setPullToRefreshEnabled(false);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setTitle("用餐服务问题");
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            titleBar.getRightImage().setImageDrawable(getResources().getDrawable(R.drawable.order_actionbar_tel));
            titleBar.getRightImage().setVisibility(View.VISIBLE);
            titleBar.getRightImage().setOnTouchListener(new ButtonTouchListener());

            // The first load runs on mHandler 50 ms after this method returns.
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
    public void onRefreshComplete(Object object) {
        super.onRefreshComplete(object);
        if (mDataSetController.getDataModel() != null && mDataSetController.getDataModel().getResult() != null) {
            // When the loaded count equals the model's total, for example 35 of 35, the base
            // onLoadDataDone is called.
            if (mDataSetController.getDataCount() == mDataSetController.getDataModel().getTotal()) {
                super.onLoadDataDone();
            }
        }
    }


    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // With no items at all, the ErrorView becomes the list's empty view. Otherwise earlier
        // pages exist, and an empty page means the end has been reached.
        if (mDataSetController.getDataCount() == 0) {
            notifyDataSetChanged();
            // 无订单情况，单独处理 错误页
            errorView.showWithoutAnim(ErrorView.ErrorStaus.NO_COMPLAIN_ORDER_LIST);
            listView.setEmptyView(errorView);
        } else {
            onLoadDataDone();
        }
    }

    /**
     * Called by the EventBus for each posted MessageEvent. Four order-related types trigger a full
     * refresh one second later, and every other type is ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case DELETE_ORDER:
                case COMPLAIN_COMMIT:
                case PAY_FAILED:
                case PAY_CANCEL:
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

    @Override
    public OrderItemView createItemView(Context context) {
        // The row is built with the activity rather than the context argument.
        return new OrderItemView(getActivity());
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

}
