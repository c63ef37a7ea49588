/*
 * Sets the weather widget's state from the order's weather info in one call. The widget is hidden
 * when there is no info or both its text and animation URL are empty. Otherwise it is shown with
 * whichever of the two parts is present.
 */
package gpt;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;

import me.ele.star.order.model.OrderModel;

/**
 * Shows the order's weather info: without any, the widget is hidden; otherwise its hint text and
 * its animation, each only when given.
 */
public class OrderDetailWeatherPresenter extends BaseLayoutPresenter<OrderDetailWeatherView> {

    public void setDetailData(OrderModel.OrderDetailData detailData) {
        OrderDetailWeatherView view = getViewInterface();
        // Without a view nothing changes, while a null order hides the widget.
        if (view == null) {
            return;
        }
        OrderModel.OrderDetailData.WeatherInfo weatherInfo = detailData == null ? null : detailData.getWeather_info();
        if (weatherInfo == null
                || (TextUtils.isEmpty(weatherInfo.getText()) && TextUtils.isEmpty(weatherInfo.getGif_url()))) {
            view.hideWeatherLayout();
            return;
        }
        view.showWeatherLayout();
        if (!TextUtils.isEmpty(weatherInfo.getText())) {
            view.showWeatherHint(weatherInfo.getText());
        }
        if (!TextUtils.isEmpty(weatherInfo.getGif_url())) {
            view.showWeatherAnimation(weatherInfo.getGif_url());
        }
    }
}
