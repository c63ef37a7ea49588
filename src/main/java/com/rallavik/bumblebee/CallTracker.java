package com.rallavik.bumblebee;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The calls that are running, by tag, so that a component's later result finds its call.
 */
public class CallTracker {

    private static final Map<String, RouteBuilder> RUNNING = new ConcurrentHashMap<String, RouteBuilder>();

    public static void start(RouteBuilder request) {
        RUNNING.put(request.getTag(), request);
    }

    public static void end(String tag) {
        if (tag != null) {
            RUNNING.remove(tag);
        }
    }

    public static RouteBuilder get(String tag) {
        return tag == null ? null : RUNNING.get(tag);
    }
}
