package com.huawei.android.pushagent.api;

import android.content.Context;

/**
 * Stand-in for the Huawei push SDK's manager (com.huawei.android.pushagent.api), which no
 * registry serves. This device has no Huawei push service: no token is ever handed out.
 */
public class PushManager {
    public static void requestToken(Context context) {
    }

    public static void deregisterToken(Context context, String token) {
    }
}
