package com.alibaba.aliweex.utils;

import android.app.Activity;
import android.graphics.Rect;

/** Stand-in for the AliWeex library's screen helpers (not served): c gives the status bar height. */
public class h {
    public static int c(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
