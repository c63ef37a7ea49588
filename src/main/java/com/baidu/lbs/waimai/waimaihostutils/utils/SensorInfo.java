/*
 * Collects up to maxTimes accelerometer readings for anti-cheating data. registerListener resets
 * the sample list and subscribes at UI rate. onSensorChanged appends each reading, skipping up to
 * maxTry repeats that equal the first sample. Once the list is full, it passes the samples to
 * PhoneInfoUtil.createDynamicPhoneInfo and unregisters. getSensorData returns the sample at an
 * index, or {-1,-1,-1} when there is no sensor or no samples.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.waimai.comuilib.log.WMLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 传感器工具类
 */
public class SensorInfo implements SensorEventListener {
    private Context mContext;
    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    /**
     * Number of readings to gather before handing them off; PhoneInfoUtil passes 4.
     */
    private int maxTimes;
    private boolean isRegister = false;
    /**
     * Null after unRegisterListener; registerListener creates a new list.
     */
    private ArrayList<float[]> mSensorDataList;
    /**
     * Counts readings skipped because they matched the first sample. After maxTry (5) skips, such
     * duplicates are stored like any other reading.
     */
    private int currentTry;
    private final int maxTry = 5;

    public SensorInfo(Context context, int mMaxTimes) {
        this.mContext = context;
        this.maxTimes = mMaxTimes;
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 获取传感器采集的数据
     *
     * @param index 采集的数组的位置
     */
    public float[] getSensorData(int index) {
        float[] result;
        if (mSensorManager == null
                || mAccelerometerSensor == null
                || !WMUtils.hasContent(mSensorDataList)) {
            // Only a null or empty list is reported to statistics. With no SensorManager, the two
            // stored defaults count as content, so the fallback happens silently.
            if (!WMUtils.hasContent(mSensorDataList)) {
                HTTPAnalUtil.sendMTJStatistic(mContext, "AntiCheating", "null.sensor.accelerometer");
            }
            result = getDefaultSensorData();
        } else {
            // index is not range-checked here and must be below the current list size.
            result = mSensorDataList.get(index);
        }
        return result;
    }

    /**
     * 默认传感器数据
     */
    public float[] getDefaultSensorData() {
        // A fresh array on every call, so a caller changing it cannot alter later defaults.
        float[] mFloats = new float[3];
        for (int i = 0; i < mFloats.length; i++) {
            mFloats[i] = -1;
        }
        return mFloats;
    }

    public SensorManager getSensorManager() {
        return mSensorManager;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public int getCurrentTry() {
        return currentTry;
    }

    /**
     * 注册传感器服务
     */
    public void registerListener() {
        // Reset before registering so each registration starts a new batch of samples.
        mSensorDataList = new ArrayList<float[]>();
        currentTry = 0;
        if (mSensorManager != null) {
            try {
                //注册加速度传感器服务
                mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // If this returns false, isRegister stays false and no samples arrive, so
                // getSensorData falls back to defaults.
                isRegister = mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
                WMLog.i("AntiSpam", "1：Accelerometer is Registered");
            } catch (Exception e) {
                e.printStackTrace();
                // Two placeholder entries let indexes 0 and 1 be read when registration fails.
                mSensorDataList.add(getDefaultSensorData());
                mSensorDataList.add(getDefaultSensorData());
                HTTPAnalUtil.sendMTJStatistic(mContext, "AntiCheating", "Fail to register AccelerometorSensor");
            }
        } else {
            mSensorDataList.add(getDefaultSensorData());
            mSensorDataList.add(getDefaultSensorData());
        }
    }

    /**
     * 取消注册的传感器服务
     */
    public void unRegisterListener() {
        // Guarded by isRegister, so a repeated call or one after a failed registration does
        // nothing. Clearing the list makes getSensorData return defaults afterwards.
        if (isRegister) {
            mSensorManager.unregisterListener(this);
            isRegister = false;
            mSensorDataList.clear();
            mSensorDataList = null;
        }
    }

    /**
     * 判断是否是注册状态
     */
    public boolean isRegister() {
        return isRegister;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        try {
            int mSensorType = event.sensor.getType();
            if (mAccelerometerSensor != null && mSensorType == Sensor.TYPE_ACCELEROMETER) {
                WMLog.i("AntiSpam", "--：Accelerometer is changed");
                if (mSensorDataList.size() < maxTimes) {
                    float[] mAccelerometerData = new float[3];
                    for (int i = 0; i < 3; i++) {
                        mAccelerometerData[i] = event.values[i];
                    }
                    // Example: with first sample {0,0,9.8}, five identical readings raise
                    // currentTry to 5 without being stored, and a sixth is added. Only element 0
                    // is compared, so repeats of later samples are kept.
                    if (currentTry < maxTry && mSensorDataList.size() > 0
                            && Arrays.equals(mAccelerometerData, mSensorDataList.get(0))) {
                        currentTry++;
                    } else {
                        mSensorDataList.add(mAccelerometerData);
                    }
                } else {
                    // Reached on the first event after the list is full, so the handoff waits for
                    // one extra reading.
                    WMLog.i("AntiSpam", "currentTry=" + currentTry);
                    PhoneInfoUtil.createDynamicPhoneInfo(mSensorDataList);
                    // Stops further events; a later initSensor call registers again and gathers a
                    // new batch.
                    unRegisterListener();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
