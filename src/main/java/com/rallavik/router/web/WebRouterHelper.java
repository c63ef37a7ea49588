package com.rallavik.router.web;

import android.content.Context;
import android.net.Uri;

/**
 * Opens links the way WebRouter does, with the context first, and reads the page of a native link.
 */
public class WebRouterHelper {

    public static void openUrl(Context context, String url) {
        WebRouter.tryOpen(url, context);
    }

    public static void open(Context context, String url) {
        WebRouter.tryOpen(url, context);
    }

    /** The page that a "bdwm://native?pageName=..." link names, or "" for other links. */
    public static String parseNativeUrl(String url) {
        if (url == null || !url.startsWith(WebRouter.SCHEME)) {
            return "";
        }
        String page = Uri.parse(url).getQueryParameter(WebRouter.PAGE_NAME_PARAM);
        return page == null ? "" : page;
    }
}
