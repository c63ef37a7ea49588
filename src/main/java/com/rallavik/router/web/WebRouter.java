package com.rallavik.router.web;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens a link from the server: a "bdwm://native?pageName=..." link goes to the module's screen
 * through me.ele.star.router.web.WebRouter.openUri, any other link opens in the app's web view.
 */
public class WebRouter extends me.ele.star.router.web.WebRouter {

    /** Opens the link; false when there is none. */
    public static boolean tryOpen(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        if (url.startsWith(SCHEME)) {
            openUri(url, context);
        } else {
            openWebUrl(context, url);
        }
        return true;
    }

    public static void open(String url, Context context) {
        tryOpen(url, context);
    }

    public static void openUrl(String url, Context context) {
        tryOpen(url, context);
    }

    public static void openUrl(Context context, String url) {
        tryOpen(url, context);
    }

    public static void route(String url, Context context) {
        tryOpen(url, context);
    }

    public static void openPage(String url, Context context) {
        tryOpen(url, context);
    }

    public static void navigate(String url, Context context) {
        tryOpen(url, context);
    }

    public static void jumpTo(String url, Context context) {
        tryOpen(url, context);
    }

    public static void openWebPage(Context context, String url) {
        tryOpen(url, context);
    }

    public static void startWebPage(Context context, String url) {
        tryOpen(url, context);
    }
}
