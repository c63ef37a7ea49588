/*
 * Pushes an order's weather info to an OrderRetryView. With no weather info it calls showRetry and
 * stops; otherwise it passes any non-empty text and GIF URL, then calls initPresenter.
 */
package app.network;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderRetryView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;

/**
 * 天气信息
 *
 */
public class WeatherPresenter extends BasePresenter<OrderRetryView> {

    public WeatherPresenter() {
        super();
        InstantFixClassMap.get(721, 5159);
    }

    /**
     * orderData must be non-null. Text and GIF URL are checked separately, so either, both or
     * neither reach the view before initPresenter.
     */
    public void bindWeather(OrderModel.OrderDetailData orderData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(721, 5160);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5160, this, orderData);
            return;
        }
        OrderModel.OrderDetailData.WeatherInfo weatherInfo = orderData.getWeather_info();
        if (weatherInfo == null) {
            getViewInterface().showRetry();
            return;
        }

        if (!TextUtils.isEmpty(weatherInfo.getText())) {
            getViewInterface().showError(weatherInfo.getText());
        }

        if (!TextUtils.isEmpty(weatherInfo.getGif_url())) {
            getViewInterface().setRetryText(weatherInfo.getGif_url());
        }

        getViewInterface().initPresenter();
    }

}
