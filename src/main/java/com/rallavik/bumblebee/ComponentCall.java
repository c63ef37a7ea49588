package com.rallavik.bumblebee;

import android.content.Context;

/**
 * Helpers of component calls for code that has no call at hand: a new call, the application
 * context, and the way back for a result.
 */
public class ComponentCall {

    public static RouteBuilder.Builder create(String componentName) {
        return RouteBuilder.obtain(componentName);
    }

    public static Context getContext() {
        return RouteBuilder.getApplication();
    }

    public static void sendResult(String callId, CallResult result) {
        RouteBuilder.sendCallResult(callId, result);
    }
}
