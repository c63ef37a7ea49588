/*
 * Holds process-wide device and app information as static fields, filled by init from the
 * Application and an options map, and mirrors it in envInfo for callers that want a map. It also
 * keeps a JSON list of module method mappings grouped by scope, appended through addModuleMethod,
 * and parses the extraModules option string on demand for ModuleUtils. Nothing is synchronized,
 * and every field stays at its default until init runs.
 */
package com.taobao.windmill.rt.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.service.EventLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RuntimeEnv {

    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_MODEL = "model";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_DEBUG_MODE = "debugMode";
    public static final String KEY_VERSION = "version";
    public static final String KEY_PIXEL_RATIO = "pixelRatio";
    public static final String KEY_SCREEN_WIDTH = "screenWidth";
    public static final String KEY_SCREEN_HEIGHT = "screenHeight";
    public static final String KEY_SCREEN_DENSITY = "screenDensity";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_USER_AGENT = "userAgent";
    public static final String KEY_EXTRA_MODULES = "extraModules";

    public static String platform;
    public static String model;
    public static String systemVersion;
    public static String brand;
    public static String appName;
    public static String appVersion;
    public static float pixelRatio;
    public static int screenWidth;//dp
    public static int screenHeight;//dp
    public static float screenDensity;
    public static String currentLanguage;
    public static String userAgent;
    public static String extraModules;

    /**
     * Static and never cleared, so a second init overwrites the fixed keys but keeps option keys
     * left from the earlier call.
     */
    public static Map<String, Object> envInfo = new HashMap<>();
    public static boolean debugMode = false;
    private static Application application;

    private static JSONArray moduleMappings = new JSONArray();

    /**
     * optionsMap must not be null since it is queried directly; the application is stored first
     * because the version, debug and display lookups below read it.
     */
    public static void init(Application app, Map<String, String> optionsMap) {
        application = app;
        platform = "Android";
        model = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        // An appName option takes precedence over the package name.
        if (optionsMap.containsKey(KEY_APP_NAME)) {
            appName = optionsMap.get(KEY_APP_NAME);
        } else {
            appName = application.getPackageName();
        }
        appVersion = getAppVersionName();
        debugMode = isDebuggable();
        pixelRatio = DisplayUtils.getScaleRatio(application);
        screenDensity = DisplayUtils.getScreenDensity(application);
        // Pixels over density, truncated by the cast: 1080 px at density 2.75 gives 392.7, stored
        // as 392.
        screenWidth = (int) (DisplayUtils.getScreenWidth(application) / screenDensity);
        screenHeight = (int) (DisplayUtils.getScreenHeight(application) / screenDensity);
        currentLanguage = Locale.getDefault().getLanguage();
        userAgent = model + "(" + platform + "/"
                + systemVersion + "" + appName + "/" + appVersion + ") Windmill/"
                + optionsMap.get(KEY_VERSION);
        // Kept as raw text and only parsed when getExtraModules is called.
        extraModules = optionsMap.get(KEY_EXTRA_MODULES);
        envInfo.put(KEY_PLATFORM, "Android");
        envInfo.put(KEY_MODEL, model);
        envInfo.put(KEY_SYSTEM_VERSION, RuntimeEnv.systemVersion);
        envInfo.put(KEY_APP_NAME, RuntimeEnv.appName);
        envInfo.put(KEY_APP_VERSION, RuntimeEnv.appVersion);
        envInfo.put(KEY_DEBUG_MODE, debugMode);
        envInfo.put(KEY_PIXEL_RATIO, pixelRatio);
        envInfo.put(KEY_SCREEN_WIDTH, screenWidth);
        envInfo.put(KEY_SCREEN_HEIGHT, screenHeight);
        envInfo.put(KEY_SCREEN_DENSITY, screenDensity);
        envInfo.put(KEY_LANGUAGE, currentLanguage);
        envInfo.put(KEY_BRAND, brand);
        envInfo.put(KEY_USER_AGENT, userAgent);
        // Copied last, so any option whose key matches a key above, such as appName or appVersion,
        // replaces the computed value; the version option only reaches the map this way.
        envInfo.putAll(optionsMap);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 获取debuggable
     *
     * @return true：debug，false：非debug
     */
    public static boolean isDebuggable() {
        // Stays false when the lookup throws, for instance before init has stored an application.
        boolean debuggable = false;
        try {
            debuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    public static boolean isLocaleReady() {
        boolean ready = false;
        try {
            ready = Locale.getDefault().toString().startsWith("");

        } catch (Throwable t) {
        }
        return ready;
    }

    private static String getAppVersionName() {
        // Returns empty text when the package lookup fails.
        String versionName = "";
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e("", "WMLEnv getAppVersionName Exception: " + e.toString());
        }
        return versionName;
    }

    static JSONObject getExtraModules() {
        JSONObject extraModulesJSON = null;
        try {
            // Null for empty or null text; malformed JSON is logged and also yields null.
            extraModulesJSON = !TextUtils.isEmpty(extraModules) ? JSON.parseObject(extraModules) : null;
        } catch (RuntimeException e) {
            EventLogger logger = com.taobao.windmill.ServiceLocator.get(EventLogger.class);
            if (logger != null) {
                logger.logError("WMLEnv.getExtraModules", Log.getStackTraceString(e));
            }
        }

        return extraModulesJSON;
    }

    /**
     * 判断Bridge是否准备ok
     */
    public static boolean isBridgeReady() {
        return BridgeManager.getInstance().isReady();
    }

    public static JSONArray getModuleMappings() {
        // Returns the field itself, so a caller's changes show up in later addModuleMethod calls.
        return moduleMappings;
    }

    /**
     * Appends a method entry to the first mapping whose scope equals moduleName, or adds a new
     * scope entry. Adding ("a.b", "m", "b") then ("a.c", "m", "c") yields one entry with scope m
     * and a map of two methods; duplicates are not checked, so repeating a call adds the method
     * twice.
     */
    public static void addModuleMethod(String jsModuleName, String moduleName, String methodName) {

        JSONObject moduleJson;

        JSONObject method = new JSONObject();
        method.put("moduleMethod", jsModuleName);
        method.put("apiName", methodName);

        JSONArray methods;
        for (int index = 0; index < moduleMappings.size(); index++) {
            moduleJson = moduleMappings.getJSONObject(index);
            // Null elements and other scopes are skipped; TextUtils.equals also matches two null
            // names.
            if (moduleJson == null || !TextUtils.equals(moduleJson.getString("scope"), moduleName)) {
                continue;
            }
            methods = moduleJson.getJSONArray("map");
            // An existing scope without a map array gets one created and stored before the append.
            if (methods == null) {
                methods = new JSONArray();
                moduleJson.put("map", methods);
            }
            methods.add(method);
            return;
        }

        methods = new JSONArray();
        methods.add(method);

        moduleJson = new JSONObject();
        moduleJson.put("scope", moduleName);
        moduleJson.put("map", methods);
        moduleMappings.add(moduleJson);
    }

    public static Map<String, Object> getEnvInfo() {
        return envInfo;
    }
}
