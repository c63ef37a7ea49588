/*
 * Adapts a support-library Fragment to PermissionHelper. Requests and rationale checks pass to the
 * fragment only when PermissionRequester.isMarshmallowOrLater() is true, and requests also need
 * the fragment to be added. getContext returns the fragment's Activity, which is null while it is
 * detached.
 */
package app.network;

import android.content.Context;
import android.support.v4.app.Fragment;

public class SupportFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(String ... permissions) {
        if (PermissionRequester.isMarshmallowOrLater() && getHost().isAdded()) {
            getHost().requestPermissions(permissions, 0);
        }
    }

    @Override
    public boolean isRationaleRequired(String permission) {
        return PermissionRequester.isMarshmallowOrLater() && !getHost().shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }
}
