/*
 * Builds the header of the order-detail page: it inflates a vertical layout of child widgets and,
 * as an OrderDetailInfoView, routes each show callback to one of those widgets.
 * setOrderDetailHeadViewData passes the order to OrderDetailBinder.bindAll. The callback names do
 * not match the widgets they drive: showPayInfo fills the feed card, showRiderInfo the operate
 * widget, showDiscountInfo the food-safety widget and showTimeInfo the partial-refund widget. The
 * fragment and map presenter stored here are passed on, the fragment as the food-safety refresh
 * listener and the map presenter to the feed card.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.network.OrderDetailBinder;
import app.network.OrderViewContract;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderPartialRefundModel;
import me.ele.star.order.view.OrderDetailInfoView;
import me.ele.star.order.view.TopStickyLinearLayout;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.utils.Utils;

// 订单详情页面 头部（订单顶部信息）
public class OrderDetailHeadViewWidget extends TopStickyLinearLayout implements OrderDetailInfoView {
    public OrderDetailSendInfoWidget sendInfoWidget;
    public OrderDetailFeedCardWidget feedCardWidget;
    public OrderDetailOperateWidget operateWidget;
    public OrderDetailWidget detailWidget;

    public OrderPartialRefundWidget partialRefundWidget;
    public OrderFoodSafetyRiskWidget foodSafetyRiskWidget;

    public OrderDetailTopkitWidget topkitWidget;

    public Activity activity;
    public OrderDetailTipWidget tipWidget;

    /**
     * Kept here and also forwarded to the feed card, which sends countdown ticks to it.
     */
    public OrderViewContract mapPresenter;

    @Override
    public BasePresenter createPresenter() {
        return initPresenter();
    }

    public OrderDetailHeadViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailHeadViewWidget(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The context is cast to Activity, so building this view from any other context throws
     * ClassCastException. The detail and partial-refund widgets are used right after lookup, so
     * the layout must contain them.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);

        activity = (Activity) context;
        inflate(context, LayoutRes2.order_detail_head, this);

        //顶部View相关
        sendInfoWidget = (OrderDetailSendInfoWidget) findViewById(IdRes2.order_detail_senderinfo_widget);
        feedCardWidget = (OrderDetailFeedCardWidget) findViewById(IdRes2.order_detail_feedcard_widget);
        operateWidget = (OrderDetailOperateWidget) findViewById(IdRes2.order_detail_operate_widget);
        detailWidget = (OrderDetailWidget) findViewById(IdRes2.order_detail_widget);
        detailWidget.setActivity(activity);
        partialRefundWidget = (OrderPartialRefundWidget) findViewById(IdRes2.order_partial_refund_widget);
        partialRefundWidget.setActivity(activity);
        partialRefundWidget.setParentView(this);
        foodSafetyRiskWidget = (OrderFoodSafetyRiskWidget) findViewById(IdRes2.order_food_safety_risk_widget);
        topkitWidget = (OrderDetailTopkitWidget) findViewById(IdRes2.order_detail_top_kit_widget);

    }

    /**
     * The cast in setOrderDetailHeadViewData requires the presenter to be this binder type.
     */
    public OrderDetailBinder initPresenter() {
        return new OrderDetailBinder();
    }

    /**
     * Null until setOrderDetailFragment runs; showDiscountInfo hands it to the food-safety widget,
     * so it should be set before data is bound.
     */
    public OrderDetailFragment fragment;

    /**
     * createPresenter创建了Presenter之后，调用bind方法来绑定Presenter和View
     * <p>
     * bindAll的时候，本类实现了OrderDetailInfoView接口的方法
     */
    public void setOrderDetailHeadViewData(OrderModel.OrderDetailData data) {
        ((OrderDetailBinder) presenter).bindAll(data);
    }

    // region 页面逻辑方法


    @Override
    public void showStatusInfo(OrderModel.OrderDetailData data) {}

    public void setScrollableLayoutParameter(boolean isInitial) {
    }

    /**
     * Fades only the top kit widget; other children keep their alpha.
     */
    public void setTopViewAlpha(float alpha) {
        if (topkitWidget != null) {
            topkitWidget.setAlpha(alpha);
        }
    }

    @Override
    public void showBasicInfo(OrderModel.OrderDetailData data) {
        if (sendInfoWidget != null) {
            sendInfoWidget.setOrderDetailSendInfo(data);
        }
    }

    @Override
    public void showPayInfo(OrderModel.OrderDetailData data) {
        if (feedCardWidget != null) {
            feedCardWidget.setOrderDetailFeedCard(data);
        }
    }

    @Override
    public void showShopInfo(OrderModel.OrderDetailData data) {
        if (detailWidget != null) {
            detailWidget.setData(data);
        }
    }

    /**
     * The operate widget is filled only when invite-activity info exists. The other branch only
     * hides it, so this method never makes it visible again.
     */
    @Override
    public void showRiderInfo(OrderModel.OrderDetailData data) {
        if (operateWidget != null) {
            if (data.getInvite_activity_info() != null) {
                operateWidget.setOrderDetailOperateData(data);
            } else {
                operateWidget.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFoodInfo(OrderModel.OrderDetailData data) {
        if (sendInfoWidget != null) {
        }
    }

    @Override
    public void showMemberInfo(OrderModel.OrderDetailData data) {}

    @Override
    public void showFooterInfo(OrderModel.OrderDetailData data) {
        if (topkitWidget != null) {
            topkitWidget.setWidgetModel(data);
        }
    }

    /**
     * 设置需要刷新页面时监听的Fragment
     */
    public void setOrderDetailFragment(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the food-safety risk card only when claim info exists and is marked to show, and
     * registers the fragment so that widget can ask for a refresh.
     */
    @Override
    public void showDiscountInfo(OrderModel.OrderDetailData data) {
        if (data.getClaimInfo() != null && data.getClaimInfo().getIsShow()) {
            foodSafetyRiskWidget.setWidgetModel(data);
            foodSafetyRiskWidget.setNeedRefreshListener(fragment);
            foodSafetyRiskWidget.setVisibility(View.VISIBLE);
        } else {
            foodSafetyRiskWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Shows partial refunds only when the refund product list is non-empty. The brand type is
     * passed along with the refund model.
     */
    @Override
    public void showTimeInfo(OrderModel.OrderDetailData data) {
        OrderPartialRefundModel dataObj = data.getPartRefundInfo();
        if (dataObj != null && Utils.isNotEmpty(dataObj.getRefundProducts())) {
            partialRefundWidget.setWidgetModel(data.getBrandType(), dataObj);
            partialRefundWidget.setVisibility(View.VISIBLE);
        } else {
            partialRefundWidget.setVisibility(View.GONE);
        }
    }


    /**
     * Returned as a plain View, so callers can size or position it without depending on the widget
     * type.
     */
    public View getFeedCardView() {
        return feedCardWidget;
    }

    public OrderDetailTopkitWidget getTopkitWidget() {
        return topkitWidget;
    }

    /**
     * Stores the presenter and, if the feed card exists, forwards it there so that countdown ticks
     * reach it.
     */
    public void setMapPresenter(OrderViewContract mapPresenter) {
        this.mapPresenter = mapPresenter;
        if (feedCardWidget != null) {
            feedCardWidget.setMapPresenter(mapPresenter);
        }
    }
}
