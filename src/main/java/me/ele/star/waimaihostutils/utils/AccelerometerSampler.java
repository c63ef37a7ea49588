/*
 * Collects a few distinct accelerometer readings, hands them to
 * AntiCheatUtils.reportAccelerometerData, then unregisters itself. startSampling resets the list
 * and the retry counter and registers this listener at UI rate. onSensorChanged then appends x, y,
 * z copies until the list reaches sampleLimit, and the event after that reports and calls
 * stopSampling, which drops the list. getSample reads from that shared list, or returns a -1
 * triple when data is unavailable. When there is no sensor manager, or registration throws, two -1
 * placeholders are stored instead.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.ele.star.comuilib.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class AccelerometerSampler implements SensorEventListener {
    /**
     * Used to get the sensor service in the constructor and as the context for analytics records.
     */
    public Context context;

    /**
     * Null until startSampling runs and again after stopSampling; holds copied readings, or two
     * placeholders when registration was impossible.
     */
    public ArrayList<float[]> samples;

    public SensorManager sensorManager;

    public Sensor accelerometer;

    public int sampleLimit;

    /**
     * Taken from registerListener's result; stopSampling does nothing while it is false.
     */
    public boolean registered = false;

    public int retryCount;

    /**
     * Caps how many readings equal to the first sample may be dropped in one session.
     */
    public final int maxRetries = 5;

    public AccelerometerSampler(Context context, int sampleLimit) {
        this.context = context;
        this.sampleLimit = sampleLimit;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 获取加速器采样信息
     * @param index 采样点
     */
    public float[] getSample(int index) {
        // Precondition: index must be below samples.size(), otherwise get throws.
        if (sensorManager != null && accelerometer != null && CommonUtils.isListNotEmpty(samples)) {
            return samples.get(index);
        } else {
            // The missing-data record is written only when the list check fails, not when only the
            // sensor or manager is absent.
            if (!CommonUtils.isListNotEmpty(samples)) {
                HTTPAnalUtil.saveRecord(context, "AntiCheating", "null.sensor.accelerometer");
            }
        }
        return createEmptySample();
    }

    /**
     * Builds a {-1, -1, -1} triple that marks an unavailable reading.
     */
    public float[] createEmptySample() {
        float[] value = new float[3];
        for (int i = 0; i < value.length; i++) {
            value[i] = -1;
        }
        return value;
    }

    public SensorManager getSensorManager() {
        return sensorManager;
    }

    public int getSampleLimit() {
        return sampleLimit;
    }

    public void setSampleLimit(int sampleLimit) {
        this.sampleLimit = sampleLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void startSampling() {
        // Each start discards earlier readings and the duplicate counter.
        samples = new ArrayList<float[]>();
        retryCount = 0;
        if (sensorManager != null) {
            try {
                accelerometer = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                registered = sensorManager.registerListener(this,
                        accelerometer, SensorManager.SENSOR_DELAY_UI);
                Logger.debug("AntiSpam", "1：Accelerometer is Registered");
            } catch (Exception e) {
                e.printStackTrace();
                // The two placeholders keep the list non-empty, so later getSample calls do not
                // write the missing-data record.
                samples.add(createEmptySample());
                samples.add(createEmptySample());
                HTTPAnalUtil.saveRecord(context, "AntiCheating", "Fail to register AccelerometorSensor");
            }
        } else {
            samples.add(createEmptySample());
            samples.add(createEmptySample());
        }

    }

    public void stopSampling() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
            // Clearing and nulling happen only together with unregistering, so a failed
            // registration keeps its placeholders.
            samples.clear();
            samples = null;
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            int sensorType = event.sensor.getType();
            if (accelerometer != null) {
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    Logger.debug("AntiSpam", "--：Accelerometer is changed");
                    if (samples.size() < sampleLimit) {
                        // A fresh array is filled so each stored sample stays independent of
                        // event.values.
                        float[] value = new float[3];
                        for (int i = 0; i < value.length; i++) {
                            value[i] = event.values[i];
                        }
                        // 防止加速器长时间不变
                        if (retryCount < maxRetries && samples.size() > 0 && Arrays.equals(value, samples.get(0))) {
                            retryCount++;
                        } else {
                            samples.add(value);
                        }
                    } else {
                        // Reached on the first event after the list already holds sampleLimit
                        // entries; with a limit of 4, the fifth accepted event reports and
                        // unregisters.
                        Logger.debug("AntiSpam", "currentTry=" + retryCount);
                        // 上报加速器数据
                        AntiCheatUtils.reportAccelerometerData(samples);
                        // 传完数据，注销监听器
                        stopSampling();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
