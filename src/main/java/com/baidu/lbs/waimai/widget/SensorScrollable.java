package com.baidu.lbs.waimai.widget;

/**
 * A horizontal list that tilting the phone can scroll.
 */
public interface SensorScrollable {

    void enableSensorScroll(boolean enable);

    /** percent: how far the phone tilts, fps: the sensor's rate. */
    void flingInSensorMode(float percent, int fps);
}
