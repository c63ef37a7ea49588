/*
 * Shows a paged list of one shop's orders for complaints, loaded by the shop id found in the
 * hosting activity's intent. onCreate reads that id and installs a data-set controller whose
 * request wraps the controller's callback, forwarding success and exceptions. After a success, the
 * controller also points the title bar's right image at an online service link when the result
 * carries one. onCreateView builds the views once and schedules the first refresh. The base
 * fragment's completion hooks then either end paging or show an empty-state view, and bus events
 * for payment, deletion or complaint changes trigger a delayed refresh.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import app.network.DataSetListRequest;
import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.ShopOrderListRequest;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.itemview.OrderItemView;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ShopComplainOrderListFragment extends PullToRefreshListFragment<OrderListModel, BaseListItemView<OrderItemModel>, OrderItemModel> {

    /**
     * Intent extra key read in onCreate to pick the shop whose orders are listed.
     */
    public static final String SHOP_ID_EXTRA = "shop_id";

    /**
     * Null if the extra is absent; passed unchanged to every ShopOrderListRequest the controller
     * builds.
     */
    private String shopId;

    private WhiteTitleBar titleBar;
    private PullToRefreshListView listView;
    private ErrorView errorView;

    @Override
    public BaseListItemView createItemView(Context context) {
        return createOrderItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        shopId = getActivity().getIntent().getStringExtra(SHOP_ID_EXTRA);

        // The controller is stored in the base class field, and the base class drives it; this
        // subclass only supplies the request and the start id.
        mDataSetController = new DataSetController<OrderListModel, OrderItemModel>(getActivity().getApplicationContext(), mHandler) {
            @Override
            public DataSetListRequest<OrderListModel, OrderItemModel> getDataSetTask(final HttpCallBack callback, long quitTime) {
                return new ShopOrderListRequest(mContext, new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask task) {
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        // The controller's callback is notified before the title bar is touched.
                        // onStart is not passed on to it.
                        callback.onSuccess(task);
                        // show the online service entry only when the server provides one
                        if (ShopComplainOrderListFragment.this.mDataSetController.getTaskModel() != null
                                && ShopComplainOrderListFragment.this.mDataSetController.getTaskModel().getResult() != null
                                && !TextUtils.isEmpty(ShopComplainOrderListFragment.this.mDataSetController.getTaskModel().getResult().getOnline_kefu())) {
                            titleBar.setRightImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The link is read again at click time from the controller's
                                    // current task model, so it follows the latest successful
                                    // load.
                                    UrlRouter.route(ShopComplainOrderListFragment.this.mDataSetController.getTaskModel().getResult().getOnline_kefu(), ShopComplainOrderListFragment.this.getContext());
                                }
                            });
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                        // Exceptions go straight to the controller; the right image keeps whatever
                        // listener an earlier success set.
                        callback.onException(task, type, e);
                    }
                }, getStartId(), getReqCount(), shopId);
            }

            // For example, with 20 items loaded, a load-more request asks from "20", while request
            // type 0 asks from "0".
            @Override
            public String getStartId() {
                // a refresh starts from the beginning, paging continues after the loaded items
                return mDataRequestType == 0 ? "0" : "" + getDataSize();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window background so only this fragment's layout paints behind the list.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Views are inflated only on the first call; later calls reuse mViewGroup and skip the
        // scheduled refresh.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(OrderResources.LayoutRes2.order_shop_complain_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(OrderResources.IdRes2.list);
            errorView = (ErrorView) mViewGroup.findViewById(OrderResources.IdRes2.error_view);
            // The pull gesture is off, so loads start only from the scheduled refresh, paging in
            // the base class and bus events.
            listView.setPullToRefreshEnabled(false);

            titleBar = (WhiteTitleBar) mViewGroup.findViewById(OrderResources.IdRes2.title_bar);
            titleBar.setTitle("用餐服务问题");
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            // The icon and press feedback are set now, but a click listener is attached only after
            // a successful load that returns an online service link.
            titleBar.getRightImageView().setImageDrawable(getResources().getDrawable(OrderResources.DrawableRes2.order_actionbar_tel));
            titleBar.getRightImageView().setVisibility(View.VISIBLE);
            titleBar.getRightImageView().setOnTouchListener(new PressAlphaTouchListener());

            // The first load is posted 50 ms later, after this method returns and titleBar is
            // assigned, which the success callback relies on.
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
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // Paging ends once the loaded count equals the server total; with 40 of 40 loaded it
        // stops, with 20 of 40 it keeps paging.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getTaskModel().getResult() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            super.onLoadDataDone();
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // With nothing loaded, the adapter is refreshed and the no-complaint error view becomes
        // the list's empty view; with items already shown, no data means the last page was
        // reached.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            errorView.setStatusWithDrawable(ErrorView.ErrorStaus.NO_COMPLAIN_ORDER_LIST);
            listView.setEmptyView(errorView);
        } else {
            onLoadDataDone();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case PAY_FAILED: //支付失败
            case PAY_CANCEL: //支付取消
            case DELETE_ORDER: //删除订单,
            case COMPLAIN_COMMIT:
                // Each of these events causes a full refresh from the start after 1000 ms; other
                // event types are ignored.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshDataSet(true);
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public String getCurrentReference() {
        // This fragment supplies no reference string to the base class.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public OrderItemView createOrderItemView(Context context) {
        // The item view is built from the hosting activity, not the context handed in by
        // createItemView.
        return new OrderItemView(getActivity());
    }
}
