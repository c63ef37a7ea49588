/*
 * createBasicInfoMap gathers the facts from the activity into a new map and then puts that map in
 * place as a whole. getBasicInfoMap therefore returns the last complete set, or an empty map
 * before the first call. The map's insertion order fixes the order of the rows. The version,
 * operator and network helpers return "" or a fallback word rather than null, and they can also be
 * called on their own.
 */
package com.baidu.iwm.wmopm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;

/**
 * The device and app facts shown on the operation page's basic info tab and sent with a network
 * diagnosis.
 */
public final class BasicInfoUtils {
    private static LinkedHashMap<String, String> basicInfoMap = new LinkedHashMap<String, String>();

    private BasicInfoUtils() {
    }

    public static void createBasicInfoMap(Activity activity) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("VersionName", getVersionName(activity));
        map.put("Model", Build.MODEL);
        map.put("Brand", Build.BRAND);
        // For example "Android 11 (30)": the release name followed by the API level.
        map.put("OS", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example "1080x2340 @440dpi".
        map.put("Screen", metrics.widthPixels + "x" + metrics.heightPixels + " @" + metrics.densityDpi + "dpi");
        map.put("NetType", getNetType(activity));
        map.put("Operator", getOperatorCode(activity));
        // The finished map is assigned in one step, so a reader never sees it half filled.
        basicInfoMap = map;
    }

    public static LinkedHashMap<String, String> getBasicInfoMap() {
        return basicInfoMap;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package or version name gives "", so the map never holds null for it.
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The network operator as MCC+MNC, or "" when there is none.
     */
    public static String getOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager != null ? manager.getNetworkOperator() : null;
        // A missing telephony service or a null operator gives "".
        return operator != null ? operator : "";
    }

    /**
     * "WIFI", the mobile network's name, or "NONE" without a connection.
     */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // The mobile subtype name, such as "LTE"; "MOBILE" when that name is null or empty.
        return info.getSubtypeName() != null && !info.getSubtypeName().isEmpty() ? info.getSubtypeName() : "MOBILE";
    }
}
