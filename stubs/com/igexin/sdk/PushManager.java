package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's manager (com.igexin.sdk), which no registry serves. There is
 * no Getui push service on this machine: the calls keep what they are told, and no client id and
 * no message ever arrive at the intent service.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String alias;
    private boolean pushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /** Returns whether the alias was taken; without a client id it is only kept. */
    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return alias != null;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }
}
