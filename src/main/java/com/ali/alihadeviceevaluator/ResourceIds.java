package com.ali.alihadeviceevaluator;

/**
 * Holds a fixed integer id for the app_name string resource.
 */
public final class ResourceIds {
    public static final class StringResources {
        public static final int app_name = 2131361905;
    }
}
