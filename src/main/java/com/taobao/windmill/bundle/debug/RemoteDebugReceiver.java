/*
 * Broadcast receiver that reloads the held WMLActivity on every broadcast it is delivered, without
 * reading the intent's extras or checking any appId.
 */
package com.taobao.windmill.bundle.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.service.Navigator2;

public class RemoteDebugReceiver extends BroadcastReceiver {

    private WMLActivity activity;
    private String appId = "";
    private String pageName = "";

    public RemoteDebugReceiver(String appId, String pageName, WMLActivity activity) {
        this.appId = appId;
        this.pageName = pageName;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Navigator2 navigator = WindmillContext.getInstance().getService(Navigator2.class);
        // A null activity passed at construction turns every broadcast into a no-op; otherwise any
        // delivered broadcast triggers a reload.
        if (activity != null) {
            activity.reloadApp();
        }
    }
}
