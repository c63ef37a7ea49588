/*
 * Shared string constants naming a permissions-result action and the keys for its request code,
 * result code, permissions and grant results.
 */
package app.network;

public interface PermissionResultKeys {

    public static final String ACTION_PERMISSIONS_RESULT   = "actionRequestPermissionsResult";
    public static final String KEY_REQUEST_CODE   = "requestCode";
    public static final String KEY_RESULT_CODE   = "resultCode";
    public static final String KEY_PERMISSIONS   = "permissions";
    public static final String KEY_GRANT_RESULTS   = "grantResults";

}
