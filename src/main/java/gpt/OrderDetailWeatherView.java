package gpt;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;

/**
 * The order detail's weather widget as {@link OrderDetailWeatherPresenter} drives it.
 */
public interface OrderDetailWeatherView extends BaseLayoutViewInterface {

    void showWeatherHint(String text);

    void showWeatherAnimation(String url);

    void showWeatherLayout();

    void hideWeatherLayout();
}
