package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the privacy protocol state in preferences: the latest protocol known (content, link,
 * version, switch), the version the user has accepted, and whether the user refused it last time.
 */
public final class PrivacyProtocolUtil {
    private static final String PREFS = "privacy_protocol";
    private static final String KEY_CONTENT = "privacy_content";
    private static final String KEY_LINK = "privacy_link";
    private static final String KEY_VERSION = "privacy_version";
    private static final String KEY_SWITCH = "privacy_switch";
    private static final String KEY_PERMITTED_VERSION = "privacy_permitted_version";
    private static final String KEY_LAST_DENY = "privacy_last_deny";

    private PrivacyProtocolUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The protocol has to be shown before anything else when the user refused it last time.
     */
    public static boolean isDisplayPrivacyProtocol(Context context) {
        return prefs(context).getBoolean(KEY_LAST_DENY, false);
    }

    public static void setIsLastDeny(Context context, boolean deny) {
        prefs(context).edit().putBoolean(KEY_LAST_DENY, deny).apply();
    }

    public static void setPrivacyProtocolInfo(Context context, String content, int version, String privacySwitch, String link) {
        prefs(context).edit()
                .putString(KEY_CONTENT, content)
                .putInt(KEY_VERSION, version)
                .putString(KEY_SWITCH, privacySwitch)
                .putString(KEY_LINK, link)
                .apply();
    }

    public static String getPrivacyProtocolContent(Context context) {
        return prefs(context).getString(KEY_CONTENT, "");
    }

    public static String getPrivacyProtocolLink(Context context) {
        return prefs(context).getString(KEY_LINK, "");
    }

    public static String getPrivacyProtocolSwitch(Context context) {
        return prefs(context).getString(KEY_SWITCH, "");
    }

    /**
     * The version of the latest protocol known (from the start-up answer or the built-in one).
     */
    public static int getPrivacyProtocolPermissionVersion(Context context) {
        return prefs(context).getInt(KEY_VERSION, 0);
    }

    /**
     * The version the user has accepted; 0 before the first acceptance.
     */
    public static int getPrivacyProtocolPermittedVersion(Context context) {
        return prefs(context).getInt(KEY_PERMITTED_VERSION, 0);
    }

    public static void setPermittedPrivacyProtocolVersion(Context context, int version) {
        prefs(context).edit().putInt(KEY_PERMITTED_VERSION, version).apply();
    }
}
