/*
 * Checks and requests Android runtime permissions for an Activity or either kind of Fragment, then
 * reports outcomes through PermissionCallbacks split into granted and denied lists. Each
 * requestPermissions call stores its callback and a fresh host, so a later call replaces the
 * receiver of an earlier call's results. Permissions already held are reported at once with code
 * 0. Otherwise host.requestPermissions asks the user, and the screen's answer reaches the callback
 * only when it is passed back through onRequestPermissionsResult. The host also backs the
 * rationale checks and the settings-page shortcut.
 */
package app.network;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import me.ele.star.permissions.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    /**
     * Set by the screen constructors and replaced by every requestPermissions call. The
     * no-argument constructor leaves it null, so hasPermission, isFirstGranted and openAppSettings
     * need a request or another constructor first.
     */
    public PermissionHelper host;
    /**
     * Receiver of the most recent request; notifyResults does nothing while it is null.
     */
    public PermissionCallbacks callback;

    public interface PermissionCallbacks {
        void onPermissionsGranted(int code, List<String> grantedPermissions);

        void onPermissionsDenied(int code, List<String> deniedPermissions);
    }

    public PermissionRequester() {
    }

    public PermissionRequester(Activity activity) {
        host = PermissionHelper.create(activity);
    }

    public PermissionRequester(Fragment fragment) {
        host = PermissionHelper.create(fragment);
    }

    public PermissionRequester(android.support.v4.app.Fragment fragment) {
        host = PermissionHelper.create(fragment);
    }

    // Below API 23 every permission counts as granted; without a context none does.
    @TargetApi(23)
    private boolean hasAllPermissions(Context context, String... perms) {
        if (isMarshmallowOrLater()) {
            if (context == null) {
                return false;
            }
            for (String perm : perms) {
                if (context.checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }

    @TargetApi(23)
    public List<String> getDeniedPermissions(Context context, List<String> permissions) {
        // Stays null below API 23, with a null context, or with a null or empty list. An empty
        // list instead means every permission was checked and none is denied.
        List<String> deniedPermissions = null;
        if (isMarshmallowOrLater() && context != null && !isEmptyList(permissions)) {
            deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission);
                }
            }
        }
        return deniedPermissions;
    }

    public void requestPermissions(Activity activity, PermissionCallbacks callback, String... perms) {
        this.callback = callback;
        this.host = PermissionHelper.create(activity);

        // On API 23 and later a null context fails this check, so the request is handed to the
        // host.
        if (hasAllPermissions(host.getContext(), perms)) {
            // Nothing needs asking, so results are reported at once with code 0; for example, two
            // held permissions give one onPermissionsGranted call listing both.
            notifyAllGranted(0, perms);
        } else {
            host.requestPermissions(perms);
        }
    }

    public void requestPermissions(android.support.v4.app.Fragment fragment, PermissionCallbacks callback, String... perms) {
        this.callback = callback;
        this.host = PermissionHelper.create(fragment);

        if (hasAllPermissions(host.getContext(), perms)) {
            notifyAllGranted(0, perms);
        } else if (host.getContext() == null) {
            // With no context to prompt from, every permission is reported denied with code 0.
            notifyAllDenied(0, perms);
        } else {
            host.requestPermissions(perms);
        }
    }

    public void requestPermissions(Fragment fragment, PermissionCallbacks callback, String... perms) {
        this.callback = callback;
        this.host = PermissionHelper.create(fragment);

        if (hasAllPermissions(host.getContext(), perms)) {
            notifyAllGranted(0, perms);
        } else if (host.getContext() == null) {
            notifyAllDenied(0, perms);
        } else {
            host.requestPermissions(perms);
        }
    }

    private void notifyAllGranted(int code, String... permissions) {
        int[] ret = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            ret[i] = PackageManager.PERMISSION_GRANTED;
        }
        notifyResults(code, permissions, ret);
    }

    private void notifyAllDenied(int code, String... permissions) {
        int[] ret = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            ret[i] = PackageManager.PERMISSION_DENIED;
        }
        notifyResults(code, permissions, ret);
    }

    public void notifyResults(int code, String[] permissions, int[] results) {
        if (callback != null) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // results must be at least as long as permissions, because entries are matched by
            // index. For [CAMERA, LOCATION] with [GRANTED, DENIED], onPermissionsGranted receives
            // [CAMERA] and then onPermissionsDenied receives [LOCATION].
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                }
            }

            // An empty group skips its callback, so an empty permissions array triggers neither
            // callback.
            if (!granted.isEmpty()) {
                callback.onPermissionsGranted(code, granted);
            }

            if (!denied.isEmpty()) {
                callback.onPermissionsDenied(code, denied);
            }
        }
    }

    /** The screens' permission result under its Android name: the same as notifyResults. */
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        notifyResults(code, permissions, results);
    }

    public boolean hasPermission(String permission) {
        // Returns exactly what the host's rationale check reports for this permission.
        return host.isRationaleRequired(permission);
    }

    public boolean isFirstGranted(String[] ret) {
        boolean isFirst = false;
        // Only the first entry is checked; a null or empty array gives false.
        if (ret != null && ret.length > 0) {
            String firstPer = ret[0];
            isFirst = host.isRationaleRequired(firstPer);
        }
        return isFirst;
    }

    public void openAppSettings() {
        if (host.getContext() != null) {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", host.getContext().getPackageName(), null));
            // NEW_TASK lets a non-Activity context start the settings screen; the next two flags
            // keep that screen out of the back stack and the recents list.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // If no activity can show the app's details page, a short toast is shown instead.
            if (localIntent.resolveActivity(host.getContext().getPackageManager()) != null) {
                host.getContext().startActivity(localIntent);
            } else {
                Toast.makeText(host.getContext(), host.getContext().getResources().getString(R.string.wm_permissions_cannot_find_setting_page), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isMarshmallowOrLater() {
        // API 23 is the first level where permissions are checked and requested at runtime.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public <T> boolean isEmptyList(List<T> list) {
        return null == list || list.size() <= 0;
    }
}
