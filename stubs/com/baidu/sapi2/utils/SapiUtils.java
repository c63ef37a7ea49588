package com.baidu.sapi2.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Stand-in for the passport SDK's helpers (com.baidu.sapi2.utils): the web session is the BDUSS
 * cookie in the app's web views.
 */
public class SapiUtils {
    private static final String COOKIE_URL = "https://passport.baidu.com";

    public static void webLogin(Context context, String bduss) {
        CookieManager.getInstance().setCookie(COOKIE_URL, "BDUSS=" + bduss);
    }

    public static void webLogout(Context context) {
        CookieManager.getInstance().setCookie(COOKIE_URL, "BDUSS=; Max-Age=0");
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
