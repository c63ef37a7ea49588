/*
 * Small app helpers that never throw to the caller: each catches failures and returns a fixed
 * fallback, "" for CUID and version name, false for the install check, -1 for parsing. Null
 * contexts are checked up front.
 */
package com.baidu.waimai.link.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.android.common.util.CommonParam;

public final class AppUtil {
    public static String getCuid(Context context) {
        if (context == null) {
            return "";
        }

        String cuid = "";
        try {
            // Any exception from CommonParam is swallowed, so "" means either a null context or a
            // failed lookup.
            cuid = CommonParam.getCUID(context);
        } catch (Exception e) {
        }

        return cuid;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        if ((context == null) || (isBlank(pkg))) {
            return false;
        }

        PackageManager pm = context.getPackageManager();

        if (pm != null) {
            try {
                // The info returned is ignored; reaching the next line means the package resolved,
                // while a missing package throws and falls through to false.
                pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * Only null or zero length count as blank; "  " is not blank.
     */
    public static boolean isBlank(String str) {
        try {
            if ((str != null) && (str.length() > 0)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static int parseInt(String str) {
        try {
            // Null, non-numeric or out-of-range text all give -1, which is indistinguishable from
            // a parsed "-1".
            return Integer.valueOf(str).intValue();
        } catch (Exception e) {
        }
        return -1;
    }

    public static String getVersionName(Context context) {
        String version = "";
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo(
                            context.getPackageName(), 0);
                    if ((info != null) && (info.versionName != null)) {
                        return info.versionName;
                    }
                } catch (Exception e) {
                }
            }
        }

        return version;
    }
}
