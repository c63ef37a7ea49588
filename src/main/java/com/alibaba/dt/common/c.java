package com.alibaba.dt.common;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the arguments that the tracker reports with a named view.
 */
public class c {
    static final Map<View, Map<String, String>> ARGS = new WeakHashMap<View, Map<String, String>>();

    public static void a(View view, Map<String, String> args) {
        synchronized (ARGS) {
            ARGS.put(view, args);
        }
    }
}
