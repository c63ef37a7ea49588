package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the hot-patch engine (Tinker), which no registry serves. No patch is loaded into
 * the running code: it keeps the version of the patch received last (TinkerInstaller) as the one
 * in force, and cleanPatch removes it.
 */
public class Tinker {
    static final String PREFS = "tinker_stand_in";
    static final String KEY_VERSION = "patch_version";

    private final SharedPreferences prefs;

    private Tinker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Tinker with(Context context) {
        return new Tinker(context);
    }

    public boolean isTinkerLoaded() {
        return prefs.contains(KEY_VERSION);
    }

    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        TinkerLoadResult result = new TinkerLoadResult();
        result.currentVersion = prefs.getString(KEY_VERSION, null);
        return result;
    }

    public void cleanPatch() {
        prefs.edit().remove(KEY_VERSION).apply();
    }

    void setPatchVersion(String version) {
        prefs.edit().putString(KEY_VERSION, version).apply();
    }
}
