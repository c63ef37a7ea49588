/*
 * Maps coarse permission types to Android permission names, and runs status checks and requests
 * through AuthManager and a requester factory. init builds a PrivacyConfig from the adapters and
 * hands it to AliPrivacyCore. A type resolves to one permission: the first entry of
 * getPermissionsByType that the app's manifest declares, read lazily into the shared
 * requestedPermissions set. getAuthStatus and requestAuth both act on that single permission, and
 * requestAuth folds the per-permission result map back into one callback for the type.
 */
package com.alibaba.wireless.aliprivacy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.network.AliPrivacyCore;
import app.network.AuthManager;
import app.network.Checks;
import app.network.ConfigAdapter;
import app.network.PrivacyConfig;
import app.network.PrivacyListener;
import app.network.SettingsCallback;
import app.network.TrackAdapter;
import com.alibaba.wireless.aliprivacy.request.PermissionRequesterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 权限隐私管理.
 *
 */
public class AliPrivacy {
    /**
     * Map keys read by handleSettingsMap.
     */
    public static final String OPEN_SETTINGS_KEY = "openSettings";
    public static final String CHECK_STATUS_KEY = "checkStatus";
    /**
     * Fixed request code passed by both openPermissionSettings overloads, whatever authType is
     * given.
     */
    public static final int SETTINGS_REQUEST_CODE = 19999;
    /**
     * Cache of manifest-declared permissions, shared by all calls; filled by
     * updateRequestedPermissions while it is still empty.
     */
    private static final Set<String> requestedPermissions = new HashSet<String>();

    /**
     * The shorter init overloads pass null for the track adapter and privacy listener.
     */
    public static void init(Context context, ConfigAdapter configAdapter) {
        init(context, configAdapter, null, null);
    }

    public static void init(Context context, ConfigAdapter configAdapter, TrackAdapter trackAdapter) {
        init(context, configAdapter, trackAdapter, null);
    }


    public static void init(Context context, ConfigAdapter configAdapter, TrackAdapter trackAdapter, PrivacyListener privacyListener) {
        // Returns without initializing when either required argument is reported null.
        if (Checks.isNull(context, "context is null") || Checks.isNull(configAdapter, "configAdapter is null")) {
            return;
        }
        PrivacyConfig config = new PrivacyConfig.Builder(configAdapter)
                .setTrackAdapter(trackAdapter)
                .setPrivacyListener(privacyListener)
                .build();

        AliPrivacyCore.init(context, config);
        AliPrivacyLog.d("AliPrivacyCore", "AliPrivacyCore init success");
    }

    /**
     * params must be non-null; a missing key passes null on to AliPrivacyCore or AuthManager.
     */
    public static void handleSettingsMap(Map<String,String> params) {
        AliPrivacyCore.openSettings(params.get(OPEN_SETTINGS_KEY));
        AuthManager.handleCheckStatus(params.get(CHECK_STATUS_KEY));
    }

    public static void openPermissionSettings(Context context, AuthType authType) {
        AliPrivacyCore.openPermissionSettings(context, SETTINGS_REQUEST_CODE);
    }

    public static void openPermissionSettings(Context context, AuthType authType, SettingsCallback callback) {
        AliPrivacyCore.openPermissionSettings(context, SETTINGS_REQUEST_CODE, callback);
    }

    /**
     * 查询权限类型授权状态
     * @return 权限类型对应的权限状态
     */
    public static AuthStatus getAuthStatus(Activity activity, AuthType authType) {
        // A type with no candidate permissions on this SDK, such as SENSORS below KITKAT_WATCH, is
        // UNKNOWN. Otherwise the first declared candidate is checked; if none is declared,
        // getValidPermission returns null and the overload below returns UNKNOWN.
        List<String> permissions = getPermissionsByType(authType);
        if(permissions.size() > 0){
            return getAuthStatus(activity, getValidPermission(activity, authType));
        }
        return AuthStatus.UNKNOWN;
    }


    /**
     * 查询权限授权状态
     * @param permission 权限名称
     * @return 权限状态，{@link AuthStatus}
     */
    public static AuthStatus getAuthStatus(Activity activity, String permission) {
        if(Checks.isNull(activity,"activity is null")){
            return AuthStatus.UNKNOWN;
        }
        if(TextUtils.isEmpty(permission)){
            return AuthStatus.UNKNOWN;
        }
        // AuthManager picks a checker for this permission name, which computes the status.
        return AuthManager.getInstance().getChecker(permission).getStatus(activity, permission);
    }

