package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import me.ele.star.waimaihostutils.homenavi.ChoreographerTicker;
import me.ele.star.waimaihostutils.homenavi.ShakeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Tilt scrolling of a row of tags: it scrolls while the phone is tilted, and stops with the sensors. */
@RunWith(RobolectricTestRunner.class)
public class ScrollViewScrollManagerTest {

    @Test
    public void stoppingTheSensorsStopsATiltScroll() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(orientation);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ScrollViewScrollManager manager = ScrollViewScrollManager.getInstance("atme");
        manager.regisiterScrollView(activity, new SensorSlidingHorizontalScrollView(activity));

        // tilted 30 degrees
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setTimestamp(1).setValues(new float[]{0f, 0f, 30f}).build());
        assertTrue(ScrollEngine.getInstance(activity, "atme").mIsEngining);
        manager.unRegisiterScrollView();
        assertFalse(ScrollEngine.getInstance(activity, "atme").mIsEngining);
        screen.pause().stop().destroy();
    }

    @Test
    public void pausingTheSensorsStopsATiltScroll() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(orientation);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeController controller = ShakeController.getInstance("atme");
        controller.init(activity, new me.ele.star.waimaihostutils.homenavi.SensorSlidingHorizontalScrollView(activity));

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setTimestamp(1).setValues(new float[]{0f, 0f, -30f}).build());
        assertTrue(ChoreographerTicker.getInstance(activity, "atme").running);
        controller.stopSensors();
        assertFalse(ChoreographerTicker.getInstance(activity, "atme").running);
        controller.release();
        screen.pause().stop().destroy();
    }
}
