package me.ele.deadpool.collector.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last result that the risk SDK handed to a ResultCallback, by the callback's key.
 */
public final class CallbackHandler {

    private static final Map<String, String> RESULTS = new ConcurrentHashMap<>();

    private CallbackHandler() {
    }

    public static void handle(String key, String name, String result) {
        if (key != null && result != null) {
            RESULTS.put(key, result);
        }
    }

    public static String result(String key) {
        return key == null ? null : RESULTS.get(key);
    }
}
