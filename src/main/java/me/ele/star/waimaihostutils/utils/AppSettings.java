/*
 * Keeps the app's settings and small records in one private shared-preferences file, each read
 * with a default for a missing key and each write made with apply(), which updates memory at once
 * and the disk later. Flags and daily records are stored under prefixed keys, intervals are stored
 * in seconds and read back in milliseconds, and lists are joined into one string. The two
 * anti-spam maps never touch the file: they live in static fields with an expiry time, guarded by
 * the class lock.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.ele.star.waimaihostutils.model.BatteryInfo;

/**
 * The app's settings and small records in shared preferences: switches, one-time and once-a-day
 * flags, intervals from the start-up data, share channels and the user's remarks. The anti-spam
 * data is only cached in memory for its time to live.
 */
public class AppSettings {

    private static final String PREFS_NAME = "waimai_app_settings";
    /**
     * Used when an interval was never set or is not positive.
     */
    private static final long DEFAULT_INTERVAL_SECONDS = 300;

    /**
     * Each anti-spam map pairs with the wall-clock time, in milliseconds, after which it counts as
     * gone; that time is zero until the first save, so reads give null before then.
     */
    private static HashMap<String, String> sCheatData;
    private static long sCheatDataExpiry;
    private static HashMap<String, String> sCheatDataSms;
    private static long sCheatDataSmsExpiry;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Today's date as yyyyMMdd in the device's time zone, so a daily record resets at local
     * midnight.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void saveIntPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The value is stored as its String.valueOf text, so a null becomes the text "null" and a
     * number comes back only as a string.
     */
    public static void savePreferenceString(Context context, String key, Object value) {
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    // ---- flags ----

    public static boolean isFlagSet(Context context, String key) {
        // Stored under "flag_" plus the key; an empty or null key is never set and always reads
        // false.
        return !TextUtils.isEmpty(key) && prefs(context).getBoolean("flag_" + key, false);
    }

    public static void setFlagTrue(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            prefs(context).edit().putBoolean("flag_" + key, true).apply();
        }
    }

    /**
     * True only when the stored day string equals today's, so a record from an earlier day, or
     * none, gives false.
     */
    public static boolean isKeyRecordedToday(Context context, String key) {
        return !TextUtils.isEmpty(key) && today().equals(prefs(context).getString("day_" + key, null));
    }

