package com.alibaba.motu.watch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash reporter SDK's watch registry (com.alibaba.motu.watch), which no registry serves, under the name its
 * callers give it: a() is the one instance, a(listener) adds a listener.
 */
public class b {
    private static final b INSTANCE = new b();
    private final List<a> listeners = new ArrayList<a>();

    public static b a() {
        return INSTANCE;
    }

    public synchronized void a(a listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
