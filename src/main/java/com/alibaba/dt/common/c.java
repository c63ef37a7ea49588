package com.alibaba.dt.common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the arguments that the tracker reports with a named view.
 */
public class c {
    static final Map<View, Map<String, String>> ARGS = new WeakHashMap<View, Map<String, String>>();
    static final Map<String, Map<String, String>> PAGE_ARGS = new HashMap<String, Map<String, String>>();

    public static void a(View view, Map<String, String> args) {
        synchronized (ARGS) {
            ARGS.put(view, args);
        }
    }

    /** Keeps the arguments reported with the page element of that name. */
    public static void a(String viewName, Map<String, String> args) {
        synchronized (PAGE_ARGS) {
            PAGE_ARGS.put(viewName, args);
        }
    }
}
