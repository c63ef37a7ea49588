/*
 * Gathers anti-cheat data for the host app. init reads two manifest meta-data values into static
 * fields and calls PhoneInfoUtil.cleanPhoneInfo. The setters write location, battery and
 * accelerometer values into the shared PhoneInfoUtil phone info. getAsyncCheatData builds the
 * result on one background thread and delivers it through the Handler. init must run before
 * getAsyncCheatData, because that method rejects a null context.
 */
package com.baidu.lbs.waimai.antispam;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.baidu.lbs.waimai.antispam.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外卖反作弊
 */
public class CheatInfoHelper {

    public static final String TAG = "waimai";

    /**
     * 全局Context，必须在调用函数前初始化这个Context，否则使用时取空指针异常
     */
    public static Context mContext;


    /**
     * 作弊信息输出结果key
     */
    public static HashMap<String, String> outputResult = new HashMap<String, String>();
    /**
     * Key under which the result map holds cheatFrom.
     */
    public static String CHEAT_FROM_KEY = "cheatfrom";
    /**
     * Key under which the result map holds the string from PhoneInfoUtil.getCheatInfo.
     */
    public static String CHEATINFO_KEY = "cheatinfo";
    /**
     * 作弊信息产生来源
     */
    public static String cheatFrom = "";
    //密钥
    public static String key = "";

    /**
     * Created when the class loads, so callbacks are posted to the Looper of the thread that first
     * loaded this class; loading it on a thread without a Looper throws.
     */
    public static Handler handler = new Handler();


    /**
     * One worker thread, so queued requests run one at a time in submission order.
     */
    public static ExecutorService executorService = Executors.newSingleThreadExecutor();


    public interface CheatInfoCallback {
        public void onComplete(HashMap<String, String> cheatInfoOutput);
    }

    /**
     * 初始化外卖反作弊sdk，在Application中调用一次即可。
     */
    public static void init(Context context) {
        // Keeps the application context rather than the caller's context, so an activity passed in
        // is not held in this static field.
        mContext = context.getApplicationContext();
        ApplicationInfo info;
        try {
            info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data at all, metaData is null and the resulting
            // NullPointerException reaches the second catch; a single missing name just yields
            // null.
            cheatFrom = info.metaData.getString("WMANTISPAM_USER");
            key = info.metaData.getString("WMANTISPAM_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.Exception e) {
            if (e instanceof NullPointerException) {
                new Exception("Couldn't find meta-data:WMANTISPAM_USER or WMANTISPAM_KEY", e).printStackTrace();
            } else {
                e.printStackTrace();
            }
        }
        PhoneInfoUtil.cleanPhoneInfo();
    }

    /**
     * 异步获取反作弊信息
     */
    public static void getAsyncCheatData(String cuid, final CheatInfoCallback callback) {
        // Both checks run on the caller's thread, so bad input fails before any work is queued.
        mContext = Utils.checkNotNull(mContext, "Context is Null, must init in Application");
        final String cuidChecked = Utils.checkNotEmpty(cuid, "CUID string cannot be empty");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, off the caller's thread.
                String cheatInfoOutputStr = PhoneInfoUtil.getCheatInfo(mContext, cuidChecked);
                final HashMap<String, String> result = new HashMap<String, String>();
                result.put(CHEATINFO_KEY, cheatInfoOutputStr);
                result.put(CHEAT_FROM_KEY, cheatFrom);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned only on the Handler's thread, so outputResult holds the result
                        // of the most recently delivered call.
                        outputResult = result;
                        callback.onComplete(result);
                    }
                });
            }
        });
    }

    public static String getKey() {
        return key;
    }

    public static String getCheatFrom() {
        return cheatFrom;
    }

    /**
     * 设置位置信息
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public static void setLocation(String lat, String lng) {
        // An empty value leaves the previously stored coordinate in place; each coordinate is
        // handled on its own.
        if (!Utils.isEmpty(lat)) {
            PhoneInfoUtil.getPhoneInfo().setLoc_lat(lat);
        }
        if (!Utils.isEmpty(lng)) {
            PhoneInfoUtil.getPhoneInfo().setLoc_lng(lng);
        }
    }

    /**
     * 设置电池电压信息
     */
    public static void setBatteryVoltage(int voltage) {
        PhoneInfoUtil.getPhoneInfo().setBatteryVoltage(voltage);
    }

    /**
     * 设置传感器信息，每组数据须为3个值
     */
    public static void setAccelerometerData(float[] sensorArray1, float[] sensorArray2) {
        // Arrays of any other length are dropped without notice, and each array is checked
        // independently.
        if (sensorArray1.length == 3) {
            PhoneInfoUtil.getPhoneInfo().setAccelerometerData1(sensorArray1);
        }
        if (sensorArray2.length == 3) {
            PhoneInfoUtil.getPhoneInfo().setAccelerometerData2(sensorArray2);
        }
    }

    public static void cleanPhoneInfo() {
        PhoneInfoUtil.cleanPhoneInfo();
    }
}
