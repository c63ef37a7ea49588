/*
 * Shows one order's details inside a pull-to-refresh scroll view and acts as the view half of a
 * presenter pair: OrderDetailPresenter receives the order data through setData and calls back into
 * the show* and button methods, each of which fills one child widget. The parent OrderFragment is
 * held weakly. It supplies the initial order data once the view exists, and the order id, shop id
 * and origin used for the "ready" statistic in onResume. Widgets are looked up in onCreateView,
 * and showDetails, removeAllButtons and addOperateButton use them without a null check, so they
 * need that call to have run. Pull-to-refresh and scroll changes are not handled here but posted
 * as MessageEvents on the default EventBus.
 */
package com.baidu.lbs.waimai.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.model.OrderPartialRefundModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageDialog;
import com.baidu.lbs.waimai.widget.OrderDetailFeedCardWidget;
import com.baidu.lbs.waimai.widget.OrderDetailOperateWidget;
import com.baidu.lbs.waimai.widget.OrderDetailSendInfoWidget;
import com.baidu.lbs.waimai.widget.OrderDetailTipWidget;
import com.baidu.lbs.waimai.widget.OrderDetailWidget;
import com.baidu.lbs.waimai.widget.order.OrderPartialRefundWidget;
import com.baidu.lbs.waimai.widget.order.OrderWidgetHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import gpt.OrderDetailPresenter;
import gpt.OrderDetailView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class OrderDetailFragment extends MVPBaseFragment<OrderDetailView, OrderDetailPresenter>
        implements OrderDetailView {

    private ScrollView scrollContent;
    private OrderDetailSendInfoWidget sendInfoWidget;
    private OrderDetailOperateWidget operateWidget;
    private PullToRefreshScrollView pullRefreshScrollView;
    private OrderDetailTipWidget tipWidget;
    private OrderDetailFeedCardWidget feedCardWidget;
    private LinearLayout sendInfoButtonLayout;
    private OrderDetailWidget detailWidget;
    private OrderPartialRefundWidget partialRefundWidget;
    private LinearLayout partialRefundLayout;
    /**
     * Guards the listener so that only one ORDERDETAIL_SCROLL "0" event goes out until b() clears
     * the flag; it starts false, so the first a() call posts.
     */
    private boolean isScrollActive = false;
    private PullToRefreshScrollView.b scrollListener = new PullToRefreshScrollView.b() {
        @Override
        public void a() {
            // Repeated a() calls while the flag is set post nothing; for example a, a, b, a posts
            // "0", "1", "0".
            if (!isScrollActive) {
                EventBus.getDefault().post(new MessageEvent("0", MessageEvent.Type.ORDERDETAIL_SCROLL));
                isScrollActive = true;
            }
        }

        @Override
        public void b() {
            // b() posts "1" every time, even when no "0" came before it, and re-arms a().
            isScrollActive = false;
            EventBus.getDefault().post(new MessageEvent("1", MessageEvent.Type.ORDERDETAIL_SCROLL));
        }
    };

    /**
     * Stays true until the first "ready" statistic is sent without an exception; the order_id
     * payload can be chosen only while it is true.
     */
    private boolean needReadyStat = true;
    /**
     * Weak, so this fragment does not keep its parent reachable; get() can return null once the
     * parent is collected.
     */
    private WeakReference<OrderFragment> parentOrderFragment;

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("orderdetailfragment");
    }

    /**
     * Must be called before onViewCreated for the parent's order data to be loaded there; onResume
     * also reads the parent through this reference.
     */
    public void setParentRef(OrderFragment ref) {
        parentOrderFragment = new WeakReference<>(ref);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes from XML are not applied
        // here.
        View base = inflater.inflate(R.layout.gw_order_detail_frag, null);
        tipWidget = (OrderDetailTipWidget) base.findViewById(R.id.order_detail_tip_widget);
        sendInfoWidget = (OrderDetailSendInfoWidget) base.findViewById(R.id.order_detail_senderinfo_widget);
        feedCardWidget = (OrderDetailFeedCardWidget) base.findViewById(R.id.order_detail_feedcard_widget);
        operateWidget = (OrderDetailOperateWidget) base.findViewById(R.id.order_detail_operate_widget);
        sendInfoButtonLayout = (LinearLayout) base.findViewById(R.id.order_detail_sendinfo_buttoncontent);
        // Divider colour for the operate buttons that addOperateButton puts into this layout.
        sendInfoButtonLayout.setDividerDrawable(new ColorDrawable(Color.parseColor("#c8cacc")));
        detailWidget = (OrderDetailWidget) base.findViewById(R.id.order_detail_widget);
        partialRefundWidget = (OrderPartialRefundWidget) base.findViewById(R.id.order_partial_refund_widget);
        partialRefundLayout = (LinearLayout) base.findViewById(R.id.partial_refund_widget_layout);
        partialRefundWidget.setActivity(getActivity());
        partialRefundWidget.setParentView(base);
        pullRefreshScrollView = (PullToRefreshScrollView) base.findViewById(R.id.order_detail_scrollview);
        // Only a pull down from the top triggers a refresh.
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshScrollView.getRefreshableView().setVerticalScrollBarEnabled(false);
        pullRefreshScrollView.setOnScrollListener(scrollListener);
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A network status of 0 shows a no-network dialog and calls onRefreshComplete at
                // once to end the refresh state; any other status posts an ORDER_OPERATE event
                // with "-2" and leaves the refresh state running.
                if (Utils.checkNetStatus(getActivity()) == 0) {
                    MessageDialog dialog = new MessageDialog(getActivity(), "当前网络不可用，请稍后重试");
                    dialog.show(0);
                    pullRefreshScrollView.onRefreshComplete();
                } else {
                    // 订单详情页，触发下拉刷新事件
                    EventBus.getDefault().post(new MessageEvent("-2", MessageEvent.Type.ORDER_OPERATE));
                }
            }
        });
        // Kept so that showDetails can scroll the inner ScrollView back to the top.
        scrollContent = pullRefreshScrollView.getRefreshableView();
        return base;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the parent's order data only when setParentRef ran before the view was created;
        // the data goes to the presenter through setData.
        if (null != parentOrderFragment) {
            setData(parentOrderFragment.get().getOrderDetail());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This static release call runs on every destroy of any instance of this fragment.
        OrderWidgetHelper.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders and scrolls to the top on every resume, whether or not the visibility check
        // below passes.
        showDetails();
        // The statistic and the trace cleanup run only when checkVisableFragment() returns true.
        if (checkVisableFragment()) {
            try {
                // With origin "confirmOrder", the first visible resume sends order_id; any later
                // resume, or any other origin, sends shop_id. If building or sending throws, the
                // exception is printed and needReadyStat stays true, so the next resume tries the
                // same payload again.
                if (needReadyStat && TextUtils.equals(parentOrderFragment.get().getOrderFrom(), "confirmOrder")) {
                    JSONObject object = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("order_id", parentOrderFragment.get().getOrderId());
                    object.put("common", common);
                    StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", object.toString());
                } else {
                    JSONObject object = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("shop_id", parentOrderFragment.get().getShopId());
                    object.put("common", common);
                    StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", object.toString());
                }
                needReadyStat = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears trace items at the order detail page's level on every visible resume, even
            // when the statistic failed.
            DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel
                    .ORDERDETAIL_PAGE.mLevel);
        }
    }

    public PullToRefreshScrollView getOrderDetailScrollView() {
        return pullRefreshScrollView;
    }

    public void showDetails() {
        // Any exception from the presenter is printed and swallowed, so the scroll below is still
        // queued.
        try {
            if (mPresenter != null) {
                mPresenter.showDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted through a new Handler on the calling thread's looper, so the scroll runs on a
        // later message instead of inline; scrollContent must already be set by onCreateView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollContent.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Does nothing when no presenter exists yet; the data is not kept here for later.
     */
    public void setData(final OrderModel.OrderDetailData data) {
        if (mPresenter != null) {
            mPresenter.setData(data);
        }
    }

    @Override
    public void showOrderOperate(OrderModel.OrderDetailData data) {
        if (null != operateWidget) {
            // The operate widget gets data only for orders that carry invite activity info;
            // otherwise it is hidden.
            if (data.getInvite_activity_info() != null) {
                operateWidget.setOrderDetailOperateData(data);
            } else {
                operateWidget.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrderTip(OrderModel.OrderDetailData data) {
        if (null != sendInfoWidget) {
            tipWidget.setOrderDetailSendInfo(data);
        }
    }

    @Override
    public void showOrderDetail(OrderModel.OrderDetailData data) {
        if (null != detailWidget) {
            detailWidget.setData(data);
            detailWidget.setWidgetName("订单明细");
        }
    }

    @Override
    public void showRefundDetail(OrderModel.OrderDetailData data) {
        OrderPartialRefundModel refundModel = data.getPartRefundInfo();
        // The refund block shows only when the widget exists and the order has partial-refund info
        // with products that Utils.hasContent accepts; the detail title then switches to the
        // original-order wording 原始订单明细.
        if (null != partialRefundWidget && refundModel != null && Utils.hasContent(refundModel.getRefundProducts())) {
            partialRefundWidget.setWidgetModel(refundModel);
            partialRefundLayout.setVisibility(View.VISIBLE);
            if (null != detailWidget) {
                detailWidget.setWidgetName("原始订单明细");
            }
        } else {
            // Every other case hides the block and restores the plain 订单明细 title, undoing an
            // earlier refund render.
            partialRefundLayout.setVisibility(View.GONE);
            if (null != detailWidget) {
                detailWidget.setWidgetName("订单明细");
            }
        }
    }

    @Override
    public void showFeedCard(OrderModel.OrderDetailData data) {
        if (null != feedCardWidget) {
            feedCardWidget.setOrderDetailFeedCard(data);
        }
    }

    @Override
    public void showSendInfo(OrderModel.OrderDetailData data) {
        if (null != sendInfoWidget) {
            sendInfoWidget.setOrderDetailSendInfo(data);
        }
    }

    @Override
    public void removeAllButtons() {
        // Without this, addOperateButton would append to buttons already in the layout.
        sendInfoButtonLayout.removeAllViews();
    }

    @Override
    public void addOperateButton(List<TextView> textViewList, ViewGroup.LayoutParams lp) {
        // Adds the buttons in list order and shares the one LayoutParams object across all of
        // them.
        for (TextView textView : textViewList) {
            sendInfoButtonLayout.addView(textView, lp);
        }
    }

}
