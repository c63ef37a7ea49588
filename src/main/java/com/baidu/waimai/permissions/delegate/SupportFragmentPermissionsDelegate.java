/*
 * Implements the same delegate contract as the framework fragment version, but for the
 * support-library Fragment, so requests and rationale checks go through the support fragment.
 */
package com.baidu.waimai.permissions.delegate;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.waimai.permissions.manager.PermissionsManager;

/**
 * 代理Fragment
 */
public class SupportFragmentPermissionsDelegate extends PermissionsDelegate<Fragment> {

    public SupportFragmentPermissionsDelegate(Fragment host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(String... permissions) {
        if (PermissionsManager.isMarshmallowOrHigher() && getHost().isAdded()) {
            getHost().requestPermissions(permissions, 0);
        }
    }

    @Override
    public boolean isNeverAskedAgain(String permission) {
        // False below M. On M or higher, true whenever no rationale should be shown, which covers
        // a permanent refusal and also a permission never asked for.
        return PermissionsManager.isMarshmallowOrHigher() && !getHost().shouldShowRequestPermissionRationale(permission);

    }

    @Override
    public Context getContext() {
        // Null while detached. Callers treat a null context as permissions denied.
        return getHost().getActivity();
    }
}
