/*
 * Shows the weather hint text and an animated weather image on the order detail page, with a
 * presenter deciding content and visibility. setOrderDetailWeather passes order data to the
 * presenter, which calls back showWeatherHint, showWeatherAnimation and showWeatherLayout or
 * hideWeatherLayout; the header widget may also hide it directly.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.OrderDetailWeatherPresenter;
import gpt.OrderDetailWeatherView;

/**
 * @title 订单详情页天气widget，包括天气提示和天气动画
 */

public class OrderDetailWeatherWidget extends MVPLinearLayout<OrderDetailWeatherView, OrderDetailWeatherPresenter> implements OrderDetailWeatherView {
    private TextView weatherTextView;
    private SimpleDraweeView weatherAnimationView;

    public OrderDetailWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailWeatherWidget(Context context) {
        super(context);
        initViews(context);
    }
    public void setOrderDetailWeather(final OrderModel.OrderDetailData detailData) {
    	mPresenter.setDetailData(detailData);
    }

    @Override
    protected OrderDetailWeatherPresenter createPresenter() {
        return new OrderDetailWeatherPresenter();
    }
    private void initViews(Context context) {

        inflate(context, R.layout.order_datil_weather, this);
        weatherTextView = (TextView) findViewById(R.id.weather_text);
        weatherAnimationView = (SimpleDraweeView) findViewById(R.id.weather_animation);

    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
	

	@Override
	public void showWeatherHint(String text) {
		weatherTextView.setText(text);
	}

    @Override
    public void showWeatherAnimation(final String url) {

        // The animation load is posted 400 ms later on the image view's queue, and a null or empty
        // url skips loading, leaving whatever image was shown before.
        weatherAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.displayAnimatedImage(weatherAnimationView, url);
                }

            }
        }, 400);
    }

    @Override
    public void showWeatherLayout() {
        // Visibility applies to the whole widget, which is what the header checks when sizing and
        // fading the weather area.
        setVisibility(VISIBLE);
    }

    @Override
    public void hideWeatherLayout() {
        setVisibility(GONE);
    }
}
