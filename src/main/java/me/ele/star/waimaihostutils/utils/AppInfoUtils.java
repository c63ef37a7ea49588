/*
 * Supplies app and device details: the app key and version name, each cached in a public static
 * field after its first nonempty lookup through the context from UserSession, plus the OS release,
 * device model and a screen size string. Lookups that need a context return "" while UserSession
 * has no context. The version and screen lookups swallow exceptions and fall back to "" or 0. Two
 * private helpers read application meta-data by key.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.network.UserSession;

public final class AppInfoUtils {
    /**
     * Cache for getAppKey; empty means not yet resolved, so a lookup that yields "" is retried on
     * every call.
     */
    public static String appKey = "";
    public static String versionName = "";

    private AppInfoUtils() {
    }

    /**
     * Returns the cached key, else resolves it with Utils.getAppKey on the session context and
     * stores it; returns "" without caching when there is no context.
     */
    public static String getAppKey() {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        } else if (UserSession.getContext() != null) {
            appKey = Utils.getAppKey(UserSession.getContext());
            return appKey;
        }
        return "";
    }

    /**
     * Reads versionName from the package info of the session context's own package and caches it;
     * an exception or a missing context yields "" and leaves the cache empty, so the next call
     * tries again.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            if (UserSession.getContext() != null) {
                versionName = UserSession.getContext().getApplicationContext().getPackageManager()
                        .getPackageInfo(UserSession.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
                return versionName;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns -1 when the application info or its meta-data bundle cannot be read; otherwise the
     * Bundle's getInt value, which is 0 when the key is absent.
     */
    private static int getMetaDataInt(Context context, String key) {
        int ret = -1;
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if(applicationInfo != null && applicationInfo.metaData != null) {
            ret = applicationInfo.metaData.getInt(key);
        }

        return ret;
    }

    /**
     * Same lookup as getMetaDataInt, but the result is null when the info or meta-data is missing,
     * or when the key is absent.
     */
    private static String getMetaDataString(Context context, String key) {
        String ret = null;
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if(applicationInfo != null && applicationInfo.metaData != null) {
            ret = applicationInfo.metaData.getString(key);
        }

        return ret;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Builds "width*height" in pixels, for example 1080*1920; returns "" when there is no session
     * context or a lookup throws.
     */
    public static String getAppInfoSuffix() {
        try {
            if (UserSession.getContext() != null) {
                return getScreenWidth(UserSession.getContext()) + "*" + getScreenHeight(UserSession.getContext());
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Yields 0 if the resources or display metrics cannot be read; getScreenHeight follows the
     * same rule.
     */
    public static int getScreenWidth(Context context) {
        int ret = 0;

        try {
            ret = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
        }

        return ret;
    }

    public static int getScreenHeight(Context context) {
        int ret = 0;

        try {
            ret = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
        }

        return ret;
    }
}
