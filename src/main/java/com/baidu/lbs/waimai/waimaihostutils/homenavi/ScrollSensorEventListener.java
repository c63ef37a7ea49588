/*
 * Turns orientation sensor readings into tilt-driven scrolling: each event's values[2] is checked
 * against a 15 to 45 degree band, and a reading outside the 15 degree dead zone sets a signed
 * speed factor and starts the scroll engine. On every engine frame the callback passes that factor
 * and the milliseconds since the previous frame to the view's flingInSensorMode. A reading back
 * inside the dead zone stops the engine and the view's sensor scrolling.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

public class ScrollSensorEventListener implements SensorEventListener {

    private static final String TAG = ScrollSensorEventListener.class.getSimpleName();

    private static final boolean logFlag = false;

    float ORIENTATION_ORIGINAL = 15f;

    float ORIENTATION_MAX = 45f;

    float orientationPercent ;

    long lastScrollMills ;

    boolean scrolling = false;

    private ISensorScrollView mScrollView;

    private IScrollEngine mScrollEngine ;

    private ScrollEngineCallback mScrollEngineCallback = new ScrollEngineCallback() {

        @Override
        public void onEngineRun() {
            if(lastScrollMills == 0){
                lastScrollMills = SystemClock.uptimeMillis();
            }
            // On the first frame after a start lastScrollMills is 0, so it is set to now and
            // elapsed is 0 rather than the whole uptime.
            int elapsedMills = (int)(SystemClock.uptimeMillis() - lastScrollMills) ;

            lastScrollMills = SystemClock.uptimeMillis();

            if(mScrollView != null) {
                mScrollView.flingInSensorMode(orientationPercent, elapsedMills);
            }
        }
    };
    

	public ScrollSensorEventListener(Context context, ISensorScrollView scrollView, String symbol) {
        mScrollView = scrollView;
        mScrollEngine = ScrollEngineManager.getScrollEngine(context, symbol);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION :
                processOrientationData(event);

                break;
        }

	}

    /**
     * 大于正负15°时敏感
     */
    private void processOrientationData(SensorEvent event) {

        float pitch = event.values[2];
        if (Math.abs(pitch) > ORIENTATION_ORIGINAL) {
            if (pitch > ORIENTATION_MAX) {
                pitch = ORIENTATION_MAX;
            } else if (pitch < -ORIENTATION_MAX) {
                pitch = -ORIENTATION_MAX;
            }
            // Maps the absolute pitch from 15..45 onto 0..1, then adds 0.2 away from zero; e.g.
            // pitch 30 gives 0.5 then 0.7, and pitch -50 is clamped to -45, giving 1 then -1.2.
            orientationPercent = 1f / (ORIENTATION_MAX - ORIENTATION_ORIGINAL) * (Math.abs(pitch) - ORIENTATION_ORIGINAL);

            orientationPercent = pitch > 0 ? orientationPercent + 0.2f : -orientationPercent - 0.2f ;
            enableEngine(true);
        } else {
            enableEngine(false);
        }
    }


    /**
     * Sensor events arrive continuously, so the scrolling flag makes start and stop happen only
     * when the state changes; resetting lastScrollMills makes the next start begin from a zero
     * interval. With no view nothing happens.
     */
    void enableEngine(boolean enable) {
        if (mScrollView != null){
            if (enable){
                if (!scrolling) {
                    scrolling = true;
                    mScrollView.enableSensorScroll(true);
                    mScrollEngine.engineStart(mScrollEngineCallback);
                }
            } else {
                if (scrolling) {
                    scrolling = false;
                    mScrollView.enableSensorScroll(false);
                    mScrollEngine.engineStop();
                    lastScrollMills = 0;
                }
            }
        }
    }

}
