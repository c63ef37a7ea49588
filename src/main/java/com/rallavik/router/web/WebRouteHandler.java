package com.rallavik.router.web;

import android.content.Context;

/**
 * Opens links the way WebRouter does, under the names that the home screen's views use.
 */
public class WebRouteHandler {

    public static void open(String url, Context context) {
        WebRouter.tryOpen(url, context);
    }

    public static void openUrl(String url, Context context) {
        WebRouter.tryOpen(url, context);
    }

    public static boolean handle(String url, Context context) {
        return WebRouter.tryOpen(url, context);
    }
}
