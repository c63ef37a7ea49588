/*
 * Builds the order-detail header from child widgets inflated from one layout, with the prompt
 * widget registered as a sticky top view. setOrderDetailHeadViewData passes the order to the
 * presenter. The update methods, which implement OrderDetailHeadView, forward data to each child
 * or hide it. The Context must be an Activity, because it is cast during setup.
 * setOrderDetailFragment must be called before updateWeather, setScrollableLayoutParameter or
 * updateFoodSafety, since they use the fragment without a null check.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.OrderDetailFragment;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.model.OrderPartialRefundModel;
import com.rallavik.order.view.OrderDetailPromptWidget;
import com.rallavik.order.view.OrderDetailHeadView;
import com.rallavik.order.view.TopStickyLinearLayout;

import gpt.OrderDetailHeadPresenter;

public class OrderDetailHeadViewWidget extends TopStickyLinearLayout implements OrderDetailHeadView {

    /**
     * Child widgets are bound once in initViews and are reused for every order update.
     */
    private OrderDetailWeatherWidget weatherWidget;
    private OrderDetailSendInfoWidget sendInfoWidget;
    private OrderDetailTipWidget tipWidget;
    private OrderDetailFeedCardWidget feedCardWidget;
    private Activity activity;
    private OrderDetailFragment detailFragment;
    private OrderDetailWidget detailWidget;
    private OrderDetailOperateWidget operateWidget;
    private OrderDetailPromptWidget promptWidget;
    private OrderFoodSafetyRiskWidget foodSafetyRiskWidget;//食安风险
    private OrderPartialRefundWidget partialRefundWidget;

    public OrderDetailHeadViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailHeadViewWidget(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createHeadPresenter();
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The cast throws ClassCastException if the view is created with a non-Activity context.
        activity = (Activity) context;
        inflate(context, OrderResources.Layout.order_detail_head, this);
        weatherWidget = (OrderDetailWeatherWidget) findViewById(OrderResources.Id.weather_widget);
        tipWidget = (OrderDetailTipWidget) findViewById(OrderResources.Id.order_detail_tip_widget);
        sendInfoWidget = (OrderDetailSendInfoWidget) findViewById(OrderResources.Id.order_detail_senderinfo_widget);
        feedCardWidget = (OrderDetailFeedCardWidget) findViewById(OrderResources.Id.order_detail_feedcard_widget);
        operateWidget = (OrderDetailOperateWidget) findViewById(OrderResources.Id.order_detail_operate_widget);
        detailWidget = (OrderDetailWidget) findViewById(OrderResources.Id.order_detail_widget);
        // The detail and partial-refund widgets need the Activity; partial refund also gets this
        // view as its parent.
        detailWidget.setActivity(activity);
        partialRefundWidget = (OrderPartialRefundWidget) findViewById(OrderResources.Id.order_partial_refund_widget);
        partialRefundWidget.setActivity(activity);
        partialRefundWidget.setParentView(this);
        foodSafetyRiskWidget = (OrderFoodSafetyRiskWidget) findViewById(OrderResources.Id.order_food_safety_risk_widget);
        //加入粘性布局，使用TopStickyLinearLayout 添加 promptWidget
        promptWidget = (OrderDetailPromptWidget) findViewById(OrderResources.Id.confirmorder_tip_linearlayout);
        // Registers the prompt widget as the view that TopStickyLinearLayout keeps at the top.
        setTopStickyView(promptWidget);
    }

    /**
     * Only t is used. A non-negative t moves the prompt by that many pixels, so t = 120 sets
     * translationY to 120, while a negative t leaves the last translation in place.
     */
    public void translatePrompt(int l,int t,int oldl,int oldt) {
        if((float)t >= 0) {
            promptWidget.setTranslationY((float) t);
        }
    }

    protected OrderDetailHeadPresenter createHeadPresenter(){
        return new OrderDetailHeadPresenter();
    }

    public void setOrderDetailHeadViewData(OrderModel.OrderDetailData or){
        ( (OrderDetailHeadPresenter)mPresenter ).setOrderDetail( or );
    }


    @Override
    public void updateWeather( OrderModel.OrderDetailData orderDetail){
        // Weather is shown only when show_track equals 1 and the fragment reports a non-null
        // tracker; in every other case it is hidden and the top offset becomes 0.
        if (1 == orderDetail.getOrder_feed_last().getShow_track() && !detailFragment.isTrackerNull()) {
            weatherWidget.setOrderDetailWeather(orderDetail);
            // The offset follows whether weather info exists, not whether the weather widget ends
            // up visible.
            setScrollableLayoutParameter(orderDetail.getWeather_info() != null); //判断是否有天气信息
        } else {
            weatherWidget.hide();
            setScrollableLayoutParameter(false);
        }
    }

    public void setScrollableLayoutParameter(boolean showWeatherView) {
        // Passing 0 for both specs means UNSPECIFIED with size 0, so the widget reports its
        // natural height even before layout.
        weatherWidget.measure(0, 0);
        // The scrollable layout's top becomes the weather height or 0.
        detailFragment.getScrollableLayout().setTHE_TOP(showWeatherView ? weatherWidget.getMeasuredHeight() : 0);
    }

    public void setWeatherAlpha( float alpha ){
        // Alpha is applied only while the weather widget is VISIBLE, and it is skipped if the
        // widget is null.
        if( weatherWidget != null && weatherWidget.getVisibility() == VISIBLE ){
            weatherWidget.setAlpha( alpha);
        }
    }

    @Override
    public void updateSendInfo(OrderModel.OrderDetailData orderDetail) {
        if (null != sendInfoWidget) {
            sendInfoWidget.setOrderDetailSendInfo(orderDetail);
        }
    }

    @Override
    public void updateFeedCard(OrderModel.OrderDetailData orderDetail) {
        if (null != feedCardWidget) {
            feedCardWidget.setOrderDetailFeedCard(orderDetail);
        }
    }

    @Override
    public void updateDetail(OrderModel.OrderDetailData orderDetail){
        if (null != detailWidget){
            detailWidget.setData(orderDetail);
        }
    }

    @Override
    public void updateOperate(OrderModel.OrderDetailData orderdetail) {
        if (null != operateWidget){
            // Without invite activity info the operate widget is hidden; otherwise its presenter
            // decides what to show.
            if(orderdetail.getInvite_activity_info()!= null){
                operateWidget.setOrderDetailOperateData(orderdetail);

            }else{
                operateWidget.setVisibility(GONE);
            }
        }
    }

    @Override
    public void updateTip(OrderModel.OrderDetailData orderDetail) {
        if (null != sendInfoWidget) {
            // Passes the order to the tip widget.
            tipWidget.setOrderDetailSendInfo(orderDetail);
        }
    }

    @Override
    public void updatePrompt(OrderModel.OrderDetailData orderdetaildata) {
        if(promptWidget != null){
            promptWidget.setTitleTipInfo(orderdetaildata);
        }
    }

    public void setOrderDetailFragment(OrderDetailFragment fragment) {
        detailFragment = fragment;
    }


    public void setHeadTheme(boolean isGradientTheme) {
        // The gradient theme makes this view transparent and puts the gradient drawable on
        // gradient_bg; otherwise both are white.
        setBackgroundColor(isGradientTheme? Color.TRANSPARENT : Color.WHITE);
        View gradientBg = findViewById(OrderResources.Id.gradient_bg);
        gradientBg.setBackgroundResource(isGradientTheme? OrderResources.Drawable2.order_detail_bg : OrderResources.Colors.order_white);
    }

    public int getWeatherHeight() {
        // Returns the fixed dimension resource rather than a measured height, and 0 when the
        // widget is INVISIBLE or GONE.
        return    weatherWidget.getVisibility() == VISIBLE ? (int) getResources().getDimension(OrderResources.Dimen.order_detail_weather_height) : 0;
    }

    public OrderDetailTipWidget getTipWidget(){
        return  tipWidget;
    }

    @Override
    public void updateFoodSafety(OrderModel.OrderDetailData data) {
        // Hidden when claim info is missing or its isShow flag is false.
        if (data.getClaimInfo() == null || !data.getClaimInfo().getIsShow()) {
            foodSafetyRiskWidget.setVisibility(View.GONE);
            return;
        } else {
            foodSafetyRiskWidget.setWidgetModel(data);
            // The fragment is set as the listener the food-safety widget uses to request a
            // refresh.
            foodSafetyRiskWidget.setNeedRefreshListener(detailFragment);
            foodSafetyRiskWidget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updatePartialRefund(final OrderModel.OrderDetailData data) {
        OrderPartialRefundModel partialRefundModel = data.getPartRefundInfo();
        // Hidden when there is no partial-refund model or its product list has no content.
        if (partialRefundModel == null || !Utils.hasContent(partialRefundModel.getRefundProducts())) {
            partialRefundWidget.setVisibility(View.GONE);
            return;
        }

        // The brand type is passed along with the refund model.
        partialRefundWidget.setWidgetModel(data.getBrandType(), partialRefundModel);
        partialRefundWidget.setVisibility(View.VISIBLE);
    }

}
