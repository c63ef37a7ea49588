/*
 * Displays a weather line and an animated image on the order detail screen. Order data goes
 * through setOrderDetailWeather to OrderDetailWeatherPresenter, which calls back showWeatherText,
 * showWeatherAnimation, show and hide. Beyond the two child views cached in initView, the widget
 * keeps no state of its own.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.view.OrderDetailWeatherView;

import gpt.OrderDetailWeatherPresenter;

public class OrderDetailWeatherWidget extends MVPLinearLayout implements OrderDetailWeatherView {

    private TextView weatherTextView;
    private SimpleDraweeView weatherAnimationView;

    /**
     * Delegates to the overridable createWeatherPresenter, so a subclass can supply a different
     * OrderDetailWeatherPresenter while the cast in setOrderDetailWeather stays valid.
     */
    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createWeatherPresenter();
    }


    public OrderDetailWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailWeatherWidget(Context context) {
        super(context);
        initView(context);
    }

    public void setOrderDetailWeather(OrderModel.OrderDetailData detailData) {
        ((OrderDetailWeatherPresenter) mPresenter).bindData(detailData);
    }

    protected OrderDetailWeatherPresenter createWeatherPresenter() {
        return new OrderDetailWeatherPresenter();
    }

    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_datil_weather, this);
        weatherTextView = (TextView) findViewById(OrderResources.Id.weather_text);
        weatherAnimationView = (SimpleDraweeView) findViewById(OrderResources.Id.weather_animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void showWeatherText(String text) {
        weatherTextView.setText(text);
    }


    @Override
    public void showWeatherAnimation(final String url) {
        // Defers the load by 400 ms on the animation view's message queue. The empty-url check
        // happens when the runnable runs, so an empty or null url posts a task that does nothing.
        // Each call posts its own task.
        weatherAnimationView.postDelayed(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    FrescoUtils.loadGifPicOnNet(weatherAnimationView, url);
                }
            }
        }, 400);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
