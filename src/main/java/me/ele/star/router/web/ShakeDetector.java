/*
 * Detects a shake by counting rapid, large changes in the summed x, y and z sensor readings, then
 * calls the registered OnShakeListener once enough of them arrive close together. onSensorChanged
 * keeps its running state in the public fields, and reset clears that state after each shake or
 * after a pause. A listener must be set before a qualifying burst arrives, because onShake is
 * called on it directly.
 */
package me.ele.star.router.web;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ShakeDetector implements SensorEventListener{



    public interface OnShakeListener {
        public void onShake();
    }

    public OnShakeListener listener;

    /**
     * Default threshold, used when no per-instance threshold has been set. It is static and not
     * final, so changing it affects every detector that has no value of its own.
     */
    public static int SHAKE_THRESHOLD = 10;
    public static final int SHAKE_TIMEOUT_MS = 400;
    public static final int MIN_SHAKE_COUNT = 3;

    /**
     * Maximum gap allowed between consecutive counted movements, whereas SHAKE_TIMEOUT_MS limits
     * the whole burst measured from its first movement.
     */
    public static final int SHAKE_WINDOW_MS = 200;

    public long firstShakeTime = 0;
    public long lastShakeTime;
    public int shakeCount = 0;
    /**
     * Null until setListenerWithThreshold is called; while it is null, the static SHAKE_THRESHOLD
     * applies.
     */
    private Integer shakeThreshold;

    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public float lastZ = 0.0f;

    public ShakeDetector() {
        InstantFixClassMap.get(2991, 19454);
    }

    public void setListener(OnShakeListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2991, 19455);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19455, this, listener);
            return;
        }

        this.listener = listener;
    }

    public void setListenerWithThreshold(OnShakeListener listener, int threshold) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2991, 19456);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19456, this, listener, new Integer(threshold));
            return;
        }

        this.listener = listener;
        this.shakeThreshold = threshold;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2991, 19457);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19457, this, sensorEvent);
            return;
        }

        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        // Compares the sum of the three axes with the sum stored at the last counted movement,
        // rather than checking each axis. After reset the stored values are zero, so the first
        // comparison is against 0. Example: values (3, 4, 9) against stored zeros give a delta of
        // 16, which is above the default of 10.
        float delta = Math.abs(x + y + z - lastX - lastY - lastZ);

        // enough quick movements within the timeout count as one shake
        if (delta > (shakeThreshold != null ? shakeThreshold : SHAKE_THRESHOLD)) {
            long currentTime = System.currentTimeMillis();
            // Starting a burst also sets lastShakeTime to now, so the window test below passes and
            // this first movement is counted.
            if (firstShakeTime == 0) {
                firstShakeTime = currentTime;
                lastShakeTime = currentTime;
            }
            // Example with the defaults: movements at 0, 150 and 300 ms each come within 200 ms of
            // the previous one and reach a count of 3. Since 300 is under 400, onShake fires and
            // the state resets. A gap of 200 ms or more resets the state instead, and the movement
            // that arrives after the gap is not counted.
            if (currentTime - lastShakeTime < SHAKE_WINDOW_MS) {
                lastShakeTime = currentTime;
                shakeCount++;
                lastX = x;
                lastY = y;
                lastZ = z;
                if(shakeCount >= MIN_SHAKE_COUNT && (currentTime - firstShakeTime) < SHAKE_TIMEOUT_MS){
                    listener.onShake();
                    reset();
                }
            } else {
                reset();
            }
        }
    }

    private void reset() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2991, 19458);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19458, this);
            return;
        }

        firstShakeTime = 0;
        shakeCount = 0;
        lastShakeTime = 0;

        lastX = 0.0f;
        lastY = 0.0f;
        lastZ = 0.0f;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2991, 19459);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19459, this, sensor, new Integer(i));
            return;
        }

    }
}
