/*
 * Runs the splash-screen permission flow for a fixed set of phone, storage and location
 * permissions. handlePermissions checks which are denied: if none, the listener fires. Otherwise
 * the denied permissions are mapped to their groups, an intro dialog lists them, and proceeding
 * requests all denied permissions at once. Permissions still denied are regrouped and handled one
 * group at a time, in phone, storage, location order. A group marked never-ask-again gets a dialog
 * that opens system settings, other groups get a dialog that requests that group again, and
 * declining either dialog finishes the Activity. The host Activity must forward its permission
 * results to onRequestPermissionsResult for these callbacks to run.
 */
package com.baidu.waimai.permissions.manager;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.baidu.waimai.permissions.R;
import com.baidu.waimai.permissions.ui.DeniedPermissionDialog;
import com.baidu.waimai.permissions.ui.StartAppPermissionsDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 启动页权限管理器。
 */
public class SplashPermissionsManager extends PermissionsManager {

    /**
     * Fired when the flow finds nothing left denied, which is when the host can leave the splash
     * page.
     */
    public interface SplashPermissionsListener {
        void onSplashPermissionsDone();
    }

    /**
     * The group lists are stored in a HashSet, which compares them by content, and are checked by
     * identity in handleGroupPermissions, so code must pass these exact constants.
     */
    public static final List<String> PHONE_PERMISSIONS_GROUP = Arrays.asList(
            Manifest.permission.READ_PHONE_STATE);

