/*
 * Supplies device and app facts to the host: a CUID from CommonParam, the app's version name, OS
 * release, device model and screen size, plus private meta-data lookups. CUID and version name are
 * fetched through the host bridge's application context and cached in static fields, where an
 * empty string means not loaded yet. Failures and a missing context give empty strings or zeros
 * instead of exceptions, so callers get a value even before the bridge has a context.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

public final class MetaDataUtil {

    private static String mCuiId = "";

    private MetaDataUtil() {

    }

    public static String getCuid() {
        // An empty cache triggers another fetch, so a call made before the context exists is
        // retried on the next call.
        if (!TextUtils.isEmpty(mCuiId)) {
            return mCuiId;
        } else {
            if (HostBridge.getApplicationContext() != null) {
                mCuiId = CommonParam.getCUID(HostBridge.getApplicationContext());
                return mCuiId;
            }
        }
        return "";
    }

    private static String mAppVersionName = "";

    public static String getVersionName() {
        if (!TextUtils.isEmpty(mAppVersionName)) {
            return mAppVersionName;
        } else {
            try {
                if (HostBridge.getApplicationContext() != null) {
                    // The GET_CONFIGURATIONS flag only adds configuration details; versionName
                    // comes from the PackageInfo either way. Any exception, such as a failed
                    // package lookup, is swallowed and gives "".
                    mAppVersionName = HostBridge.getApplicationContext().getApplicationContext().getPackageManager().
                            getPackageInfo(HostBridge.getApplicationContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
                    return mAppVersionName;
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    /**
     * Get meta-data of integer format, if do not exist, return -1
     */
    private static int getMetaDataInt(Context context, String param) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is -1 only when the app info or its meta-data bundle cannot be had; once the
        // bundle exists, a missing key gets Bundle.getInt's default of 0.
        int value = -1;
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getInt(param);
        }
        return value;
    }

    /**
     * Get meta-data of string fomat
     */
    private static String getMetaDataString(Context context, String param) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is null when the bundle is unavailable, and getString also returns null for a
        // key absent from the bundle.
        String value = null;
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getString(param);
        }
        return value;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public static String getScreen() {
        try {
            if (HostBridge.getApplicationContext() != null) {
                // Width and height in pixels are joined by an asterisk, for example "1080*1920";
                // without a context the result is "".
                return getScreenWidth(HostBridge.getApplicationContext()) + "*" + getScreenHeight(HostBridge.getApplicationContext());
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static int getScreenWidth(Context context) {
        int screenWidth = 0;
        try {
            // The result stays 0 when the display metrics cannot be read.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        try {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
        }
        return screenHeight;
    }
}
