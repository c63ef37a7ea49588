package com.alibaba.dt.common;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Names the views whose clicks and exposure the tracker reports.
 */
public class d {
    static final Map<View, String> NAMES = new WeakHashMap<View, String>();
    static final Map<View, Integer> POSITIONS = new WeakHashMap<View, Integer>();

    public static void a(View view, String viewName) {
        synchronized (NAMES) {
            NAMES.put(view, viewName);
        }
    }

    /** Names an item view of a list together with its position in the list. */
    public static void a(View view, String viewName, int position) {
        a(view, viewName);
        synchronized (POSITIONS) {
            POSITIONS.put(view, position);
        }
    }
}
