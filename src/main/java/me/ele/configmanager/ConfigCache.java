/*
 * Keeps the last fetched app config, its config version, the app version it was fetched for, and
 * two SDK config strings in shared preferences. Every key gets an environment suffix, so test and
 * production values are stored apart. The app config, the config version and the per-app SDK
 * config read as null unless the stored app version matches the running version.
 */
package me.ele.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.Application;
import me.ele.util.SharedPreferencesUtils;

class ConfigCache {

    private static final String configVersionKey = "config_version";
    private static final String appVersionKey = "app_version";
    private static final String appConfigKey = "app_config";
    private static final String sdkConfigKey = "sdk_config";
    private static final String paramSdkConfigKey = "param_sdk_config";
    private final SharedPreferences preferences;
    /**
     * Read on every key build, so setTestMode moves all later reads and writes to the other key
     * set without changing stored data.
     */
    private boolean testMode;

    public ConfigCache(Context context, boolean testMode) {
        preferences = SharedPreferencesUtils.provideUnified(context, "config_manager", 0);
        this.testMode = testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getConfigVersion() {
        // Null when the saved app_version differs, e.g. "1.2" saved while "1.3" runs, or when
        // nothing is saved yet.
        return !Application.getVersionName().equals(getPreference(appVersionKey)) ? null : getPreference(configVersionKey);
    }

    public String getAppConfig() {
        return !Application.getVersionName().equals(getPreference(appVersionKey)) ? null : getPreference(appConfigKey);
    }

    /**
     * The global SDK config skips the app-version check, so it is still returned after an upgrade.
     */
    public String getSdkConfig(boolean global) {
        return global ? getPreference(sdkConfigKey)
                : !Application.getVersionName().equals(getPreference(appVersionKey)) ? null : getPreference(paramSdkConfigKey);
    }

    public void saveSdkConfig(String config, boolean global) {
        String key = global ? sdkConfigKey : paramSdkConfigKey;
        preferences.edit()
                .putString(buildKey(key), config)
                .apply();
    }

    public void saveConfig(String configVersion, String appVersion, String appConfig) {
        preferences.edit()
                .putString(buildKey(configVersionKey), configVersion)
                .putString(buildKey(appVersionKey), appVersion)
                .putString(buildKey(appConfigKey), appConfig)
                .apply();
    }

    private String getPreference(String key) {
        return preferences.getString(buildKey(key), null);
    }

    /**
     * Example: "app_config" becomes "app_config_test" in test mode and "app_config_prod"
     * otherwise.
     */
    private String buildKey(String key) {
        return key + (testMode ? "_test" : "_prod");
    }
}