    public static void recordTimeForKey(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            prefs(context).edit().putString("day_" + key, today()).apply();
        }
    }

    public static boolean isAppUpgradeShownToday(Context context) {
        return isKeyRecordedToday(context, "app_upgrade");
    }

    public static void recordAppUpgradeShow(Context context) {
        recordTimeForKey(context, "app_upgrade");
    }

    /**
     * Reads and sets the mark in one go: only the first call ever on this preferences file gives
     * true, and a second call in the same launch already gives false.
     */
    public static boolean isFirstOpen(Context context) {
        boolean first = !prefs(context).getBoolean("opened", false);
        if (first) {
            prefs(context).edit().putBoolean("opened", true).apply();
        }
        return first;
    }

    // ---- switches ----

    public static boolean isAutoUpdateEnable(Context context) {
        // Defaults to on when never set.
        return prefs(context).getBoolean("auto_update", true);
    }

    public static void setAutoUpdateEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("auto_update", enable).apply();
    }

    /** Whether the account service's test environment is chosen (a developer setting). */
    public static boolean isElePassEvn(Context context) {
        return prefs(context).getBoolean("ele_pass_env", false);
    }

    public static void setElePassEvn(Context context, boolean test) {
        prefs(context).edit().putBoolean("ele_pass_env", test).apply();
    }

    // ---- intervals from the start-up data (seconds), read back in milliseconds ----

    public static void setTimeInterval(Context context, long seconds) {
        prefs(context).edit().putLong("time_interval", seconds).apply();
    }

    public static void setRefreshInterval(Context context, long seconds) {
        prefs(context).edit().putLong("refresh_interval", seconds).apply();
    }

    public static void setLaunchImageInterval(Context context, long seconds) {
        prefs(context).edit().putLong("launch_image_interval", seconds).apply();
    }

    private static long intervalMillis(Context context, String key) {
        long seconds = prefs(context).getLong(key, 0);
        // A missing, zero or negative value falls back to 300 s; for example 60 stored gives 60000
        // ms, and 0 gives 300000 ms.
        return (seconds > 0 ? seconds : DEFAULT_INTERVAL_SECONDS) * 1000L;
    }

    /** How long the app may stay in the background before the splash shows again. */
    public static long getSplashInterval(Context context) {
        return intervalMillis(context, "time_interval");
    }

    /** How long the app may stay in the background before the home polling starts afresh. */
    public static long getPollingResetInterval(Context context) {
        return intervalMillis(context, "refresh_interval");
    }

    // ---- records ----

    public static String getShownCouponIds(Context context) {
        return prefs(context).getString("shown_coupon_ids", "");
    }

    public static void setShownCouponIds(Context context, String[] ids) {
        // Joined with commas; a null array saves "".
        prefs(context).edit().putString("shown_coupon_ids", ids == null ? "" : TextUtils.join(",", ids)).apply();
    }

    public static int[] getShareChannel(Context context) {
        String value = prefs(context).getString("share_channel", "");
        // Nothing stored gives an empty array rather than null; otherwise each comma-separated
        // part goes through NumberUtils.parseInt.
        if (TextUtils.isEmpty(value)) {
            return new int[0];
        }
        String[] parts = value.split(",");
        int[] channels = new int[parts.length];
        for (int k = 0; k < parts.length; k++) {
            channels[k] = NumberUtils.parseInt(parts[k]);
        }
        return channels;
    }

    public static void saveShareChannel(Context context, int[] channels) {
        StringBuilder sb = new StringBuilder();
        // Writes the channels as "1,2,3"; a null or empty array writes "", which getShareChannel
        // reads back as an empty array.
        for (int k = 0; channels != null && k < channels.length; k++) {
            sb.append(k > 0 ? "," : "").append(channels[k]);
        }
        prefs(context).edit().putString("share_channel", sb.toString()).apply();
    }

    public static List<String> getUserRemarks(Context context) {
        String value = prefs(context).getString("user_remarks", "");
        // Remarks are kept one per line, so a remark holding a line break reads back as two, and
        // split drops trailing empty remarks; the result is always a new, changeable list.
        return TextUtils.isEmpty(value) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split("\n")));
    }

    public static void saveUserRemarks(Context context, List<String> remarks) {
        prefs(context).edit().putString("user_remarks", remarks == null ? "" : TextUtils.join("\n", remarks)).apply();
    }

    public static BatteryInfo getBatteryInfo(Context context) {
        BatteryInfo info = new BatteryInfo();
        // Values never saved read as level 0, status 0 and voltage -1.
        info.batteryLevel = prefs(context).getInt("battery_level", 0);
        info.batteryStatus = prefs(context).getInt("battery_status", 0);
        info.batteryVoltage = prefs(context).getInt("battery_voltage", -1);
        return info;
    }

    public static void saveBatteryInfo(Context context, BatteryInfo info) {
        // All three values go in one edit so they are saved together; info must not be null.
        prefs(context).edit().putInt("battery_level", info.batteryLevel).putInt("battery_status", info.batteryStatus)
                .putInt("battery_voltage", info.batteryVoltage).apply();
    }

    // ---- anti-spam data, cached in memory ----

    public static synchronized HashMap<String, String> getAntispamCheatData() {
        // Gives the map only before its expiry, and null after it or before any save; the lock
        // keeps the map and its expiry read as one pair.
        return System.currentTimeMillis() < sCheatDataExpiry ? sCheatData : null;
    }

    public static synchronized void saveAntispamCheatData(HashMap<String, String> data, long ttlSeconds) {
        sCheatData = data;
        // The expiry is now plus ttlSeconds, so a zero or negative ttl makes the data gone at
        // once.
        sCheatDataExpiry = System.currentTimeMillis() + ttlSeconds * 1000L;
    }

    public static synchronized HashMap<String, String> getAntispamCheatDataSms() {
        return System.currentTimeMillis() < sCheatDataSmsExpiry ? sCheatDataSms : null;
    }

    public static synchronized void saveAntispamCheatDataSms(HashMap<String, String> data, long ttlSeconds) {
        sCheatDataSms = data;
        sCheatDataSmsExpiry = System.currentTimeMillis() + ttlSeconds * 1000L;
    }
}
