/*
 * Builds the order detail page header by inflating one layout that holds the weather, tip,
 * delivery info, feed card, operate, order detail and partial refund child widgets, then lets a
 * presenter drive them. Order data enters through setOrderDetailHeadViewData, which hands it to
 * the presenter, and the presenter calls back into the show methods here, each passing the same
 * order detail object on to one child widget. The hosting fragment must be supplied through
 * setOrderDetailFragment before the weather is shown, since showWeather and
 * setScrollableLayoutParameter read its location state and scrollable layout. The context given to
 * either constructor is cast to Activity, so it must be one.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.model.OrderPartialRefundModel;
import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.order.OrderPartialRefundWidget;
import com.google.gson.Gson;

import gpt.OrderDetailHeadPresenter;
import gpt.OrderDetailHeadView;

/**
 * @title 订单详情页头部widget
 */
public class OrderDetailHeadViewWidget extends MVPLinearLayout<OrderDetailHeadView, OrderDetailHeadPresenter> implements OrderDetailHeadView{
    private OrderDetailWeatherWidget weatherWidget;
    private OrderDetailTipWidget tipWidget;
    private OrderDetailSendInfoWidget sendInfoWidget;
    private OrderDetailFeedCardWidget feedCardWidget;
    private OrderDetailOperateWidget operateWidget;
    private OrderDetailWidget orderDetailWidget;
    private OrderPartialRefundWidget partialRefundWidget;
    private LinearLayout partialRefundLayout;
    private Activity activity;
    private TextView recommendTitleView;
    private OrderDetailFragment orderDetailFragment;

