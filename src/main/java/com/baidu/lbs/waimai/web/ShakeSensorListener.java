/*
 * Accelerometer listener that turns rapid jolts into a single shake event for its ShakeListener. A
 * reading counts as a jolt when x+y+z differs from the stored sum by more than 10. Jolts under 200
 * ms apart are counted, and a longer gap resets all state. Three counted jolts within 400 ms of
 * the first call onShake and reset the state.
 */
package com.baidu.lbs.waimai.web;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeSensorListener
        implements SensorEventListener {
    private ShakeListener listener;
    private int shakeCount = 0;
    private long lastShakeTime;
    /**
     * Zero means no series is in progress, so the next jolt starts a new one.
     */
    private long firstShakeTime = 0;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    private void resetState() {
        lastShakeTime = 0l;
        firstShakeTime = 0l;
        shakeCount = 0;
        lastX = 0f;
        lastY = 0f;
        lastZ = 0f;
    }

    public final void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        // Only the summed axes are compared, so opposite changes on two axes can cancel out.
        if (Math.abs(x + y + z - lastX - lastY - lastZ) > 10) {
            long time = System.currentTimeMillis();

            if (firstShakeTime == 0) {
                firstShakeTime = time;
                lastShakeTime = time;
            }

            // 收集连续摇动的时间间隔
            if ((time - lastShakeTime) < 200) {
                lastShakeTime = time;
                shakeCount++;

                lastX = x;
                lastY = y;
                lastZ = z;
            } else {
                // The reset also zeroes the stored axes, so this jolt is not counted, and the next
                // reading is compared against a sum of 0.
                resetState();
            }

            // 400ms内摇晃至少3次, 认为摇晃有效
            if ((shakeCount >= 3) && ((time - firstShakeTime) < 400)) {
                listener.onShake();
                resetState();
            }
        }
    }

    public static interface ShakeListener {
        void onShake();
    }
}
