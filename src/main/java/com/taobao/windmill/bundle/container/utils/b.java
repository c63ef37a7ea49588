package com.taobao.windmill.bundle.container.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

/**
 * The container's common utilities (CommonUtils) under their short name, which part of their
 * callers use.
 */
public class b extends CommonUtils {

    public static int a(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int a(int dip) {
        return dipToPx(dip);
    }

    public static int a(String color) {
        return parseColor(color);
    }

    /** Screen width in pixels. */
    public static int b() {
        return getScreenWidth();
    }

    /** The mini program code that a uri names, or null. */
    public static String a(Uri uri) {
        return getWmlCode(uri);
    }

    public static boolean a(Application application) {
        return isDebuggable(application);
    }

    public static boolean b(Uri uri) {
        return isDebugUri(uri);
    }
}
