/*
 * Adapts a framework android.app.Fragment to the delegate contract, so the manager can request
 * permissions, check rationale state and reach a Context through the fragment's host activity.
 */
package com.baidu.waimai.permissions.delegate;

import android.app.Fragment;
import android.content.Context;

import com.baidu.waimai.permissions.manager.PermissionsManager;

/**
 * 代理Fragment
 */
public class FragmentPermissionsDelegate extends PermissionsDelegate<Fragment> {

    public FragmentPermissionsDelegate(Fragment host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(String... permissions) {
        // Skipped below M or when the fragment is not added. Results reach the manager only if the
        // fragment forwards its own onRequestPermissionsResult, with request code 0.
        if (PermissionsManager.isMarshmallowOrHigher() && getHost().isAdded()) {
            getHost().requestPermissions(permissions, 0);
        }
    }

    @Override
    public boolean isNeverAskedAgain(String permission) {
        return PermissionsManager.isMarshmallowOrHigher() && !getHost().shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public Context getContext() {
        // Null while the fragment is detached. PermissionsManager treats a null context as all
        // permissions denied.
        return getHost().getActivity();
    }
}
