/*
 * Runs the splash screen's runtime-permission flow: it finds which of a fixed set of permissions
 * are still denied, sorts them into phone, storage and location groups, and asks for each group in
 * turn through the inherited request helper and a series of dialogs. The skipStorage choice made
 * in configure picks one of two paths. Without storage, groups are requested one after another,
 * with a rationale dialog and then a settings dialog after a denial. With storage, a start dialog
 * leads to one request for every pending permission, then a dialog for each group still denied.
 * Both paths share permissionGroups and report to DoneListener when nothing is left to ask, and a
 * boolean in SharedPreferences, loaded into settingsPending, is cleared when the no-storage chain
 * ends.
 */
package app.network;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplashPermissionManager extends PermissionRequester {
    /**
     * Fixed group lists. The dialogs compare their group argument against these exact instances
     * with ==, so callers must pass these constants rather than equal copies.
     */
    public static final List<String> PHONE_GROUP = Arrays.asList(Manifest.permission.READ_PHONE_STATE);
    public static final List<String> STORAGE_GROUP = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    public static final List<String> LOCATION_GROUP = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);

    public List<String> permissionList;
    public String[] permissionsNoStorage = { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public String[] permissionsWithStorage = { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Used both as HashSet capacities and as the group counts the dispatchers compare against: two
     * groups fill the no-storage set and three fill the storage set.
     */
    public static final int GROUP_COUNT_NO_STORAGE = 2;
    public static final int GROUP_COUNT_WITH_STORAGE = 3;

    public static final String MANUFACTURER_XIAOMI = "xiaomi";
    public static final String MANUFACTURER_MEIZU = "meizu";

    /**
     * Holds the groups that still have a denied permission. As a HashSet of lists it matches
     * entries by list contents, so several denied permissions from one group add that group only
     * once.
     */
    public Set<List<String>> permissionGroups = new HashSet<>(GROUP_COUNT_NO_STORAGE);

    public Activity activity;
    public DoneListener doneListener;
    public List<String> pendingPermissions;
    public boolean requestStarted = false;
    /**
     * Loaded from PREFS_KEY in requestGroups and set back to false, in memory and in preferences,
     * when the no-storage chain ends. While it is true, requestPermissions makes the system
     * request even when hasPermission holds for the group's first permission.
     */
    public boolean settingsPending = false;
    /**
     * Defaults to the no-storage path, matching the list the constructor sets, until configure
     * says otherwise.
     */
    public boolean skipStorage = true;
    public boolean listsConfigured = false;

    public SplashPermissionManager(Activity activity, DoneListener doneListener) {
        super(activity);

        this.activity = activity;
        this.doneListener = doneListener;
        // Starting on the no-storage list lets hasRequiredPermissions work before configure is
        // called.
        this.permissionList = Arrays.asList(permissionsNoStorage);
    }

    /**
     * Only the first call has any effect, so the storage choice is fixed for this instance. It
     * must run before startPermissionFlow to select the storage path. Each branch also replaces
     * permissionGroups with a fresh empty set.
     */
    public void configure(boolean skipStorage) {
        if (listsConfigured) return;

        this.skipStorage = skipStorage;
        if (getSkipStorage()) {
            this.permissionList = Arrays.asList(this.permissionsNoStorage);
            this.permissionGroups = new HashSet<>(GROUP_COUNT_NO_STORAGE);
        } else {
            this.permissionList = Arrays.asList(this.permissionsWithStorage);
            this.permissionGroups = new HashSet<>(GROUP_COUNT_WITH_STORAGE);
        }
        listsConfigured = true;
    }

    private boolean getSkipStorage() {
        return skipStorage;
    }

    /**
     * requestStarted is set when the flow starts and again when a dialog sends the user to
     * settings; nothing in this class resets it.
     */
    public boolean getRequestStarted() {
        return requestStarted;
    }

    public boolean hasRequiredPermissions() {
        return isEmptyList(getDeniedPermissions(activity, permissionList));
    }

    /**
     * Checks LOCATION_GROUP whatever the storage choice, while hasRequiredPermissions checks
     * whichever list configure chose.
     */
    public boolean hasLocationPermissions() {
        return isEmptyList(getDeniedPermissions(activity, LOCATION_GROUP));
    }

    /**
     * Sets requestStarted and stores the denied permissions in pendingPermissions. It calls the
     * listener at once when nothing is denied or no group matched. Otherwise the no-storage path
     * starts the group chain directly, and the storage path passes the groups to a
     * PermissionStartDialog whose forward action requests every pending permission together.
     */
    public void startPermissionFlow() {
        requestStarted = true;
        pendingPermissions = getDeniedPermissions(activity, permissionList);

        if (isEmptyList(pendingPermissions)) {
            doneListener.onSplashPermissionsDone();
            return;
        }

        boolean skipStorage = getSkipStorage();
        if (skipStorage) {
            collectGroupsNoStorage(pendingPermissions);
        } else {
            collectGroupsWithStorage(pendingPermissions);
        }

        if (permissionGroups == null || permissionGroups.size() <= 0) {
            doneListener.onSplashPermissionsDone();
        } else {
            if (skipStorage) {
                requestGroups();
            } else {
                PermissionStartDialog dialog = new PermissionStartDialog(activity, new PermissionStartDialog.ForwardListener() {
                    @Override
                    public void onForward() {
                        requestPendingPermissions();
                    }
                });
                dialog.updatePermissionGroups(permissionGroups);
            }
        }
    }

    /**
     * Rebuilds permissionGroups from the denied list and ignores storage permissions. Example:
     * denied [READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION] gives {PHONE_GROUP,
     * LOCATION_GROUP}, and the set holds LOCATION_GROUP only once.
     */
    private void collectGroupsNoStorage(List<String> deniedPermissions) {
        permissionGroups.clear();
        for (String deniedPermission : deniedPermissions) {
            if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                if (Manifest.permission.READ_PHONE_STATE.equals(deniedPermission)) {
                    permissionGroups.add(PHONE_GROUP);
                }
            } else {
                if (PHONE_GROUP.contains(deniedPermission)) {
                    permissionGroups.add(PHONE_GROUP);
                }
            }

            if (LOCATION_GROUP.contains(deniedPermission)) {
                permissionGroups.add(LOCATION_GROUP);
            }
        }
    }

    public static final String PREFS_NAME = "permission_manager";
    public static final String PREFS_KEY = "key_permission_manager";

    /**
     * Loads the stored flag, then builds the chain from the group count. With both groups it asks
     * for phone first and location second; with one group it asks for that group alone. Any other
     * count reports done, although collectGroupsNoStorage adds only these two groups.
     */
    private void requestGroups() {
        if (permissionGroups == null || permissionGroups.size() == 0) {
            doneListener.onSplashPermissionsDone();
        } else {

            if (activity != null) {
                SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                if (sp != null) {
                    // A missing key reads as true, so on the first run settingsPending starts set.
                    settingsPending = sp.getBoolean(PREFS_KEY, true);
                }
            }

            int size = permissionGroups.size();
            if (size == GROUP_COUNT_NO_STORAGE) {
                requestPermissions(PHONE_GROUP, LOCATION_GROUP);
            } else if (size == 1) {
                if (permissionGroups.contains(PHONE_GROUP)) {
                    requestPermissions(PHONE_GROUP, null);
                } else {
                    requestPermissions(LOCATION_GROUP, null);
                }
            } else {
                doneListener.onSplashPermissionsDone();
            }
        }
    }

    // Handles one group, then continues with the next one; an empty group ends the chain
    private void requestPermissions(final List<String> permissions, final List<String> nextPermissions) {
        // A null or empty group ends the chain. The listener is told, and if settingsPending is
        // still set it is cleared and PREFS_KEY is stored as false with a synchronous commit, so
        // later runs load false.
        if (permissions == null || permissions.size() <= 0) {
            if (doneListener != null) {
                doneListener.onSplashPermissionsDone();
            }

            if (settingsPending && activity != null) {
                try {
                    settingsPending = false;
                    SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (editor != null) {
                            editor.putBoolean(PREFS_KEY, false);
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A group with nothing denied is skipped. When settingsPending is false and
            // hasPermission holds for the group's first permission, the group is also skipped
            // without a request. Otherwise the system request is made: a grant moves on to the
            // next group, and a denial opens the rationale dialog for the same group.
            List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
            if (isEmptyList(deniedPermissions)) {
                // Passing null as the following group means a chain never runs past two groups,
                // which is as many as requestGroups builds.
                requestPermissions(nextPermissions, null);
            } else {
                if (!settingsPending && hasPermission(permissions.get(0))) {
                    requestPermissions(nextPermissions, null);
                } else {
                    requestPermissions(activity, new PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            requestPermissions(nextPermissions, null);
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            showRationaleDialog(permissions, nextPermissions);
                        }
                    }, toStringArray(permissions));
                }
            }
        }
    }

    /**
     * Reached from the rationale dialog. The positive action sets requestStarted, clears the
     * stored flag when this is the last group, continues with the next group and then opens app
     * settings through the inherited helper. The negative action only continues with the next
     * group.
     */
    private void showSettingsDialog(final List<String> permissions, final List<String> nextPermissions) {
        PermissionSettingDialog dialog = new PermissionSettingDialog(activity) {
            @Override
            public void openAppSettings() {
                dismiss();
                requestStarted = true;

                if (nextPermissions == null || nextPermissions.size() <=0) {
                    if (settingsPending && activity != null) {
                        try {
                            settingsPending = false;
                            SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            if (sp != null) {
                                SharedPreferences.Editor editor = sp.edit();
                                if (editor != null) {
                                    editor.putBoolean(PREFS_KEY, false);
                                    editor.commit();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                requestPermissions(nextPermissions, null);
                SplashPermissionManager.this.openAppSettings();
            }

            @Override
            public void cancel() {
                super.cancel();
                requestPermissions(nextPermissions, null);
            }
        };
        // Title and description are chosen by reference, so any list other than these two
        // constants sets neither.
        if (permissions == PHONE_GROUP) {
            dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_title));
            dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_description));
        } else if (permissions == LOCATION_GROUP) {
            dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_title));
            dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_description));
        }
        dialog.setPositiveText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_go_to_settings));
        dialog.setNegativeText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_deny));
        dialog.show();
    }

    /**
     * Shown after a denial in the no-storage chain. Confirming moves to the settings dialog when
     * hasPermission holds for the first permission. Otherwise it repeats the system request for
     * the same group and the same next group, so the user can return here until they grant or
     * cancel. Cancelling moves on to the next group.
     */
    private void showRationaleDialog(final List<String> permissions, final List<String> nextPermissions) {
        PermissionSettingDialog dialog = new PermissionSettingDialog(activity) {
            @Override
            public void openAppSettings() {
                dismiss();
                if (hasPermission(permissions.get(0))) {
                    showSettingsDialog(permissions, nextPermissions);
                } else {
                    requestPermissions(permissions, nextPermissions);
                }
            }

            @Override
            public void cancel() {
                super.cancel();
                requestPermissions(nextPermissions, null);
            }
        };
        if (permissions == PHONE_GROUP) {
            dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_title));
            dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_description));
        } else if (permissions == LOCATION_GROUP) {
            dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_title));
            dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_description));
        }
        // The sub-description is hidden here, but showSettingsDialog leaves it as is.
        dialog.setSubDescriptionVisibility(View.GONE);
        dialog.setPositiveText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_confirm));
        dialog.setNegativeText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_cancel));
        dialog.show();
    }

    /**
     * Copies the list into a new array. It returns null, not an empty array, when isEmptyList
     * holds for the list.
     */
    private String[] toStringArray(List<String> list) {
        String[] stringArray = null;
        if (!isEmptyList(list)) {
            stringArray = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                stringArray[i] = list.get(i);
            }
        }

        return stringArray;
    }

    /**
     * Receives the end of the flow. It is not called when cancelling a storage-path group dialog
     * finishes the activity.
     */
    public interface DoneListener {
        void onSplashPermissionsDone();
    }

    /**
     * Used only on the storage path, and it relies on the pendingPermissions that
     * startPermissionFlow set. The listener is called only when the granted list contains every
     * pending permission. Denied permissions are regrouped, storage included, and handled by
     * showPendingDialogs.
     */
    private void requestPendingPermissions() {
        requestPermissions(activity, new PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                if (perms.containsAll(pendingPermissions)) {
                    doneListener.onSplashPermissionsDone();
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                // An empty denied list returns without changing permissionGroups.
                if (isEmptyList(perms)) return;

                collectGroupsWithStorage(perms);
                showPendingDialogs();
            }
        }, toStringArray(pendingPermissions));
    }

    /**
     * Works like collectGroupsNoStorage but also adds STORAGE_GROUP, so the set can hold up to
     * three groups. Example: denied [WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION] gives
     * {STORAGE_GROUP, LOCATION_GROUP}.
     */
    private void collectGroupsWithStorage(List<String> deniedPermissions) {
        permissionGroups.clear();
        for (String deniedPermission : deniedPermissions) {
            if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                if (Manifest.permission.READ_PHONE_STATE.equals(deniedPermission)) {
                    permissionGroups.add(PHONE_GROUP);
                }
            } else {
                if (PHONE_GROUP.contains(deniedPermission)) {
                    permissionGroups.add(PHONE_GROUP);
                }
            }

            if (STORAGE_GROUP.contains(deniedPermission)) {
                permissionGroups.add(STORAGE_GROUP);
            }

            if (LOCATION_GROUP.contains(deniedPermission)) {
                permissionGroups.add(LOCATION_GROUP);
            }
        }
    }

    /**
     * Shows one dialog, for the first remaining group in the order phone, storage, location, and
     * then returns. showGroupDialog calls back here after each request, so the next group follows.
     * Example: {STORAGE_GROUP, LOCATION_GROUP} has size 2 and no PHONE_GROUP, so the storage
     * dialog shows. A grant removes storage, and {LOCATION_GROUP} then leads to the location
     * dialog.
     */
    private void showPendingDialogs() {

        if (permissionGroups == null || permissionGroups.size() == 0) {
            doneListener.onSplashPermissionsDone();
        } else {
            int size = permissionGroups.size();
            if (size == GROUP_COUNT_WITH_STORAGE) {
                showGroupDialog(PHONE_GROUP);
            } else if (size == GROUP_COUNT_NO_STORAGE) {
                if (!permissionGroups.contains(PHONE_GROUP)) {
                    showGroupDialog(STORAGE_GROUP);
                } else {
                    showGroupDialog(PHONE_GROUP);
                }
            } else if (size == 1) {
                if (permissionGroups.contains(PHONE_GROUP)) {
                    showGroupDialog(PHONE_GROUP);
                } else if (permissionGroups.contains(STORAGE_GROUP)) {
                    showGroupDialog(STORAGE_GROUP);
                } else {
                    showGroupDialog(LOCATION_GROUP);
                }
            }
        }
    }

    /**
     * Builds one of two dialogs for a single group. When hasPermission holds for the group's first
     * permission, the positive action sets requestStarted and opens app settings, and the flow
     * stops there. Otherwise the positive action makes the system request for the group.
     * Cancelling either dialog finishes the activity.
     */
    private void showGroupDialog(final List<String> permissions) {

        if (hasPermission(permissions.get(0))) { // Offer the app settings instead of a new request
            PermissionSettingDialog dialog = new PermissionSettingDialog(activity) {
                @Override
                public void openAppSettings() {
                    super.openAppSettings();
                    requestStarted = true;
                    SplashPermissionManager.this.openAppSettings();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    SplashPermissionManager.this.activity.finish();
                }
            };
            if (permissions == PHONE_GROUP) {
                dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_title));
                dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_description));
            } else if (permissions == STORAGE_GROUP) {
                dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_storage_title));
                dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_storage_description));
            } else if (permissions == LOCATION_GROUP) {
                dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_title));
                dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_description));
            }
            dialog.setPositiveText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_go_to_settings));
            dialog.setNegativeText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_deny));
            dialog.show();

        } else {

            PermissionSettingDialog dialog = new PermissionSettingDialog(activity) {
                @Override
                public void openAppSettings() {
                    super.openAppSettings();
                    requestPermissions(activity, new PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            // remove matches by list contents, so the constant removes the entry
                            // the collectors added. A denial calls showPendingDialogs with the set
                            // unchanged, so the same group's dialog appears again.
                            permissionGroups.remove(permissions);
                            showPendingDialogs();
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            showPendingDialogs();
                        }
                    }, toStringArray(permissions));
                }

                @Override
                public void cancel() {
                    super.cancel();
                    SplashPermissionManager.this.activity.finish();
                }
            };
            if (permissions == PHONE_GROUP) {
                dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_title));
                dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_phone_description));
            } else if (permissions == STORAGE_GROUP) {
                dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_storage_title));
                dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_storage_description));
            } else if (permissions == LOCATION_GROUP) {
                dialog.setTitle(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_title));
                dialog.setDescription(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_location_description));
            }
            dialog.setSubDescriptionVisibility(View.GONE);
            dialog.setPositiveText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_confirm));
            dialog.setNegativeText(activity.getResources().getString(me.ele.star.permissions.R.string.wm_permissions_cancel));
            dialog.show();
        }
    }
}
