/*
 * Exposes the device compass to scripts through bridge methods. Start and change requests both
 * look up the sensor service, accelerometer and magnetic sensor on first use, then register one
 * DirectionSensorListener for both sensors. A change request also gives that listener a callback
 * that sends the heading as a "direction" entry, throttled by mSample. mHasStart and mHasChange
 * decide whether registration answers with a plain success status and whether a repeated change
 * request is ignored. Stopping unregisters the listener and resets both flags and the counter.
 */
package com.taobao.windmill.api.basic.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.util.ArrayMap;

import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

public class CompassBridge extends JSBridge {
    private static final String TAG = "CompassBridge";
    private static final String DIRECTION_KEY = "direction";
    /**
     * Number of direction events skipped between two deliveries, so after the first delivery only
     * every 21st event reaches the script.
     */
    private static final int SAMPLE_INTERVAL = 20;

    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    private Sensor mMagneticSensor;
    private DirectionSensorListener mDirectionListener;
    /**
     * Set once listeners are registered; together with mHasChange it makes a repeated change
     * request return without doing anything.
     */
    private boolean mHasStart = false;
    /**
     * True while a change callback is attached; it also stops registerListeners from sending a
     * plain success status, since that callback receives direction data instead.
     */
    private boolean mHasChange = false;
    // -1 until the first direction has been sent, then counts skipped events
    private int mSample = -1;

    @JSBridgeMethod()
    public void startCompass(Map<String, Object> options, BridgeCallback callback) {
        // The flag is cleared only while initSensors runs, so registration always sends this
        // callback its success status; it is then restored so an active change subscription stays
        // marked.
        boolean hasChange = mHasChange;
        mHasChange = false;
        initSensors(options, callback);
        mHasChange = hasChange;
    }

    @JSBridgeMethod()
    public void stopCompass(Map<String, Object> options, BridgeCallback callback) {
        unregisterListeners(callback);
    }

    @JSBridgeMethod()
    public void onCompassChange(Map<String, Object> options, BridgeCallback callback) {
        // A change subscription is already running, so this request is dropped and its callback is
        // never answered.
        if (mHasStart && mHasChange) {
            return;
        }
        mHasChange = true;
        // One map is shared by every delivery of this subscription, and each delivery overwrites
        // its direction entry.
        final Map<String, Object> result = new ArrayMap<>();
        initSensors(options, callback);
        if (mDirectionListener != null) {
            mDirectionListener.setCallback(
                    new DirectionSensorListener.DirectionCallback() {
                        @Override
                        public void onDirectionChanged(float direction) {
                            // Worked throttle: the first event is sent while the counter is -1;
                            // the counter then goes 0, 1, ..., 20 over the next 20 events, and the
                            // 21st event is sent and resets it to 0.
                            if (mSample == -1 || mSample == SAMPLE_INTERVAL) {
                                result.put(DIRECTION_KEY, direction);
                                callback.success(result);
                                mSample = 0;
                            } else {
                                mSample++;
                            }
                        }
                    });
        } else {
            // The listener is created only in registerListeners, so null here means initSensors
            // already finished the callback with a failure; clearing the flag lets a later request
            // try again.
            mHasChange = false;
        }
    }

    /**
     * Each missing service or sensor finishes the callback with FAILED or NOT_SUPPORTED and stops
     * before any listener is registered.
     */
    private void initSensors(Map<String, Object> options, BridgeCallback callback) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) callback.getContext().getSystemService(
                    Context.SENSOR_SERVICE);
            if (mSensorManager == null) {
                callback.finish(Status.FAILED);
                return;
            }
        }

        if (mAccelerometerSensor == null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor == null) {
                callback.finish(Status.NOT_SUPPORTED);
                return;
            }
        }

        if (mMagneticSensor == null) {
            mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (mMagneticSensor == null) {
                callback.finish(Status.NOT_SUPPORTED);
                return;
            }
        }
        registerListeners(options, callback);
    }

    private void registerListeners(Map<String, Object> options, BridgeCallback callback) {
        // One listener instance is registered for both sensors, because a heading needs the latest
        // readings from both.
        if (mDirectionListener == null) {
            mDirectionListener = new DirectionSensorListener();
        }

        if (mSensorManager != null && mAccelerometerSensor != null && mMagneticSensor != null) {
            mSensorManager.registerListener(mDirectionListener, mAccelerometerSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(mDirectionListener, mMagneticSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            mHasStart = true;
            if (!mHasChange) {
                callback.success(Status.SUCCESS);
            }
        } else {
            callback.finish(Status.FAILED);
        }
    }

    private void unregisterListeners(BridgeCallback callback) {
        if (mSensorManager != null && mDirectionListener != null) {
            mSensorManager.unregisterListener(mDirectionListener);
            mHasStart = false;
            mHasChange = false;
            // Back to -1 so that, after the next change request, the first event is sent at once.
            mSample = -1;
            callback.success(Status.SUCCESS);
        } else {
            callback.finish(Status.FAILED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSensorManager != null && mDirectionListener != null) {
            mSensorManager.unregisterListener(mDirectionListener);
            mSensorManager = null;
            mDirectionListener = null;
        }
    }
}
