/*
 * Broadcast receiver that calls reloadApp on the WMLActivity it was built with for each broadcast
 * delivered, doing nothing when that activity is null.
 */
package com.taobao.windmill.bundle.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.windmill.bundle.WMLActivity;

public class WXRemoteDebugReceiver extends BroadcastReceiver {

    private WMLActivity activity;

    public WXRemoteDebugReceiver(WMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null) {
            activity.reloadApp();
        }
    }
}