    public static final List<String> STORAGE_PERMISSIONS_GROUP = Arrays.asList(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    public static final List<String> LOCATION_PERMISSIONS_GROUP = Arrays.asList(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    private static final String BRAND_MEIZU = "meizu";
    private static final String BRAND_XIAOMI = "xiaomi";

    private Activity mSplashActivity; // 启动页Activity
    private SplashPermissionsListener mListener; // 权限处理结束跳转回调接口
    private List<String> mPermissionsList; // 需要检测的权限的列表，此处为所有需要申请的权限，具体代码在构造函数里初始化
    private List<String> mDeniedPermissionsList; // 需要检测的权限的列表，此处为所有(当前手机能够开启选项的)已经被拒绝的权限

    /**
     * Set true on entry to handlePermissions and again before opening settings; read back through
     * isProcessingPermissions.
     */
    private boolean mIsProcessingPermissions;

    // 由于申请时按照所有权限组一起来申请，因此检测权限的时候也按照权限组来检测，这样申请结果的回调中只要判断每个权限组是否都被允许即可
    // 由于流程的实现只需要读取被拒绝的权限，因此这个容器中就只存放被拒绝的权限所属的权限组。
    private Set<List<String>> mStartAppDeniedPermissionGroups; // 需要检测的权限的组集合，不重复，此处为所有(当前手机能够开启选项的)已经被拒绝的权限分组
    /**
     * The constructor wraps this array with Arrays.asList, which is backed by the array, so
     * element changes made after construction show through mPermissionsList.
     */
    public String[] permissions = new String[]{ // 需要检测的权限的原始数组，此处为所有需要申请的权限
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public SplashPermissionsManager(Activity activity, SplashPermissionsListener listener) {
        super(activity);

        mIsProcessingPermissions = false;

        // Capacity 3 matches the number of groups the set can hold.
        mStartAppDeniedPermissionGroups = new HashSet<>(3);

        mSplashActivity = activity;
        mListener = listener;
        mPermissionsList = Arrays.asList(permissions);
    }

    public boolean isProcessingPermissions() {
        return mIsProcessingPermissions;
    }

    /**
     * Queries the system on every call; below M it reports true because getDeniedPermissions
     * returns null there.
     */
    public boolean isAllPermissionsGranted() {
        // 如果被拒绝的权限列表为空，则说明权限全部通过
        return isListEmpty(getDeniedPermissions(mSplashActivity, mPermissionsList));
    }

    /**
     * 启动页权限处理总入口函数，继续完成最终跳转。
     */
    public void handlePermissions() {
        mIsProcessingPermissions = true;
        // 如果被拒绝的权限列表为空，则说明权限全部通过，直接跳转
        mDeniedPermissionsList = getDeniedPermissions(mSplashActivity, mPermissionsList);
        if (isListEmpty(mDeniedPermissionsList)) {
            mListener.onSplashPermissionsDone();
        } else {
            // 如果存在被拒绝的权限，则展示对话框引导用户开启
            setDeniedGroupSet(mDeniedPermissionsList);
            // The intro dialog gets groups rather than single permissions, so each affected group
            // appears once; for example, denied READ and WRITE storage give only the storage
            // group.
            if (mStartAppDeniedPermissionGroups != null && mStartAppDeniedPermissionGroups.size() > 0) {
                StartAppPermissionsDialog startAppPermissionsDialog = new StartAppPermissionsDialog(mSplashActivity, new StartAppPermissionsDialog.StartAppPermissionsListener() {
                    @Override
                    public void onForwarding() {
                        // The system request starts only after the user proceeds past the intro
                        // dialog.
                        actualRequestPermissions();
                    }
                });
                startAppPermissionsDialog.show(mStartAppDeniedPermissionGroups);

            } else {
                // 权限全部允许
                mListener.onSplashPermissionsDone();
            }
        }
    }

    /**
     * 实际请求权限
     */
    private void actualRequestPermissions() {
        // Requests every denied permission in one system prompt; the results come back when the
        // splash Activity forwards onRequestPermissionsResult.
        requestPermissions(
                mSplashActivity,
                new PermissionCallbacks() {

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        // Rebuilds the group set from the permissions that are still denied, then
                        // walks it one group at a time.
                        if (!isListEmpty(perms)) {
                            setDeniedGroupSet(perms);
                            handleDeniedPermissionsGroupSet();
                        }
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        // Granted results arrive before denied ones, so the flow moves on only
                        // when every originally denied permission is in the granted list and
                        // leaves partial results to onPermissionsDenied. For example, with
                        // [READ_PHONE_STATE, ACCESS_FINE_LOCATION] denied and only the phone one
                        // granted, this check fails and the denied callback gets
                        // [ACCESS_FINE_LOCATION], which leaves only the location group.
                        if (perms.containsAll(mDeniedPermissionsList)) {
                            // 如果所有权限均获取成功，则直接跳转到首页
                            mListener.onSplashPermissionsDone();
                        }
                    }

                }, listToStringArray(mDeniedPermissionsList)
        );
    }

    /**
     * 把被拒绝的权限所在的组加入组集合中。
     *
     * @param permissions 被拒绝的权限列表
     */
    private void setDeniedGroupSet(List<String> permissions) {
        // Cleared first, so the set reflects only the list passed in.
        mStartAppDeniedPermissionGroups.clear();
        for (String perm : permissions) {
            // On this brand only READ_PHONE_STATE maps to the phone group; on others any member of
            // PHONE_PERMISSIONS_GROUP does.
            if (BRAND_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
                // 小米手机上只按READ_PHONE_STATE判断电话权限组
                if (Manifest.permission.READ_PHONE_STATE.equals(perm)) {
                    mStartAppDeniedPermissionGroups.add(PHONE_PERMISSIONS_GROUP);
                }
            } else {
                if (PHONE_PERMISSIONS_GROUP.contains(perm)) {
                    mStartAppDeniedPermissionGroups.add(PHONE_PERMISSIONS_GROUP);
                }
            }

            // A group is added once however many of its members are denied, because the set keeps
            // one copy of each list.
            if (STORAGE_PERMISSIONS_GROUP.contains(perm)) {
                mStartAppDeniedPermissionGroups.add(STORAGE_PERMISSIONS_GROUP);
            }
            if (LOCATION_PERMISSIONS_GROUP.contains(perm)) {
                mStartAppDeniedPermissionGroups.add(LOCATION_PERMISSIONS_GROUP);
            }
        }
    }

    /**
     * 依此处理被拒绝的权限所在的每一个权限组。
     */
    private void handleDeniedPermissionsGroupSet() {
        // 所有权限均已通过，直接跳转
        if (mStartAppDeniedPermissionGroups == null || mStartAppDeniedPermissionGroups.size() == 0) {
            mListener.onSplashPermissionsDone();
        } else {
            // Groups are handled in the fixed order phone, storage, location. With all three,
            // phone comes first. With two, phone comes first if present; otherwise the pair is
            // storage and location and storage comes first. With one, that group is handled.
            int size = mStartAppDeniedPermissionGroups.size();
            if (size == 3) {
                handleGroupPermissions(PHONE_PERMISSIONS_GROUP);
            } else if (size == 2) {
                // 存在PHONE_PERMISSIONS_GROUP时优先处理，否则处理STORAGE_PERMISSIONS_GROUP
                if (!mStartAppDeniedPermissionGroups.contains(PHONE_PERMISSIONS_GROUP)) {
                    handleGroupPermissions(STORAGE_PERMISSIONS_GROUP);
                } else {
                    handleGroupPermissions(PHONE_PERMISSIONS_GROUP);
                }
            } else if (size == 1) {
                if (mStartAppDeniedPermissionGroups.contains(PHONE_PERMISSIONS_GROUP)) {
                    handleGroupPermissions(PHONE_PERMISSIONS_GROUP);
                } else if (mStartAppDeniedPermissionGroups.contains(STORAGE_PERMISSIONS_GROUP)) {
                    handleGroupPermissions(STORAGE_PERMISSIONS_GROUP);
                } else {
                    handleGroupPermissions(LOCATION_PERMISSIONS_GROUP);
                }
            }
        }
    }

    /**
     * 处理单个权限组中的权限。
     *
     * @param permissionsGroup 权限组
     */
    private void handleGroupPermissions(final List<String> permissionsGroup) {
        // The group's first permission stands for the whole group, for example
        // READ_EXTERNAL_STORAGE for storage.
        if (isNeverAskedAgain(permissionsGroup.get(0))) {
            // 被拒绝的权限所在组有被选中“始终拒绝”的
            final DeniedPermissionDialog neverAskAgainDialog = new DeniedPermissionDialog(mSplashActivity) {
                @Override
                protected void onPositiveClick() {
                    // Marks the flow as in progress before leaving for the system settings screen.
                    super.onPositiveClick();
                    // 标识当前正在处理权限
                    mIsProcessingPermissions = true;
                    // 跳转系统设置页
                    toSystemPermissionsSetting();
                }

                @Override
                protected void onNegativeClick() {
                    super.onNegativeClick();
                    // Declining ends the splash Activity instead of continuing without the group.
                    mSplashActivity.finish();
                }
            };
            // Identity checks work because callers pass the shared constants; any other list
            // leaves the title and description unset.
            if (permissionsGroup == PHONE_PERMISSIONS_GROUP) {
                neverAskAgainDialog.setTitle(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_phone_title));
                neverAskAgainDialog.setDescription(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_phone_description));
            } else if (permissionsGroup == STORAGE_PERMISSIONS_GROUP) {
                neverAskAgainDialog.setTitle(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_storage_title));
                neverAskAgainDialog.setDescription(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_storage_description));
            } else if (permissionsGroup == LOCATION_PERMISSIONS_GROUP) {
                neverAskAgainDialog.setTitle(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_location_title));
                neverAskAgainDialog.setDescription(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_location_description));
            }
            neverAskAgainDialog.setPositiveText(mSplashActivity.getResources()
                    .getString(R.string.wm_permissions_go_to_settings));
            neverAskAgainDialog.setNegativeText(mSplashActivity.getResources()
                    .getString(R.string.wm_permissions_deny));
            neverAskAgainDialog.show();
        } else {
            // 被拒绝的权限所在组没有被选中过“始终拒绝”的，只需要继续申请即可，申请结果在回调里处理
            final DeniedPermissionDialog defaultDialog = new DeniedPermissionDialog(mSplashActivity) {
                @Override
                protected void onPositiveClick() {
                    super.onPositiveClick();
                    // Re-requests only this group, which replaces mCallback with the callbacks
                    // below.
                    requestPermissions(
                            mSplashActivity,
                            new PermissionCallbacks() {

                                @Override
                                public void onPermissionsDenied(int requestCode, List<String> perms) {
                                    // The group stays in the set, so the same group is handled
                                    // again, this time as never-ask-again if the user chose that.
                                    handleDeniedPermissionsGroupSet();
                                }

                                @Override
                                public void onPermissionsGranted(int requestCode, List<String> perms) {
                                    // Removing the group and re-running the handler moves on to
                                    // the next group, or fires the listener once the set is empty.
                                    mStartAppDeniedPermissionGroups.remove(permissionsGroup);
                                    handleDeniedPermissionsGroupSet();
                                }

                            }, listToStringArray(permissionsGroup)
                    );
                }

                @Override
                protected void onNegativeClick() {
                    super.onNegativeClick();
                    mSplashActivity.finish();
                }
            };
            if (permissionsGroup == PHONE_PERMISSIONS_GROUP) {
                defaultDialog.setTitle(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_phone_title));
                defaultDialog.setDescription(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_phone_description));
            } else if (permissionsGroup == STORAGE_PERMISSIONS_GROUP) {
                defaultDialog.setTitle(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_storage_title));
                defaultDialog.setDescription(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_storage_description));
            } else if (permissionsGroup == LOCATION_PERMISSIONS_GROUP) {
                defaultDialog.setTitle(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_location_title));
                defaultDialog.setDescription(mSplashActivity.getResources()
                        .getString(R.string.wm_permissions_location_description));
            }
            // Hides the second description line, which the never-ask-again dialog keeps.
            defaultDialog.setDescription2Visible(View.GONE);
            defaultDialog.setPositiveText(mSplashActivity.getResources()
                    .getString(R.string.wm_permissions_confirm));
            defaultDialog.setNegativeText(mSplashActivity.getResources()
                    .getString(R.string.wm_permissions_cancel));
            defaultDialog.show();
        }
    }

    /**
     * 将List转换成String数组。
     *
     * @param permissionsList 权限列表
     * @return 权限数组
     */
    private String[] listToStringArray(List<String> permissionsList) {
        // Null for an empty list. Here mDeniedPermissionsList is non-empty whenever
        // actualRequestPermissions runs, and the group lists are never empty.
        if (isListEmpty(permissionsList)) {
            return null;
        }
        String[] permissions = new String[permissionsList.size()];
        for (int i = 0; i < permissionsList.size(); i++) {
            permissions[i] = permissionsList.get(i);
        }
        return permissions;
    }
}
