/*
 * Runs runtime permission requests for an activity or fragment through a delegate picked by host
 * type, and splits the results into granted and denied lists for a PermissionCallbacks. Each
 * requestPermissions call stores the callback and a new delegate. It then reports all permissions
 * as granted at once, reports them all as denied for a fragment with no context, or asks the
 * system. The host must pass its onRequestPermissionsResult to this manager to complete the
 * request.
 */
package com.baidu.waimai.permissions.manager;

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

import com.baidu.waimai.permissions.R;
import com.baidu.waimai.permissions.delegate.PermissionsDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理器。
 */
public class PermissionsManager {

    /**
     * 权限请求回调接口。
     */
    public interface PermissionCallbacks {

        /**
         * 某个权限申请成功响应回调。
         *
         * @param requestCode 请求码。
         * @param perms       申请成功的授权权限列表。
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * 某个权限申请失败响应回调。
         *
         * @param requestCode 请求码。
         * @param perms       被拒绝的权限列表。
         */
        void onPermissionsDenied(int requestCode, List<String> perms);

    }

    /**
     * delegate代理
     */
    protected PermissionsDelegate mDelegate;

    /**
     * 权限申请回调接口
     */
    protected PermissionCallbacks mCallback;

    /**
     * Leaves mDelegate null, so a requestPermissions call must come before isNeverAskedAgain or
     * toSystemPermissionsSetting, since both dereference it.
     */
    public PermissionsManager() {
    }

    /**
     * 传入Activity。
     *
     * @param activity Activity对象实例。
     */
    public PermissionsManager(Activity activity) {
        mDelegate = PermissionsDelegate.newInstance(activity);
    }

    /**
     * 传入非支持包Fragment对象。
     *
     * @param fragment Fragment对象实例。
     */
    public PermissionsManager(Fragment fragment) {
        mDelegate = PermissionsDelegate.newInstance(fragment);
    }

    /**
     * 传入支持包Fragment对象。
     *
     * @param fragment 支持包Fragment对象实例。
     */
    public PermissionsManager(android.support.v4.app.Fragment fragment) {
        mDelegate = PermissionsDelegate.newInstance(fragment);
    }

    /**
     * 判断权限是否通过。
     *
     * @param context     是上下文。
     * @param permissions 需要判断的权限列表。
     * @return 如果全部通过则为true；否则为false。
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermissions(Context context, String... permissions) {
        // Below M every permission counts as granted; without a context none does. An empty array
        // also returns true on M or higher.
        if (!isMarshmallowOrHigher()) {
            return true;
        }
        if (context == null) {
            return false;
        }

        // Stops at the first denied entry, so [CAMERA, RECORD_AUDIO] with only RECORD_AUDIO denied
        // returns false after two checks.
        for (String perm : permissions) {
            if (context.checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取指定需要检测的权限列表中已经被拒绝的权限列表。
     *
     * @param context     上下文。
     * @param permissions 需要判断的权限列表。
     * @return 已经拒绝通过的权限列表。
     */
    @TargetApi(Build.VERSION_CODES.M)
    public List<String> getDeniedPermissions(Context context, List<String> permissions) {
        // Returns null rather than an empty list below M, without a context, or for a null or
        // empty input, so callers must check for null. When every permission is granted, the
        // result is an empty list.
        if (!isMarshmallowOrHigher() || context == null || isListEmpty(permissions)) {
            return null;
        }

        // Keeps input order and duplicates: [CAMERA, SMS, CAMERA] with CAMERA denied gives
        // [CAMERA, CAMERA].
        List<String> deniedPermissionsList = new ArrayList<>();
        for (String perm : permissions) {
            if (context.checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
                deniedPermissionsList.add(perm);
            }
        }
        return deniedPermissionsList;
    }

    /**
     * 申请权限，在Activity中调用。
     *
     * @param act         当前Activity。
     * @param callback    权限申请结果回调。
     * @param permissions 待申请权限列表。
     */
    public void requestPermissions(Activity act, PermissionCallbacks callback, String... permissions) {
        // Overwrites the callback from any earlier call, so only the latest caller receives
        // results, including late results for an earlier request.
        mCallback = callback;
        mDelegate = PermissionsDelegate.newInstance(act);
        // When everything is already granted, the callback runs synchronously with request code 0,
        // before this method returns.
        if (hasPermissions(mDelegate.getContext(), permissions)) {
            // 如果权限之前已经被允许
            notifyAlreadyHasPermissions(0, permissions);
        } else {
            // 如果权限之前尚未被允许
            mDelegate.directRequestPermissions(permissions);
        }
    }

