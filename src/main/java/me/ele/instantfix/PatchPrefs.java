/*
 * Lazily created singleton over a private SharedPreferences file that records the installed patch:
 * its MD5, verification text, patch version, the app version code it was saved for and the save
 * time. The same file also holds the chosen patch environment and the test-patch settings. save
 * and clear touch only the patch record, so the environment and test settings survive a clear.
 */
package me.ele.instantfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import me.ele.foundation.Application;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.manager.PatchTestEnv;

public class PatchPrefs {

    private static final String PREFS_NAME = "instant_fix_keeper";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_VERI_TEXT = "veri_text";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY_PATCH_UPDATE_TIME = "patch_update_time";
    private static final String KEY_PATCH_VERSION = "patch_version";
    private static final String KEY_PATCH_ENV = "patch_env";
    private static final String KEY_TEST_PATCH_ENV = "test_patch_env";
    private static final String KEY_TEST_PATCH_ID = "test_patch_id";
    private static volatile PatchPrefs instance = null;
    private SharedPreferences prefs;

    private PatchPrefs() {
        Context context = Application.getApplicationContext();
        // Prefixing the package name gives each app its own preferences file name.
        prefs = context.getSharedPreferences(context.getPackageName() + PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PatchPrefs getInstance() {
        if (instance == null) {
            instance = new PatchPrefs();
        }
        return instance;
    }

    /**
     * Writes all five patch fields in one editor, so they are committed together. The update time
     * is stored as a string of milliseconds, ready for InstantFixUtils.formatTime. apply()
     * persists in the background, and reads in this process see the new values at once.
     */
    public void save(String md5, int appVersionCode, String patchVersion, String veriText) {
        prefs.edit().putString(KEY_MD5, md5).putInt(KEY_APP_VERSION_CODE, appVersionCode).putString(KEY_PATCH_VERSION, patchVersion).putString(KEY_VERI_TEXT, veriText)
                .putString(KEY_PATCH_UPDATE_TIME, String.valueOf(System.currentTimeMillis()))
                .apply();
    }

    public String getPatchUpdateTime() {
        return prefs.getString(KEY_PATCH_UPDATE_TIME, "");
    }


    public String getMd5() {
        return prefs.getString(KEY_MD5, null);
    }

    public int getAppVersionCode() {
        return prefs.getInt(KEY_APP_VERSION_CODE, 0);
    }

    /**
     * The unset default is the literal text "null", not a null reference, and it ends up as-is in
     * the patch_ver monitoring parameter.
     */
    public String getPatchVersion() {
        return prefs.getString(KEY_PATCH_VERSION, "null");
    }

    /**
     * Removes exactly the keys save writes; the patch_env and test keys are kept.
     */
    public void clear() {
        prefs.edit().remove(KEY_MD5).remove(KEY_APP_VERSION_CODE).remove(KEY_PATCH_VERSION).remove(KEY_PATCH_UPDATE_TIME).remove(KEY_VERI_TEXT).apply();
    }

    public PatchEnv getPatchEnv() {
        String patchEnv = prefs.getString(KEY_PATCH_ENV, "");
        // Unset or empty returns null. A stored name with no matching PatchEnv constant makes
        // valueOf throw IllegalArgumentException.
        return TextUtils.isEmpty(patchEnv) ? null : PatchEnv.valueOf(patchEnv);
    }

    public void setPatchEnv(PatchEnv env) {
        if (env != null) {
            prefs.edit().putString(KEY_PATCH_ENV, env.name()).apply();
        }
    }

    public String getVeriText() {
        return prefs.getString(KEY_VERI_TEXT, "");
    }

    public PatchTestEnv getTestPatchEnv() {
        // Defaults to BETA when nothing has been saved.
        return PatchTestEnv.valueOf(prefs.getString(KEY_TEST_PATCH_ENV, PatchTestEnv.BETA.name()));
    }

    public void setTestPatchEnv(PatchTestEnv patchTestEnv) {
        prefs.edit().putString(KEY_TEST_PATCH_ENV, patchTestEnv.name()).apply();
    }

    public String getTestPatchId() {
        return prefs.getString(KEY_TEST_PATCH_ID, "");
    }

    public void setTestPatchId(String patchTestId) {
        prefs.edit().putString(KEY_TEST_PATCH_ID, patchTestId).apply();
    }

}
