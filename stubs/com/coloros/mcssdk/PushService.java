package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.network.AppMessage;
import app.network.SptDataMessage;

/**
 * Stand-in for the OPPO push SDK's message service (com.coloros.mcssdk), which no registry serves:
 * the app's subclass hears app and data messages through a(context, message). No OPPO push
 * service starts it here.
 */
public class PushService extends Service {

    public void a(Context context, AppMessage message) {
    }

    public void a(Context context, SptDataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
