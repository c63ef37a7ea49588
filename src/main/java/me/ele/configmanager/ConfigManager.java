/*
 * Holds the app's online configuration as a process-wide singleton, with ConfigCache keeping the
 * persisted JSON and SdkConfigManager holding per-SDK sections read from that same cache. init
 * registers each RegisteredSdk that has a non-empty version, then picks the environment. update
 * runs init and then asks ConfigUpdater to fetch, passing the environment and the cached config
 * version. The updater answers through onConfigRequested, which saves the response, re-parses the
 * app config, hands the SDK part on and posts every listener's onChanged to the main thread.
 * Listeners are grouped per RegisteredSdk, and the null key stands for FrameworkApp.APP.
 */
package me.ele.configmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.ele.common.Debuger;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.util.SimpleActivityLifecycleCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ConfigUpdater.ConfigRequestedListener {

    public interface OnChangedListener {
        void onChanged(OnlineConfig newConfig);
    }

    private static final String TAG = "ConfigManager";
    /**
     * Guarded by the synchronized init, so SDK registration and environment selection run once per
     * process.
     */
    private static volatile boolean inited = false;
    /**
     * The constructor reads this default when it builds the cache, so the cache starts out of test
     * mode until setEnv changes it.
     */
    private static ConfigEnv env = ConfigEnv.PRODUCTION;

    /**
     * Built at class load from the foundation application context, which must be an Application;
     * construction also hooks activity lifecycle callbacks.
     */
    private static ConfigManager INSTANCE = new ConfigManager((Application) me.ele.foundation.Application.getApplicationContext());

    public static synchronized void init() {
        if (!inited) {
            inited = true;
            for (RegisteredSdk sdk : RegisteredSdk.values()) {
                // 版本号为空的 sdk 不需要注册
                if (!TextUtils.isEmpty(sdk.getVersion())) {
                    INSTANCE.registerSdk(sdk);
                }
            }

            // Runs after registration; setEnv also switches the cache's test mode, so a test build
            // leaves init in testing mode.
            setEnv(EnvManager.isProduction() ? ConfigEnv.PRODUCTION : ConfigEnv.TESTING);
        }
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static ConfigEnv getEnv() {
        return env;
    }

    /**
     * Changes the environment that the next internalUpdate sends, and toggles the cache's test
     * mode to match.
     */
    public static void setEnv(ConfigEnv env) {
        ConfigManager.env = env;
        INSTANCE.cache.setTestMode(env == ConfigEnv.TESTING);
    }

    /**
     * Calling init first means a refresh triggered before any explicit init still registers the
     * SDKs and picks the environment.
     */
    public static void update() {
        init();
        INSTANCE.internalUpdate();
    }

    public static void addOnConfigChangedListener(ConfigManager.OnChangedListener listener) {
        addOnConfigChangedListener(FrameworkApp.APP, listener);
    }

    public static void addOnConfigChangedListener(FrameworkApp app, ConfigManager.OnChangedListener listener) {
        INSTANCE.internalAddOnConfigChangedListener(app, listener);
    }

    public static void removeOnConfigChangedListener(ConfigManager.OnChangedListener listener) {
        removeOnConfigChangedListener(FrameworkApp.APP, listener);
    }

    public static void removeOnConfigChangedListener(FrameworkApp app, ConfigManager.OnChangedListener listener) {
        INSTANCE.internalRemoveOnConfigChangedListener(app, listener);
    }

    /**
     * APP reads the main config; any other app reads its SDK section through RegisteredSdk.from
     * with global false. A null app is not APP, so it reaches the explicit null check.
     */
    public static OnlineConfig getConfig(FrameworkApp app) {
        if (app == FrameworkApp.APP) {
            return getConfig();
        } else {
            if (app == null) {
                throw new NullPointerException("FrameworkApp == null");
            }
            return getInstance().getSdkConfig(RegisteredSdk.from(app), false);
        }
    }

    public static OnlineConfig getConfig() {
        return INSTANCE.internalGetConfig();
    }

    /**
     * Each typed getter delegates to the chosen OnlineConfig, which decides when defaultValue is
     * returned.
     */
    public static String getString(FrameworkApp app, String key, String defaultValue) {
        return getConfig(app).getString(key, defaultValue);
    }

    public static boolean getBoolean(FrameworkApp app, String key, boolean defaultValue) {
        return getConfig(app).getBoolean(key, defaultValue);
    }

    public static int getInt(FrameworkApp app, String key, int defaultValue) {
        return getConfig(app).getInt(key, defaultValue);
    }

    public static long getLong(FrameworkApp app, String key, long defaultValue) {
        return getConfig(app).getLong(key, defaultValue);
    }

    public static double getDouble(FrameworkApp app, String key, double defaultValue) {
        return getConfig(app).getDouble(key, defaultValue);
    }

    /**
     * These overloads without an app always read the main app config.
     */
    public static String getString(String key, String defaultValue) {
        return getConfig().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getConfig().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getConfig().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getConfig().getLong(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        return getConfig().getDouble(key, defaultValue);
    }


    /**
     * Order matters: SdkConfigManager shares the cache, the updater is built on SdkConfigManager,
     * and this instance receives the updater's results.
     */
    private ConfigManager(Application application) {
        cache = new ConfigCache(application.getApplicationContext(), env == ConfigEnv.TESTING);
        handler = new Handler(Looper.getMainLooper());
        listenerMap = new HashMap<>();
        sdkConfigManager = new SdkConfigManager(cache);
        updater = new ConfigUpdater(sdkConfigManager);
        updater.setConfigRequestedListener(this);
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // 第一个 activity 显示才刷新
                if (getStartedActivityCount() == 0) {
                    ConfigManager.update();
                }
                super.onActivityStarted(activity);
            }
        });
    }


    // SDK
    public OnlineConfig getSdkConfig(RegisteredSdk sdk, boolean global) {
        // global is passed through unchanged; the ConfigManager getters always pass false.
        return sdkConfigManager.configByName(sdk.getSdkName(), global);
    }

    public void registerSdk(RegisteredSdk sdk) {
        registerSdk(sdk.getSdkName(), sdk.getVersion());
    }

    public void registerSdk(String sdkName, String version) {
        sdkConfigManager.register(sdkName, version);
    }

    private void internalAddOnConfigChangedListener(FrameworkApp app, OnChangedListener listener) {
        if (app == null) {
            throw new NullPointerException("FrameworkApp== null ");
        }
        // The main app's listeners are stored under the null key, which onConfigRequested maps
        // back to the app config.
        internalAddListener(app == FrameworkApp.APP ? null : RegisteredSdk.from(app), listener);
    }

    private void internalRemoveOnConfigChangedListener(FrameworkApp app, OnChangedListener listener) {
        if (app == null) {
            throw new NullPointerException("FrameworkApp== null ");
        }
        internalRemoveListener(app == FrameworkApp.APP ? null : RegisteredSdk.from(app), listener);
    }

    public void addListener(RegisteredSdk sdk, OnChangedListener listener) {
        if (sdk == null) {
            throw new NullPointerException("sdk == null");
        }
        internalAddListener(sdk, listener);
    }

    public void removeListener(RegisteredSdk sdk, OnChangedListener listener) {
        if (sdk == null) {
            throw new NullPointerException("sdk == null");
        }
        internalRemoveListener(sdk, listener);
    }

    /**
     * The list is found or created under the map lock, then appended under its own lock. Adding
     * the same listener twice keeps both entries, so it gets notified twice.
     */
    private void internalAddListener(RegisteredSdk sdk, OnChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }

        List<OnChangedListener> list;
        synchronized (listenerMap) {
            list = listenerMap.get(sdk);
            if (list == null) {
                list = new LinkedList<>();
                listenerMap.put(sdk, list);
            }
        }
        synchronized (list) {
            list.add(listener);
        }
    }
    private void internalRemoveListener(RegisteredSdk sdk, OnChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }

        // If no list exists for this key, nothing happens; List.remove drops only the first
        // matching entry.
        List<OnChangedListener> list = listenerMap.get(sdk);
        if (list != null) {
            synchronized (list) {
                list.remove(listener);
            }
        }
    }

    /**
     * Parses lazily on first read, under the cache lock; onConfigRequested replaces the value
     * after each fetch that returns an app version.
     */
    private OnlineConfig internalGetConfig() {
        if (config == null) {
            synchronized (cache) {
                config = fromJsonString(cache.getAppConfig());
            }
        }
        return config;
    }

    /**
     * A null or malformed string yields OnlineConfig.EMPTY, and a malformed one is logged, so
     * callers never get null.
     */
    private static OnlineConfig fromJsonString(String jsonString) {
        JSONObject json = null;
        if (jsonString != null) {
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                Debuger.debug(TAG, "got malformed json", e);
            }
        }
        return json == null ? OnlineConfig.EMPTY : new OnlineConfig(json);
    }

    private void internalUpdate() {
        updater.update(env, cache.getConfigVersion());
    }

    // updater 的回调
    @Override
    public void onConfigRequested(String appVersion, String configVersion, String jsonString, String sdkConfig) {
        synchronized (cache) {
            if (appVersion != null) {
                cache.saveConfig(configVersion, appVersion, jsonString);
                config = fromJsonString(jsonString);
                sdkConfigManager.newConfig(sdkConfig, false);
            }
        }
        synchronized (listenerMap) {
            // For each key, the null key gets the app config and the others get their SDK section,
            // computed now rather than when the listener runs.
            for (RegisteredSdk sdk : listenerMap.keySet()) {
                List<OnChangedListener> list = listenerMap.get(sdk);
                callListeners(sdk == null ? internalGetConfig() : getSdkConfig(sdk, false), list);
            }
        }
    }

    /**
     * Posts one Runnable per listener to the main looper, so onChanged runs later on the main
     * thread with the config captured here.
     */
    private void callListeners(final OnlineConfig config, List<OnChangedListener> list) {
        synchronized (list) {
            for (final OnChangedListener listener : list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChanged(config);
                    }
                });
            }
        }
    }

    private final Handler handler;
    private final Map<RegisteredSdk, List<OnChangedListener>> listenerMap;
    private final ConfigCache cache;
    private final SdkConfigManager sdkConfigManager;
    /**
     * Null until the first read or the first callback with an app version.
     */
    private OnlineConfig config;
    private final ConfigUpdater updater;
}
