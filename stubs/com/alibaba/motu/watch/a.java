package com.alibaba.motu.watch;

import java.util.Map;

/**
 * Stand-in for the crash reporter SDK's watch listener (com.alibaba.motu.watch), which no registry
 * serves, under the name its callers give it. The app's listeners implement it under two sets of
 * method names (a/a/b and onWatch/onCatch/onListener); the stand-in reports nothing, so each
 * method has a default that does nothing.
 */
public interface a {
    default void a(Map<String, Object> params) {
    }

    default Map<String, String> a() {
        return null;
    }

    default Map<String, String> b(Map<String, Object> params) {
        return null;
    }

    default void onWatch(Map<String, Object> map) {
    }

    default Map<String, String> onCatch() {
        return null;
    }

    default Map<String, String> onListener(Map<String, Object> map) {
        return null;
    }
}
