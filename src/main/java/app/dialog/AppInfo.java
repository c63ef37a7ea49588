/*
 * Reports app and device details: the app id and custom key from manifest metadata, the version
 * name, the device CUID, the OS version, the device model and the screen size. The context comes
 * from WoodyEnvironment. The app id, CUID, custom key and version are cached in static fields once
 * a lookup gives a non-empty value. An empty or null field means "not known yet", so the lookup
 * runs again on every call until it succeeds. With no context, each getter returns "" and caches
 * nothing.
 */
package app.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.woodylibrary.WoodyEnvironment;

public final class AppInfo {
    /**
     * An empty string marks a value that has not been looked up yet; the cached getters test this
     * with TextUtils.isEmpty.
     */
    private static String appId = "";
    public static String label = "";
    private static String cuid = "";
    private static String customKey = "";
    private static String appVersion = "";

    /**
     * Returns 0 if the metrics can't be read, so getScreenSize can report "0*0" rather than
     * failing.
     */
    private static int getScreenWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e2) {
            return 0;
        }
    }

    private static int getScreenHeight(Context context) {
        try {
            return context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e2) {
            return 0;
        }
    }

    /**
     * Returns -1 when the metadata bundle is missing or the lookup throws. Bundle.getInt gives 0
     * for an absent key, so a missing id reads as "0", not "-1".
     */
    private static int getMetaDataInt(Context context, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return -1;
            }
            return applicationInfo.metaData.getInt(str);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return -1;
        } catch (Exception e3) {
            e3.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null in every failure case, and getCustomKey stores that null.
     */
    private static String getMetaDataString(Context context, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return null;
            }
            return applicationInfo.metaData.getString(str);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    public static String getAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        if (WoodyEnvironment.getContext() != null) {
            try {
                // The result is cached even when it is "-1" or "0", because those strings are
                // non-empty; a failed first lookup is never retried.
                appId = String.valueOf(getMetaDataInt(WoodyEnvironment.getContext(), "com.baidu.waimai.woody.appid"));
                return appId;
            } catch (Exception e2) {
                return appId;
            }
        } else {
            return "";
        }
    }

    public static String getCuid() {
        if (!TextUtils.isEmpty(cuid)) {
            return cuid;
        }
        if (WoodyEnvironment.getContext() != null) {
            cuid = CommonParam.getCUID(WoodyEnvironment.getContext());
            return cuid;
        }
        return "";
    }

    public static String getCustomKey() {
        if (!TextUtils.isEmpty(customKey)) {
            return customKey;
        }
        if (WoodyEnvironment.getContext() != null) {
            // A null result is cached, but TextUtils.isEmpty(null) is true, so the next call tries
            // the lookup again.
            customKey = getMetaDataString(WoodyEnvironment.getContext(), "com.baidu.waimai.woody.custom.key");
            return customKey;
        }
        return "";
    }

    public static String getAppVersion() {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        try {
            if (WoodyEnvironment.getContext() != null) {
                // versionName may be null; like an empty value, it is then looked up again on the
                // next call.
                appVersion = WoodyEnvironment.getContext().getApplicationContext().getPackageManager().getPackageInfo(WoodyEnvironment.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
                return appVersion;
            }
        } catch (Exception e2) {
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getScreenSize() {
        try {
            if (WoodyEnvironment.getContext() != null) {
                // Formatted as width*height in pixels, for example "1080*1920".
                return getScreenWidth(WoodyEnvironment.getContext()) + "*" + getScreenHeight(WoodyEnvironment.getContext());
            }
            return "";
        } catch (Exception e2) {
            return "";
        }
    }
}
