package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for the Meizu push SDK's manager (com.meizu.cloud.pushsdk), which no registry serves.
 * This device has no Meizu push service: no push id is ever issued, so register waits for a
 * receiver call that never comes, and switching or subscribing changes nothing.
 */
public class PushManager {
    public static String getPushId(Context context) {
        return null;
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, boolean on) {
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }
}
