package gpt;

import android.app.Activity;

import com.baidu.waimai.permissions.manager.PermissionsManager;

import java.util.List;

/**
 * Runtime permission requests for a screen, done by {@link PermissionsManager}: the result comes
 * back to a {@link PermissionCallback} once the screen hands on onRequestPermissionsResult.
 */
public class PermissionHelper extends PermissionsManager {

    public interface PermissionCallback {
        void onGranted(int requestCode, List<String> permissions);

        void onDenied(int requestCode, List<String> permissions);
    }

    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, adapt(callback), permissions);
    }

    public void requestPermissions(android.support.v4.app.Fragment fragment, PermissionCallback callback,
                                   String... permissions) {
        requestPermissions(fragment, adapt(callback), permissions);
    }

    private static PermissionCallbacks adapt(final PermissionCallback callback) {
        return new PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                callback.onGranted(requestCode, perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                callback.onDenied(requestCode, perms);
            }
        };
    }

    /** Permissions are asked at run time from Android 6 on. */
    public static boolean isRuntimePermissionRequired() {
        return isMarshmallowOrHigher();
    }

    public static boolean shouldShowRationale() {
        return isMarshmallowOrHigher();
    }

    /** Denied with "don't ask again": only the system settings can grant it now. */
    public boolean isPermissionBlocked(String permission) {
        return isNeverAskedAgain(permission);
    }

    public boolean isDenied(String permission) {
        return isNeverAskedAgain(permission);
    }

    public void openAppSettings() {
        toSystemPermissionsSetting();
    }

    public void openSettings() {
        toSystemPermissionsSetting();
    }
}
