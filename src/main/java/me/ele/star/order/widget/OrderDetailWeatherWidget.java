/*
 * Shows weather for an order by handing the order detail to WeatherPresenter.bindWeather. The
 * presenter then drives the widget through its view callbacks. initPresenter makes the widget
 * visible and showRetry hides it. showError writes text into the label, and setRetryText loads an
 * image into the animation view.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.WeatherPresenter;

import me.ele.star.order.R;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderRetryView;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class OrderDetailWeatherWidget extends MVPLinearLayout<OrderRetryView, WeatherPresenter> implements OrderRetryView {
    public TextView weatherText;
    public SimpleDraweeView weatherAnimation;

    public OrderDetailWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors inflate the same layout, so the weather views exist whichever constructor
     * the framework or code uses.
     */
    public OrderDetailWeatherWidget(Context context) {
        super(context);
        initView(context);
    }

    public void setOrderDetailWeather(OrderModel.OrderDetailData orderDetailData) {
        presenter.bindWeather(orderDetailData);
    }

    @Override
    public WeatherPresenter createPresenter() {
        return new WeatherPresenter();
    }

    private void initView(Context context) {
        // View.inflate with this as root attaches the layout directly under the widget.
        inflate(context, R.layout.order_datil_weather, this);
        weatherText = (TextView) findViewById(R.id.weather_text);
        weatherAnimation = (SimpleDraweeView) findViewById(R.id.weather_animation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void showError(String error) {
        weatherText.setText(error);
    }

    @Override
    public void setRetryText(final String weatherAnimationText) {
        // Image loading is delayed by 400 ms through the view's message queue. A null or empty
        // string is checked when the task runs and skips the load.
        weatherAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(weatherAnimationText))
                    ImageLoader2.loadImage(weatherAnimationText, weatherAnimation);
            }
        }, 400);

    }

    @Override
    public void initPresenter() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showRetry() {
        setVisibility(GONE);
    }


}
