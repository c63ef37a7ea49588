/*
 * Static helpers that read device facts: the cuid through CommonParam, the Android release and the
 * model from Build, and whether a package is installed.
 */
package com.baidu.waimai.link.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;

/**
 * Device and app facts that the long link sends with its requests.
 */
public final class Util {

    public static String getCuid(Context context) {
        return CommonParam.getCUID(context);
    }

    public static boolean isEmpty(String value) {
        // True for null or a zero-length string.
        return TextUtils.isEmpty(value);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Asks the package manager for the package; only NameNotFoundException counts as not
        // installed, and any other exception propagates.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
