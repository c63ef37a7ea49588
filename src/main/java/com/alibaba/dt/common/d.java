package com.alibaba.dt.common;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Names the views whose clicks and exposure the tracker reports.
 */
public class d {
    static final Map<View, String> NAMES = new WeakHashMap<View, String>();

    public static void a(View view, String viewName) {
        synchronized (NAMES) {
            NAMES.put(view, viewName);
        }
    }
}
