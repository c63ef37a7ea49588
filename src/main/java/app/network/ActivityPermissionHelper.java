/*
 * Adapts an Activity to PermissionHelper. Requests and rationale checks go straight to the
 * Activity, but only when PermissionRequester.isMarshmallowOrLater() returns true; otherwise
 * requests do nothing and the rationale check returns false.
 */
package app.network;

import android.app.Activity;
import android.content.Context;

public class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(String ... permissions) {
        if (PermissionRequester.isMarshmallowOrLater()) {
            // Request code 0 means the result arrives in the Activity's onRequestPermissionsResult
            // with requestCode 0.
            getHost().requestPermissions(permissions, 0);
        }
    }

    @Override
    public boolean isRationaleRequired(String permission) {
        return PermissionRequester.isMarshmallowOrLater() && !getHost().shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
