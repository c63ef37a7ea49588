/*
 * Checks that OrderDetailWeatherWidget shows the weather text from an order's detail data and
 * hides itself when the data has no weather_info. The same widget is reused, so the second call
 * must undo what the first one did.
 */
package com.baidu.lbs.waimai.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import me.ele.star.order.model.OrderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailWeatherWidgetTest {

    private OrderDetailWeatherWidget widget;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fresco is initialised only once per process, because setUp runs before each test.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        widget = new OrderDetailWeatherWidget(activity);
    }

    @Test
    public void anOrderWithWeatherShowsItsHintAndOneWithoutHidesTheWidget() {
        OrderModel.OrderDetailData rainy = new OrderModel.OrderDetailData();
        rainy.weather_info = new OrderModel.OrderDetailData.WeatherInfo();
        rainy.weather_info.text = "Rain on the way, the rider may be late";
        widget.setOrderDetailWeather(rainy);

        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals("Rain on the way, the rider may be late",
                ((TextView) widget.findViewById(R.id.weather_text)).getText().toString());

        // A fresh OrderDetailData has no weather_info set by the test, and for that case the
        // widget is expected to turn GONE.
        widget.setOrderDetailWeather(new OrderModel.OrderDetailData());
        assertEquals(View.GONE, widget.getVisibility());
    }
}
