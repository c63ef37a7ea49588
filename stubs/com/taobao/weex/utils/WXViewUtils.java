package com.taobao.weex.utils;

import android.content.Context;

/** Stand-in for the Weex SDK's view helpers: b gives the screen width in pixels. */
public class WXViewUtils {
    public static int b(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }
}
