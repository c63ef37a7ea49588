/*
 * Reads the com.baidu.waimai.link.* entries from the application's manifest meta-data: aid,
 * channel, host, port, wakelock flag and call activity. Every lookup fetches the ApplicationInfo
 * anew with GET_META_DATA; on failure the int path returns -1 and the string path returns null,
 * and the public getters pass those through or derive from them.
 */
package com.baidu.waimai.link.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppMetaData {
    private static int getMetaInt(Context context, String name) {
        ApplicationInfo info = null;
        try {
            info = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 covers a failed lookup or no meta-data at all; a bundle that lacks this key instead
        // gives Bundle.getInt's default 0.
        if ((info == null) || (info.metaData == null)) {
            return -1;
        }

        return info.metaData.getInt(name);
    }

    public static String getAid(Context context) {
        // Concatenation turns the int into text, so a failed lookup yields the string "-1", never
        // null.
        return getMetaInt(context, "com.baidu.waimai.link.aid") + "";
    }

    public static String getChannel(Context context) {
        return getMetaString(context, "com.baidu.waimai.link.channel");
    }

    private static String getMetaString(Context context, String name) {
        ApplicationInfo info = null;
        try {
            info = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((info == null) || (info.metaData == null)) {
            return null;
        }
        // Bundle.getString gives null both for a missing key and for a value stored as another
        // type, such as a number.
        return info.metaData.getString(name);
    }

    public static String getHost(Context context) {
        return getMetaString(context, "com.baidu.waimai.link.host");
    }

    public static boolean isWakeLockEnabled(Context context) {
        // Only the value 1 enables it; a missing key (0) or a failed lookup (-1) both mean
        // disabled.
        return getMetaInt(context, "com.baidu.waimai.link.wakelock") == 1;
    }

    public static int getPort(Context context) {
        return getMetaInt(context, "com.baidu.waimai.link.port");
    }

    /**
     * Returns {package, full class name}, or null when the entry is absent or has no package part.
     */
    public static String[] getCallActivity(Context context) {
        try {
            String act = getMetaString(context,
                    "com.baidu.waimai.link.callactivity");

            String pkg = "";
            if (!TextUtils.isEmpty(act)) {
                // Splits at the last dot, e.g. "com.example.app.Main" gives package
                // "com.example.app"; a name with no dot makes lastIndexOf return -1, substring
                // throws, and the catch returns null.
                pkg = act.substring(0, act.lastIndexOf("."));
            }

            if (TextUtils.isEmpty(act) || TextUtils.isEmpty(pkg)) {
                return null;
            } else {
                return new String[] { pkg, act };
            }
        } catch (Exception e) {
            return null;
        }
    }
}
