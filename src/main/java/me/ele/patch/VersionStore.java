/*
 * Stores two patch version strings in a private SharedPreferences file whose name is the package
 * name plus a fixed suffix: the version last checked and the version marked installed.
 */
package me.ele.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

class VersionStore {
    private static final String PREFS_NAME_SUFFIX = "patch_version_keeper";
    private static final String INSTALLED_KEY = "installed";
    private static final String CHECKED_KEY = "checked";
    private SharedPreferences prefs;

    public VersionStore(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + PREFS_NAME_SUFFIX, Context.MODE_PRIVATE);
    }

    public void setChecked(String checked) {
        // Null or empty versions are ignored, so the previous value stays.
        if (!TextUtils.isEmpty(checked)) {
            prefs.edit().putString(CHECKED_KEY, checked).apply();
        }
    }

    public String getChecked() {
        return prefs.getString(CHECKED_KEY, null);
    }

    public void markInstalled() {
        String checked = prefs.getString(CHECKED_KEY, null);
        // With no checked version this passes null, and putString with null removes the key, so
        // installed is cleared.
        prefs.edit().putString(INSTALLED_KEY, checked).apply();
    }

    public String getInstalled() {
        return prefs.getString(INSTALLED_KEY, null);
    }

    public void clear() {
        prefs.edit().remove(INSTALLED_KEY).remove(CHECKED_KEY).apply();
    }
}
