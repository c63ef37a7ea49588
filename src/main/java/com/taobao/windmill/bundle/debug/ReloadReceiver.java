/*
 * Broadcast receiver that reloads the given WMLActivity only when the incoming intent carries an
 * appId extra equal to the one passed at construction; broadcasts for any other app are ignored.
 */
package com.taobao.windmill.bundle.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.service.Navigator2;

public class ReloadReceiver extends BroadcastReceiver {

    private WMLActivity activity;
    private String appId = "";
    private String pageName = "";

    public ReloadReceiver(String appId, String pageName, WMLActivity activity) {
        this.appId = appId;
        this.pageName = pageName;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // TextUtils.equals is null-safe, so a missing appId extra matches only when the
        // constructor was given a null appId.
        if (TextUtils.equals(intent.getStringExtra("appId"), appId)) {
            Navigator2 navigator = WindmillContext.getInstance().getService(Navigator2.class);
            if (activity != null) {
                activity.reloadApp();
            }
        }
    }
}
