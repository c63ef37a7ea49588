package com.taobao.orange;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Orange SDK's client (not served by any registry). There is no config server
 * here: every namespace reads empty, a check for updates finds nothing new, so the listeners kept
 * per namespace are never called.
 */
public class h {

    private static final h INSTANCE = new h();

    private final Map<String, List<f>> listeners = new HashMap<>();
    private OConfig config;
    private String userId;

    public static h a() {
        return INSTANCE;
    }

    /** Set-up with the application and its values. */
    public synchronized void a(Context context, OConfig config) {
        this.config = config;
    }

    /** The user the configs are asked for. */
    public synchronized void b(String userId) {
        this.userId = userId;
    }

    /** Checks for updates: without a server nothing changes. */
    public synchronized void b() {
    }

    /** The configs of a namespace; empty when it has none. */
    public synchronized Map<String, String> a(String namespace) {
        return new HashMap<>();
    }

    /** Registers a listener for the namespaces; append false replaces their earlier listeners. */
    public synchronized void a(String[] namespaces, f listener, boolean append) {
        for (String namespace : namespaces) {
            List<f> list = listeners.get(namespace);
            if (list == null || !append) {
                list = new ArrayList<>();
                listeners.put(namespace, list);
            }
            list.add(listener);
        }
    }

    /** Drops every listener of the namespaces. */
    public synchronized void a(String[] namespaces) {
        for (String namespace : namespaces) {
            listeners.remove(namespace);
        }
    }
}
