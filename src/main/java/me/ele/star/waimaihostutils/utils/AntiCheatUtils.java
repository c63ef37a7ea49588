/*
 * Static entry points for anti-cheat data: starting and stopping accelerometer collection through
 * one shared AccelerometerSampler, and fetching a CheatInfoHelper data map. The two fetch methods
 * check their own AppSettings cache first and otherwise call requestCheatInfo, caching the result
 * for CACHE_TTL seconds. requestCheatInfo first pushes the cookie id, battery voltage and location
 * into CheatInfoHelper, then starts the asynchronous request. The sampler calls back into
 * reportAccelerometerData once it has enough readings.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;

import app.network.UserSession;

import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.BatteryInfo;
import rx.Observable;
import rx.Subscriber;

public class AntiCheatUtils {
    /**
     * Matches reportAccelerometerData, which reads the first and third samples, so at least three
     * are needed.
     */
    public static final int SAMPLE_LIMIT = 4;
    public static final long CACHE_TTL = 300;// second

    /**
     * Shared across calls; built with the context of the first startSensorCollection call and
     * reused afterwards.
     */
    public static AccelerometerSampler sampler;

    /**
     * 获取纬度
     */
    public static double getLatitude() {
        // -1 is returned when the session lookup throws; requestCheatInfo then sends it as the
        // string "-1.0".
        double lat = -1;
        try {
            lat = UserSession.getLocationLat();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lat;
    }

    /**
     * 获取经度
     */
    public static double getLongitude() {
        double lng = -1;
        try {
            lng = UserSession.getLocationLng();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lng;
    }

    /**
     * 开始采样
     */
    public static void startSensorCollection(Context context) {
        if (sampler == null) {
            sampler = new AccelerometerSampler(context, SAMPLE_LIMIT);
        }
        try {
            // Skipping while registered keeps an active session from having its readings reset.
            if (!sampler.isRegistered()) {
                sampler.startSampling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取加速器采样信息
     * @param index 采样点
     */
    public static float[] getAccelerometerSample(int index) {
        // Precondition: startSensorCollection must have run first, otherwise sampler is null.
        return sampler.getSample(index);
    }

    /**
     * 停止采样
     */
    public static void stopSensorCollection() {
        if (sampler != null) {
            sampler.stopSampling();
        }
    }

    /**
     * 获取反作弊数据
     */
    public static Observable<HashMap<String, String>> getCheatInfoObservable(final Context context) {
        // Each subscription starts its own fetch, and the map is delivered through onNext from the
        // fetch callback.
        return Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
            @Override
            public void call(final Subscriber<? super HashMap<String, String>> subscriber) {
                fetchCheatInfoWithTtl(context, new CheatInfoHelper.CheatInfoCallback() {
                    @Override
                    public void onComplete(HashMap<String, String> result) {
                        subscriber.onNext(result);
                    }
                });
            }
        });
    }

    /**
     * 带TTL的获取反作弊数据
     */
    public static void fetchCheatInfoWithTtl(final Context context, final CheatInfoHelper.CheatInfoCallback callback) {
        // Served from the SMS cache entry when present; otherwise fetched, stored for CACHE_TTL
        // seconds, and only then passed to the callback.
        final HashMap<String, String> cheatData = AppSettings.getAntispamCheatDataSms();
        if (cheatData != null) {
            callback.onComplete(cheatData);
            return;
        }
        requestCheatInfo(context, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> result) {
                // 缓存结果
                AppSettings.saveAntispamCheatDataSms(result, CACHE_TTL);
                callback.onComplete(result);
            }
        });
    }

    /**
     * 使用默认时间超时的缓存策略
     */
    public static void fetchCheatInfoWithDefaultCache(final Context context, final CheatInfoHelper.CheatInfoCallback callback) {
        // Same flow as fetchCheatInfoWithTtl, but reading and writing the default cache entries.
        final HashMap<String, String> cheatData = AppSettings.getAntispamCheatData();
        if (cheatData != null) {
            callback.onComplete(cheatData);
            return;
        }
        requestCheatInfo(context, new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> result) {
                // 缓存结果
                AppSettings.saveAntispamCheatData(result, CACHE_TTL);
                callback.onComplete(result);
            }
        });
    }

    /**
     * 请求反作弊数据
     */
    private static void requestCheatInfo(final Context context, final CheatInfoHelper.CheatInfoCallback callback) {
        // "-1" stands in when Utils.getCookieId returns an empty value.
        String cookieId = "-1";
        if (!CommonUtils.isStringEmpty(Utils.getCookieId(context))) {
            cookieId = Utils.getCookieId(context);
        }

        try {
            // Voltage falls back to -1 when battery info is missing or reading it throws, so a
            // value is set on every path before the request.
            BatteryInfo batteryInfo = AppSettings.getBatteryInfo(context);
            if (batteryInfo != null) {
                CheatInfoHelper.setBatteryVoltage(batteryInfo.getBatteryVoltage());
            } else {
                CheatInfoHelper.setBatteryVoltage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CheatInfoHelper.setBatteryVoltage(-1);
        }
        // Battery and location are pushed before getAsyncCheatData starts, with doubles turned
        // into strings by concatenation.
        CheatInfoHelper.setLocation("" + getLatitude(), "" + getLongitude());
        CheatInfoHelper.getAsyncCheatData(cookieId, callback);
    }

    /**
     * 上报采样数据
     */
    public static boolean reportAccelerometerData(List<float[]> sampleList) {
        if (sampleList != null) {
            try {
                // With four samples this passes the first and third; a list shorter than three
                // throws here, the exception is ignored, and true is still returned.
                CheatInfoHelper.setAccelerometerData(sampleList.get(0), sampleList.get(2));
            } catch (Exception e) {
                // ignore
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAntiCheatEnabled(Context context) {
        return AppSettings.isFirstOpen(context);
    }
}