    public OrderDetailHeadViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to Activity and kept before initViews runs, because initViews hands
        // it to the order detail and partial refund children; a non-Activity context fails at this
        // cast.
        activity = (Activity) context;
        initViews(context);
    }

    public OrderDetailHeadViewWidget(Context context) {
        super(context);
        activity = (Activity) context;
        initViews(context);
    }

    /**
     * Nothing is rendered here: the presenter receives the data and answers through the show
     * methods below.
     */
    public void setOrderDetailHeadViewData(OrderModel.OrderDetailData data) {
        mPresenter.setDetailData(data);
    }

    /**
     * A null or empty title hides the view with GONE, so it takes no space; otherwise the text is
     * set before the view is made visible.
     */
    public void setRecommendTitle(String recommend_title) {
        if (TextUtils.isEmpty(recommend_title)) {
            recommendTitleView.setVisibility(GONE);
        } else {
            recommendTitleView.setText(recommend_title);
            recommendTitleView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected OrderDetailHeadPresenter createPresenter() {
        return new OrderDetailHeadPresenter();
    }

    /**
     * Inflates the header layout into this view and caches each child, so activity must already be
     * assigned; the partial refund widget also gets this header as its parent view.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.order_detail_head, this);
        weatherWidget = (OrderDetailWeatherWidget) findViewById(R.id.weather_widget);
        tipWidget = (OrderDetailTipWidget) findViewById(R.id.order_detail_tip_widget);
        sendInfoWidget = (OrderDetailSendInfoWidget) findViewById(R.id.order_detail_senderinfo_widget);
        feedCardWidget = (OrderDetailFeedCardWidget) findViewById(R.id.order_detail_feedcard_widget);
        operateWidget = (OrderDetailOperateWidget) findViewById(R.id.order_detail_operate_widget);
        orderDetailWidget = (OrderDetailWidget) findViewById(R.id.order_detail_widget);
        orderDetailWidget.setActivity(activity);
        partialRefundWidget = (OrderPartialRefundWidget) findViewById(R.id.order_partial_refund_widget);
        partialRefundLayout = (LinearLayout) findViewById(R.id.partial_refund_widget_layout);

        partialRefundWidget.setActivity(activity);
        partialRefundWidget.setParentView(this);
        recommendTitleView = (TextView) findViewById(R.id.recommend_title);
    }

    @Override
    public void showWeather(OrderModel.OrderDetailData detailData) {
        // Weather shows only when the latest feed entry has show_track equal to 1 and the fragment
        // has a location; for example show_track 0 hides it whatever the location is.
        if (1 == detailData.getOrder_feed_last().getShow_track() && !orderDetailFragment.isLocationNull()) {
            weatherWidget.setOrderDetailWeather(detailData);
            // Even while shown, the scroll top offset counts the weather height only when weather
            // info is present; otherwise it is reset to 0.
            setScrollableLayoutParameter(detailData.getWeather_info() != null);
        } else {
            weatherWidget.hideWeatherLayout();
            setScrollableLayoutParameter(false);
        }
    }

    /**
     * Sets the fragment's scrollable layout top threshold to the weather widget's measured height,
     * or to 0 when there is no weather info.
     */
    public void setScrollableLayoutParameter(boolean hasWeatherInfo) {
        // measure(0, 0) passes UNSPECIFIED specs, so the widget reports its natural height even
        // before any layout pass, which getMeasuredHeight below relies on.
        weatherWidget.measure(0, 0);
        orderDetailFragment.getScrollableLayout().setTHE_TOP(hasWeatherInfo ? weatherWidget.getMeasuredHeight() : 0);
    }

    /**
     * Alpha is applied only while the weather widget is VISIBLE, so a hidden widget keeps whatever
     * alpha it had.
     */
    public void setWeatherAlpha(float alpha) {

        if (weatherWidget != null && weatherWidget.getVisibility() == VISIBLE) {
            weatherWidget.setAlpha(alpha);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void showSendInfo(OrderModel.OrderDetailData detailData) {
        if (sendInfoWidget != null) {
            sendInfoWidget.setOrderDetailSendInfo(detailData);
        }
    }

    @Override
    public void showFeedCard(OrderModel.OrderDetailData detailData) {
        if (feedCardWidget != null) {
            feedCardWidget.setOrderDetailFeedCard(detailData);
        }
    }

    @Override
    public void showOrderDetail(OrderModel.OrderDetailData detailData) {
        if (orderDetailWidget != null) {
            orderDetailWidget.setData(detailData);
        }
    }

    @Override
    public void showOrderOperate(OrderModel.OrderDetailData detailData) {
        if (operateWidget != null) {
            // The operate area is filled only when the order carries invite activity info; without
            // it the whole operate widget is set GONE.
            if (detailData.getInvite_activity_info() != null) {
                operateWidget.setOrderDetailOperateData(detailData);
            } else {
                operateWidget.setVisibility(GONE);
            }
        }
    }

    @Override
    public void showOrderTip(OrderModel.OrderDetailData detailData) {
        if (sendInfoWidget != null) {
            tipWidget.setOrderDetailSendInfo(detailData);
        }
    }

    @Override
    public void showRefundDetail(OrderModel.OrderDetailData detailData) {
        // The order detail carries the refund in the order module's model; the refund widget reads the
        // host's model of the same JSON.
        OrderPartialRefundModel partialRefundModel = detailData.getPartRefundInfo() == null ? null
                : new Gson().fromJson(new Gson().toJson(detailData.getPartRefundInfo()), OrderPartialRefundModel.class);
        // The refund section shows only when the converted model exists and lists refund products;
        // null refund info or an empty product list hides the whole container.
        if (partialRefundWidget != null && partialRefundModel != null && Utils.hasContent(partialRefundModel.getRefundProducts())) {
            partialRefundWidget.setWidgetModel(partialRefundModel);
            partialRefundLayout.setVisibility(VISIBLE);
        } else {
            partialRefundLayout.setVisibility(GONE);
        }
    }

    /**
     * Must be called before showWeather or setScrollableLayoutParameter, which both read this
     * fragment.
     */
    public void setOrderDetailFragment(OrderDetailFragment fragment) {
        this.orderDetailFragment = fragment;
    }

    /**
     * Switches the background behind the header between the gradient drawable and the plain gray
     * color.
     */
    public void switchGradientBg(boolean on) {
        findViewById(R.id.gradient_bg).setBackgroundResource(on ? R.drawable.order_detail_bg : R.color.def_gray_bg);
    }

    /**
     * Reports the fixed dimension resource height, not the measured one, and 0 unless the weather
     * widget is VISIBLE.
     */
    public int getWeatherWidgetHeight(){
        return weatherWidget.getVisibility() == VISIBLE ? (int) getResources().getDimension(R.dimen.order_detail_weather_height) : 0;
    }

    public OrderDetailTipWidget getDetailTipWidget() {
        return tipWidget;
    }
}
