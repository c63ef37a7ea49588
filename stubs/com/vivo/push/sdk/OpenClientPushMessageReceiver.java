package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.NotificationMessage;

/**
 * Stand-in for the vivo push SDK's message receiver (com.vivo.push.sdk), which no registry serves: a(context, regId) hears the
 * registration, b(context, message) a clicked notification. No push service sends to it here.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public abstract void a(Context context, String regId);

    public abstract void b(Context context, NotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
