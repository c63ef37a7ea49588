package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Stand-in for the Huawei push SDK's event receiver (com.huawei.android.pushagent.api), which no
 * registry serves. No Huawei push service sends to it on this device.
 */
public abstract class PushEventReceiver extends BroadcastReceiver {
    public abstract void onToken(Context context, String token, Bundle extras);

    public abstract boolean onPushMsg(Context context, byte[] msg, Bundle extras);

    public abstract void onEvent(Context context, PushReceiver.Event event, Bundle extras);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
