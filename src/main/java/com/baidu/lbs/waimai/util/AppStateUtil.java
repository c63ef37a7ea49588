/*
 * Reads and writes app state kept in the shared preferences returned by SharedPrefsUtil. That
 * state is a pause timestamp, per-bubble markers, two refresh intervals with defaults, and a
 * battery snapshot stored as JSON. The readers return a fallback instead of throwing when a value
 * is missing or malformed. isBubbleShownToday and isBubbleSaved both read the key from
 * entry.getBubbleSavedInfo(): the first reads it as millisecond text, the second as a boolean.
 */
package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.BatteryInfo;
import com.baidu.lbs.waimai.model.HomeModel;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 与app状态相关的util工具类
 */
public final class AppStateUtil {

    /**
     * 记录暂停前台app的时间
     */
    public static void recordPauseAppTime(Context context) {
        // A null context skips the write silently, so the stored pause time keeps its previous
        // value.
        if (context != null) {
            SharedPreferences sp = SharedPrefsUtil.getSharedPrefs(context);
            SharedPrefsUtil.putLongPref(sp, "KEY_SETTING_PAUSE_APP_TIME",
                    System.currentTimeMillis());
        }
    }

    /**
     * 判断这个气泡今天是否被提示过
     * @return true 已经被显示了，false 还没有被显示过
     */
    public static boolean isBubbleShownToday(Context context, HomeModel.EightEntry entry) {
        try {
            SharedPreferences sp = SharedPrefsUtil.getSharedPrefs(context);
            // An entry without a bubble counts as not shown, and no stored value is read.
            if (entry.getBubble() == null) {
                return false;
            }
            // The stored text is expected to be epoch milliseconds; empty or missing means never
            // shown.
            String val = SharedPrefsUtil.getStringPref(sp, entry.getBubbleSavedInfo(), "");
            if (TextUtils.isEmpty(val)) {
                return false;
            }
            try {
                Calendar cal = Calendar.getInstance();
                // Builds a yyyymmdd day key; MONTH is zero-based, so month index 2 and day 5 give
                // year*10000 + 300 + 5.
                int day_now = cal.get(Calendar.YEAR) * 10000 +
                        (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);

                // The same Calendar is reused because day_now is already computed; non-numeric
                // text throws here and falls to the inner catch, ending in false.
                cal.setTimeInMillis(Long.parseLong(val));
                int day_old = cal.get(Calendar.YEAR) * 10000 +
                        (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);

                // Any two times on the same calendar day in the default time zone count as the
                // same day.
                return day_now == day_old;
            } catch (Exception e) {
                // do nothing
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long getHomeRefreshInterval(Context context) {
        SharedPreferences sp = SharedPrefsUtil.getSharedPrefs(context);
        // The default is 300000 ms, which is 5 minutes.
        return SharedPrefsUtil.getLongPref(sp, "KEY_HOME_NEED_REFRESH_TIME",
                300000L);
    }

    /**
     * 判断气泡是否存储成功
     * @return true 气泡存储成功
     */
    public static boolean isBubbleSaved(Context context, HomeModel.EightEntry entry) {
        try {
            SharedPreferences sp = SharedPrefsUtil.getSharedPrefs(context);
            // Without a bubble the result is false; a missing key is read with SharedPrefsUtil's
            // own default.
            if (entry.getBubble() != null) {
                return SharedPrefsUtil.getBooleanPref(sp, entry.getBubbleSavedInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static long getRefreshInterval(Context context) {
        SharedPreferences sp = SharedPrefsUtil.getSharedPrefs(context);
        // The default is 7200000 ms, which is 2 hours.
        return SharedPrefsUtil.getLongPref(sp, "KEY_NEED_REFRESH_INTERVAL_TIME",
                7200000L);
    }

    public static BatteryInfo getBatteryInfo(Context context) {
        SharedPreferences sp = SharedPrefsUtil.getSharedPrefs(context);
        // A missing or empty value yields null before any JSON parsing.
        String json = SharedPrefsUtil.getStringPref(sp, "KEY_BATTERY_INFO", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON is turned into null rather than an exception.
            return new Gson().fromJson(json, BatteryInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