    /**
     * 申请权限，在Support Fragment中调用。
     *
     * @param fragment    当前Fragment。
     * @param callback    权限申请结果回调。
     * @param permissions 待申请权限列表。
     */
    public void requestPermissions(android.support.v4.app.Fragment fragment, PermissionCallbacks callback, String... permissions) {
        mCallback = callback;
        mDelegate = PermissionsDelegate.newInstance(fragment);
        if (hasPermissions(mDelegate.getContext(), permissions)) {
            // 如果权限之前已经被允许
            notifyAlreadyHasPermissions(0, permissions);
        } else if (mDelegate.getContext() == null) {
            // A detached fragment has a null context, which makes hasPermissions fail on M or
            // higher, so every permission is reported as denied instead of being requested.
            notifyDeniedPermissions(0, permissions);
        } else {
            // 如果权限之前尚未被允许
            mDelegate.directRequestPermissions(permissions);
        }
    }

    /**
     * 申请权限，在Fragment中调用。
     *
     * @param fragment    当前Fragment。
     * @param callback    权限申请结果回调。
     * @param permissions 待申请权限列表。
     */
    public void requestPermissions(Fragment fragment, PermissionCallbacks callback, String... permissions) {
        mCallback = callback;
        mDelegate = PermissionsDelegate.newInstance(fragment);
        if (hasPermissions(mDelegate.getContext(), permissions)) {
            // 如果权限之前已经被允许
            notifyAlreadyHasPermissions(0, permissions);
        } else if (mDelegate.getContext() == null) {
            notifyDeniedPermissions(0, permissions);
        } else {
            // 如果权限之前尚未被允许
            mDelegate.directRequestPermissions(permissions);
        }
    }

    /**
     * 通知回调这些权限已经被允许。
     *
     * @param requestCode 请求码。
     * @param perms       待申请权限列表
     */
    private void notifyAlreadyHasPermissions(int requestCode, String... perms) {
        // Builds a parallel results array so the shared result path can split it. Because every
        // entry is granted, only onPermissionsGranted fires, and nothing fires for an empty array.
        int[] rs = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            rs[i] = PackageManager.PERMISSION_GRANTED;
        }
        onRequestPermissionsResult(requestCode, perms, rs);
    }

    /**
     * Mirrors notifyAlreadyHasPermissions with every entry denied, so only onPermissionsDenied
     * fires.
     */
    private void notifyDeniedPermissions(int requestCode, String... perms) {
        int[] rs = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            rs[i] = PackageManager.PERMISSION_DENIED;
        }
        onRequestPermissionsResult(requestCode, perms, rs);
    }

    /**
     * 处理权限申请结果，提供给Activity、Fragment调用，
     * 将结果分为已允许和已拒绝两部分分别回调。
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are dropped when no callback is set. grantResults is read by position, so it
        // must be at least as long as permissions. Empty arrays, as the system delivers for a
        // cancelled dialog, fire neither callback.
        if (mCallback != null) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                // Any value other than PERMISSION_GRANTED counts as denied. For [CAMERA, LOCATION]
                // with [GRANTED, DENIED], onPermissionsGranted gets [CAMERA], then
                // onPermissionsDenied gets [LOCATION].
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                }
            }

            if (!granted.isEmpty()) {
                // 请求成功
                mCallback.onPermissionsGranted(requestCode, granted);
            }

            if (!denied.isEmpty()) {
                // 请求失败
                mCallback.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * 判断用户是否在"再也不提示"按钮上点击过。
     *
     * @param permission 相应权限。
     * @return 用户是否点击过"再也不提示"按钮。如果权限已经被授权也为true。
     */
    public boolean isNeverAskedAgain(String permission) {
        return mDelegate.isNeverAskedAgain(permission);
    }

    /**
     * 跳转到系统权限设置页
     */
    public void toSystemPermissionsSetting() {
        // Does nothing when the host has no context, as with a detached fragment.
        if (mDelegate.getContext() != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mDelegate.getContext().getPackageName(), null));
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack
            // and the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Resolving first avoids ActivityNotFoundException where no app-details screen exists;
            // a short toast is shown instead.
            if (intent.resolveActivity(mDelegate.getContext().getPackageManager()) != null) {
                mDelegate.getContext().startActivity(intent);
            } else {
                Toast.makeText(mDelegate.getContext(), mDelegate.getContext().getResources()
                        .getString(R.string.wm_permissions_cannot_find_setting_page), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runtime permissions start at M. Below it, hasPermissions treats every permission as granted
     * and the delegates neither request nor report never-ask.
     */
    public static boolean isMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    protected <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }
}