    public static void requestAuth(final Context context, final AuthType authType, final AuthCallback callback) {
        if(Checks.isNull(context,"context is null")){
            return;
        }
        // The early status check needs an Activity and a callback; with any other context, or no
        // callback, it is skipped and the request goes ahead.
        if(context instanceof Activity){
            if(callback != null){
                AuthStatus status = getAuthStatus((Activity)context,authType);
                // GRANTED is reported at once with CODE_PARTIAL and UNKNOWN with CODE_FAILED, both
                // without a request; any other status falls through to request the permission.
                if(status == AuthStatus.GRANTED){
                    callback.onResult(AuthResultListener.CODE_PARTIAL,authType,status);
                    return;
                }else if(status == AuthStatus.UNKNOWN){
                    callback.onResult(AuthResultListener.CODE_FAILED,authType,status);
                    return;
                }
            }
        }

        // Example: LOCATION with only ACCESS_COARSE_LOCATION declared resolves to that permission,
        // since ACCESS_FINE_LOCATION comes first but is not declared.
        String permission = getValidPermission(context, authType);
        //检查，不存在支持的权限，直接返回
        if(TextUtils.isEmpty(permission)){
            AliPrivacyLog.e("requestAuth","failed for empty valid permission.");
            if(callback != null){
                // No declared permission for the type: reported as CODE_DENIED with status
                // UNKNOWN.
                callback.onResult(AuthResultListener.CODE_DENIED, authType, AuthStatus.UNKNOWN);
            }
            return;
        }
        //发起调用
        requestPermissions(context, new String[]{permission}, new AuthResultListener() {
            @Override
            public void onPermissionsResult(int code, Map<String, AuthStatus> results) {
                if(callback != null){
                    // A missing or empty result map is reported the same way as having no declared
                    // permission.
                    if(results == null || results.isEmpty()){
                        AliPrivacyLog.e("requestAuth","failed for empty valid permission.");
                        callback.onResult(AuthResultListener.CODE_DENIED, authType, AuthStatus.UNKNOWN);
                    }else {
                        // Only one permission was requested, so the first entry is taken as the
                        // type's status, and the requester's code is passed through unchanged.
                        Map.Entry<String, AuthStatus> entry = results.entrySet().iterator().next();
                        if (entry != null) {
                            AuthStatus status = entry.getValue();
                            callback.onResult(code, authType, status);
                        }
                    }
                }
            }
        });
    }

    public static void requestPermissions(Context context, String[] permissions, AuthResultListener listener) {
        if(Checks.isNull(context,"context is null")){
            return;
        }
        // The factory chooses the requester; the listener gets a code and a status per permission.
        PermissionRequesterFactory.createRequester().request(context, permissions, listener);
    }


    /**
     * 是否存在对应Manifest的权限声明
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the manifest declaration only, not whether the permission was granted.
        updateRequestedPermissions(context);
        return requestedPermissions.contains(permission);
    }

    /**
     * 根据权限类型获取
     */
    private static String getValidPermission(Context context, AuthType authType) {
        updateRequestedPermissions(context);

        List<String> permissions = getPermissionsByType(authType);
        // Order matters: the first declared candidate wins, so the list order in
        // getPermissionsByType sets the priority.
        for(String permission:permissions){
            if(requestedPermissions.contains(permission)){
                AliPrivacyLog.d("getValidPermissionByAuthType",permission);
                return permission;
            }
        }
        return null;
    }

    /**
     * Synchronized on the class so that concurrent first calls do not both fill the set.
     */
    private static synchronized void updateRequestedPermissions(Context context) {
        // The package is read only while the set is empty; if reading fails the set stays empty
        // and the next call tries again.
        if (requestedPermissions.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                String[] permissions = packageInfo.requestedPermissions;
                // If requestedPermissions is null, Arrays.asList throws, the catch below logs it,
                // and the set stays empty.
                requestedPermissions.addAll(Arrays.asList(permissions));
            } catch (Throwable e) {
                AliPrivacyLog.e("updateRequestedPermissionsIfNeeded", e.getMessage());
            }
        }
    }

    /**
     * 提供/获取权限类型有效的权限
     */
    private static List<String> getPermissionsByType(AuthType authType) {
        // Returns a new list on each call; an empty list means the type has no permission on this
        // SDK.
        List<String> permissions = new ArrayList<String>();
        // authType must be non-null, since a switch on a null enum throws NullPointerException.
        switch (authType) {
            case CALENDAR:
                permissions.add(Manifest.permission.READ_CALENDAR);
                permissions.add(Manifest.permission.WRITE_CALENDAR);
                break;

            case CAMERA:
                permissions.add(Manifest.permission.CAMERA);
                break;

            case SENSORS:
                // BODY_SENSORS exists only from KITKAT_WATCH on; below that SENSORS yields an
                // empty list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    permissions.add(Manifest.permission.BODY_SENSORS);
                }
                break;

            case CONTACTS:
                permissions.add(Manifest.permission.READ_CONTACTS);
                permissions.add(Manifest.permission.WRITE_CONTACTS);
                permissions.add(Manifest.permission.GET_ACCOUNTS);
                break;

            case LOCATION:
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;

            case MICROPHONE:
                permissions.add(Manifest.permission.RECORD_AUDIO);
                break;

            case PHONE:
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                permissions.add(Manifest.permission.CALL_PHONE);
                // The call log permissions are added only from JELLY_BEAN on, after the two base
                // phone permissions.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    permissions.add(Manifest.permission.READ_CALL_LOG);
                    permissions.add(Manifest.permission.WRITE_CALL_LOG);
                }

                permissions.add(Manifest.permission.ADD_VOICEMAIL);
                permissions.add(Manifest.permission.USE_SIP);
                permissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
                break;

            // ALBUM and STORAGE share one list; on JELLY_BEAN and later, READ_EXTERNAL_STORAGE
            // comes first and so is preferred when declared.
            case ALBUM:
            case STORAGE:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case SMS:
                permissions.add(Manifest.permission.SEND_SMS);
                permissions.add(Manifest.permission.RECEIVE_SMS);
                permissions.add(Manifest.permission.READ_SMS);
                permissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
                permissions.add(Manifest.permission.RECEIVE_MMS);
                break;
            // Types not listed get an empty list, which callers treat as UNKNOWN or CODE_DENIED.
            default:
                break;
        }
        return permissions;
    }
}
