/*
 * Wraps an Activity so the permission manager can request runtime permissions, check the
 * never-ask-again state and get a Context through one interface. Below Android M the request is
 * skipped and nothing is asked.
 */
package com.baidu.waimai.permissions.delegate;

import android.app.Activity;
import android.content.Context;

import com.baidu.waimai.permissions.manager.PermissionsManager;

/**
 * 代理ACtivity
 */
public class ActivityPermissionsDelegate extends PermissionsDelegate<Activity> {

    public ActivityPermissionsDelegate(Activity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(String... permissions) {
        if (PermissionsManager.isMarshmallowOrHigher()) {
            getHost().requestPermissions(permissions, 0);
        }
    }

    @Override
    public boolean isNeverAskedAgain(String permission) {
        // Below M this is false. From M on, a false rationale flag is read as never-ask-again, so
        // a permission that is already granted also reports true.
        return PermissionsManager.isMarshmallowOrHigher() && !getHost().shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
