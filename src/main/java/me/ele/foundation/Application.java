/*
 * Exposes process-wide application facts (the Context, label, package name, version name and code,
 * and manifest meta-data) through static getters backed by lazily filled static caches. Every
 * getter first goes through getApplicationContext, which returns an explicitly set Context or
 * falls back to reflection on the framework's current-application hook, so calling
 * setApplicationContext early avoids the reflective path. A value is cached only after a
 * successful lookup. A failed lookup returns a default ("", "0.0.0", -1 or Bundle.EMPTY) without
 * caching it, so a later call retries.
 */
package me.ele.foundation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

public class Application {
    /**
     * Shared by every getter here and by Device; null means not resolved yet, filled either by
     * setApplicationContext or by the reflective fallback.
     */
    private static Context CONTEXT;
    private static String appName;
    private static String pkgName;
    private static String verName;
    /**
     * Integer.MIN_VALUE marks "not cached yet", because 0 can be a real version code and -1 is the
     * uncached fallback.
     */
    private static int verCode = Integer.MIN_VALUE;

    private Application() {
    }

    /**
     * Overwrites unconditionally; passing null sends the next getApplicationContext call back to
     * the reflective lookup.
     */
    public static void setApplicationContext(Context context) {
        CONTEXT = context;
    }

    public static Context getApplicationContext() {
        if (CONTEXT != null) {
            return CONTEXT;
        } else {
            Object context = null;

            try {
                // Calls the static ActivityThread.currentApplication() reflectively, hence the
                // null receiver; any failure leaves context null, so callers must handle a null
                // return.
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getMethod("currentApplication");
                context = (Context) method.invoke((Object) null, (Object[]) null);
                CONTEXT = (Context) context;
            } catch (Exception e) {
            }

            return (Context) context;
        }
    }

    public static String getAppName() {
        if (appName != null) {
            return appName;
        } else {
            Context context = getApplicationContext();
            // The "" default is returned when there is no Context or the lookup fails, and it is
            // not cached, so the next call tries again.
            String name = "";
            if (context != null) {
                PackageManager pkgManager = context.getPackageManager();

                try {
                    ApplicationInfo appInfo = pkgManager.getApplicationInfo(context.getPackageName(), 0);
                    if (appInfo != null) {
                        CharSequence label = pkgManager.getApplicationLabel(appInfo);
                        // A null label falls back to "" and leaves appName null, so only a real
                        // label is remembered.
                        name = label != null ? label.toString() : null;
                        if (name != null) {
                            appName = name;
                        } else {
                            name = "";
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            return name;
        }
    }

    public static String getPackageName() {
        if (pkgName != null) {
            return pkgName;
        } else {
            Context context = getApplicationContext();
            String name = "";
            if (context != null) {
                PackageManager pkgManager = context.getPackageManager();

                try {
                    // Reads the name from PackageInfo and caches it only when non-null; otherwise
                    // "" is returned uncached.
                    PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
                    if (pkgInfo != null && pkgInfo.packageName != null) {
                        name = pkgInfo.packageName;
                        pkgName = name;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            return name;
        }
    }

    public static String getVersionName() {
        if (verName != null) {
            return verName;
        } else {
            Context context = getApplicationContext();
            // "0.0.0" is the uncached fallback for a missing Context, package or versionName.
            String name = "0.0.0";
            if (context != null) {
                PackageManager pkgManager = context.getPackageManager();

                try {
                    PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
                    if (pkgInfo != null && pkgInfo.versionName != null) {
                        name = pkgInfo.versionName;
                        verName = name;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            return name;
        }
    }

    public static int getVersionCode() {
        if (verCode != Integer.MIN_VALUE) {
            return verCode;
        } else {
            Context context = getApplicationContext();
            // -1 is returned uncached on failure; any value read from PackageInfo is cached,
            // though a real code equal to Integer.MIN_VALUE would be looked up again on every
            // call.
            int code = -1;
            if (context != null) {
                PackageManager pkgManager = context.getPackageManager();

                try {
                    PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
                    if (pkgInfo != null) {
                        code = pkgInfo.versionCode;
                        verCode = code;
                    }
                } catch (Exception e) {
                }
            }

            return code;
        }
    }

    /**
     * Not cached: each call queries with GET_META_DATA. It never returns null, because a missing
     * Context, a missing package or absent meta-data all yield the shared Bundle.EMPTY.
     */
    public static Bundle getMetaData() {
        Context context = getApplicationContext();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();

            try {
                Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                return metaData != null ? metaData : Bundle.EMPTY;
            } catch (PackageManager.NameNotFoundException e) {
                return Bundle.EMPTY;
            }
        }

        return Bundle.EMPTY;
    }
}
