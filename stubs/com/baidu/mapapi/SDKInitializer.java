package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the map SDK's initializer (com.baidu.mapapi), which no registry serves. The map
 * engine is not rebuilt: initialize only keeps the application context.
 */
public final class SDKInitializer {
    private static Context applicationContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
