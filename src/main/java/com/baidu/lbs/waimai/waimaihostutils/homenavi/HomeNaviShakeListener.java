/*
 * Callback that reports a horizontal scroller's gestures, with one int code per kind.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

public interface HomeNaviShakeListener {

    int SHAKE_TYPE_DRAG      = 1;

    int SHAKE_TYPE_SCROLL    = 2;

    int SHAKE_TYPE_SHAKE     = 3;

    int SHAKE_TYPE_SENSOR_SCROLL = 4; //传感器驱动的滚动

    void onShake(int shakeType);
}
