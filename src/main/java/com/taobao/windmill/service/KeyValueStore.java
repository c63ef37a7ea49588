/*
 * Declares a store of string values keyed by strings, which can be read directly or through a
 * callback, and changed with put and remove.
 */
package com.taobao.windmill.service;

public interface KeyValueStore {
    boolean contains(String name);

    String get(String name);

    boolean containsValue(String key, String value);

    /**
     * Callback type that both getAsync overloads take to hand back a value.
     */
    interface ValueCallback2 {
        void onValue(String value);
    }

    void getAsync(String key, ValueCallback2 cb);

    void getAsync(String key, String defaultValue, ValueCallback2 cb);

    String getOrDefault(final String key, String defaultValue);

    String remove(final String key);

    String put(final String key, final String value);
}
