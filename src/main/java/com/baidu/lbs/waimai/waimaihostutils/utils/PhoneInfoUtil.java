/*
 * Collects device signals (location, battery voltage, accelerometer readings and a device id) and
 * hands them to CheatInfoHelper to build an anti-spam map, which is cached through SharedPrefUtil.
 * Two cached entries exist, one for the SMS flow and one general, each filled by the same
 * createCheatData path on a cache miss. Sensor sampling uses one shared SensorInfo, so initSensor
 * must run before getSensorData.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.BatteryInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PhoneInfoUtil {

    /**
     * Created lazily by initSensor and shared by every static sensor method; it stays null until
     * initSensor is first called.
     */
    private static SensorInfo sensorInfo;

    private static final int SENSOR_MAX_TIMES = 4;     //传感器采集次数
    /**
     * Evaluates to 300 and is passed as the expiry to both cache saves.
     */
    private static final long CACHE_EXPIRED = 5 * 60;  //缓存有效期


    /**
     * Returns -1 instead of throwing when HostBridge fails; getLoc_Lng below follows the same
     * rule.
     */
    public static double getLoc_Lat() {
        double locLat = -1;
        try {
            locLat = HostBridge.getLocationLat();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locLat;
    }

    public static double getLoc_Lng() {
        double locLng = -1;
        try {
            locLng = HostBridge.getLocationLng();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locLng;
    }

    /**
     * Safe to call repeatedly: the SensorInfo is built once, and the listener is registered only
     * if it is not already registered.
     */
    public static void initSensor(Context context) {
        if (sensorInfo == null) {
            sensorInfo = new SensorInfo(context, SENSOR_MAX_TIMES);
        }
        try {
            if (!sensorInfo.isRegister()) {
                sensorInfo.registerListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException if initSensor has never been called, because sensorInfo is still
     * null.
     */
    public static float[] getSensorData(int index) {
        return sensorInfo.getSensorData(index);
    }

    public static void unRegisterAccelerometer() {
        if (sensorInfo != null) {
            sensorInfo.unRegisterListener();
        }
    }

    /**
     * Each subscription runs a fresh cache lookup, emits exactly one map and then completes; no
     * onError is ever sent.
     */
    public static Observable<HashMap<String, String>> getCheatInfoSMSObservable(final Context context) {
        Observable<HashMap<String, String>> cheatInfoObservable = Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
            @Override
            public void call(final Subscriber<? super HashMap<String, String>> subscriber) {
                PhoneInfoUtil.getCheatInfoWithSmsPhone(context, new CheatInfoHelper.CheatInfoCallback() {
                    @Override
                    public void onComplete(HashMap<String, String> map) {
                        subscriber.onNext(map);
                        subscriber.onCompleted();
                    }
                });
            }
        });
        return cheatInfoObservable;
    }

    /**
     * On a cache hit the callback runs synchronously on the caller's thread; on a miss the
     * generated map is cached before the callback receives it.
     */
    public static void getCheatInfoWithSmsPhone(final Context context, final CheatInfoHelper.CheatInfoCallback callback) {
        HashMap<String, String> antispamMapSMS = SharedPrefUtil.getAntispamMapSMS();
        if (antispamMapSMS != null) {
            callback.onComplete(antispamMapSMS);
        } else {
            createCheatData(context, new CheatInfoHelper.CheatInfoCallback() {
                @Override
                public void onComplete(HashMap<String, String> map) {
                    SharedPrefUtil.saveAntispamMapSMS(map, CACHE_EXPIRED);
                    callback.onComplete(map);
                }
            });
        }
    }

    /**
     * Uses a separate cache entry from the SMS variant, so the two maps expire and refresh
     * independently.
     */
    public static void getCheatInfo(final Context context, final CheatInfoHelper.CheatInfoCallback callback) {
        HashMap<String, String> antispamMap = SharedPrefUtil.getAntispamMap();
        if (antispamMap != null) {
            callback.onComplete(antispamMap);
        } else {
            createCheatData(context, new CheatInfoHelper.CheatInfoCallback() {
                @Override
                public void onComplete(HashMap<String, String> map) {
                    SharedPrefUtil.saveAntispamMap(map, CACHE_EXPIRED);
                    callback.onComplete(map);
                }
            });

        }
    }


    /**
     * Create cheat info data
     */
    private static void createCheatData(Context context, CheatInfoHelper.CheatInfoCallback callback) {
        // Falls back to "-1" when the CUID is empty.
        String cuid = "-1";
        if (!WMUtils.isEmpty(CommonParam.getCUID(context))) {
            cuid = CommonParam.getCUID(context);
        }
        try {
            // Voltage is reported as -1 both when no battery info is stored and when reading it
            // throws.
            BatteryInfo batteryInfo = SharedPrefUtil.getBatteryInfo(context);
            if (batteryInfo != null) {
                CheatInfoHelper.setBatteryVoltage(batteryInfo.getBatteryVoltage());
            } else {
                CheatInfoHelper.setBatteryVoltage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CheatInfoHelper.setBatteryVoltage(-1);
        }

        // Concatenating with "" turns the doubles into strings, so a failed lookup is sent as
        // "-1.0".
        CheatInfoHelper.setLocation(getLoc_Lat() + "", getLoc_Lng() + "");

        // The static setters above must run before this call, since the helper reads them when
        // building the data.
        CheatInfoHelper.getAsyncCheatData(cuid, callback);
    }

    /**
     * Reads entries 0 and 2 and swallows any exception, so it returns true for every non-null
     * list, even one too short to supply both entries.
     */
    public static boolean createDynamicPhoneInfo(List<float[]> values) {
        boolean result = false;
        if (values != null) {
            try {
                CheatInfoHelper.setAccelerometerData(values.get(0), values.get(2));
            } catch (Exception e) {

            }
            result = true;
        }
        return result;
    }

    public static boolean isAppFirstStart(Context context) {
        return SharedPrefUtil.isFirstOpen(context);
    }
}
