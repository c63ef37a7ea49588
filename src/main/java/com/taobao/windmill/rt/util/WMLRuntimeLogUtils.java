/*
 * Builds structured runtime log records and sends them to the EventLogger found through
 * ServiceLocator, with a copy to Logcat when the app is debuggable and to one registered listener.
 * Each record is a JSON object with stage, code, message, optional app id and a data object built
 * from key-value pairs. Nested classes per area fix the stage and level and call one of the two
 * log methods; the listener is a single static slot set by setListener.
 */
package com.taobao.windmill.rt.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.EventLogger;

/**
 * 小程序运行时日志工具类，支持传入键值对
 */
public class WMLRuntimeLogUtils {
    public static final String RUNTIME_TAG    = "windmill:runtime";
    public static final String PIPELINE_TAG   = "windmill:pipeline";
    /**
     * Only one listener is kept; a later setListener replaces it and null removes it.
     */
    private static      LogListener listener = null;

    /**
     * Takes alternating keys and values. An empty or odd-length list gives null, and pairs with an
     * empty or null key are dropped: ("a","1","","2") gives {"a":"1"}, while ("a","1","b") gives
     * null.
     */
    private static JSONObject buildData(String... data) {
        JSONObject jData = null;
        if (data != null && data.length != 0 && data.length % 2 == 0) {
            jData = new JSONObject();
            for (int i = 0; i < data.length; i += 2) {
                if (!TextUtils.isEmpty(data[i])) {
                    jData.put(data[i], data[i + 1]);
                }
            }
        }
        return jData;
    }

    public static class JsCoreLog {
        public static final String failJscoreExec        = "FAIL_JSCORE_EXEC";
        public static final String failJscoreNativeCrash = "FAIL_JSCORE_NATIVE_CRASH";
        /**
         * Records ERROR with the fixed code FAIL_JSCORE_EXEC under the given app id, with errorMsg
         * as the message.
         */
        public static       void   execFailed(String appId, String errorCode, String errorMsg) {
            WMLRuntimeLogUtils.log(Log.ERROR, appId, Stage.JSCORE, failJscoreExec, errorMsg);
        }

        public static void nativeCrash(String errorMsg) {
            // Has no app id, so it uses the log method without one; the message is prefixed, so
            // "boom" becomes "[FAIL_JSCORE_NATIVE_CRASH] boom".
            WMLRuntimeLogUtils.log(Log.ERROR, Stage.JSCORE, failJscoreNativeCrash,
                    "[" + failJscoreNativeCrash + "] " + errorMsg);
        }
    }

    public static class RuntimeLog {
        public static final String createPage     = "CREATEPAGE";
        public static final String initCommonWorker         = "INIT_COMMON_WORKER";
        public static final String initDslWorker      = "INIT_DSL_WORKER";
        public static final String moduleApi   = "MODULE_API";
        public static final String createAppContext   = "CREATE_APP_CONTEXT";
        public static final String createPluginContext  = "CREATE_PLUGIN_CONTEXT";
        public static final String appWorkerRuntimeReady  = "APPWORKER_RUNTIME_READY";
        public static final String appWorkerReady  = "APPWORKER_READY";
        public static final String appWorkerContextReady = "APPWORKER_CONTEXT_READY";

        public static final String jscInitTimeout     = "JSC_INIT_TIMEOUT";
        public static final String windmillMultiProcessStart     = "WINDMILL_MULTI_PROCESS_START";

        public static void error(String appId,String errorCode,String errorMsg) {
            // Runtime errors pass errorCode through as the record's code at ERROR level.
            WMLRuntimeLogUtils.log(Log.ERROR, appId, Stage.RUNTIME, errorCode, errorMsg);
        }

        public static void info(String appId,String code,String msg) {
            // Info here is recorded at DEBUG level, so it goes to logDebug and Log.d.
            WMLRuntimeLogUtils.log(Log.DEBUG, appId, Stage.RUNTIME, code, msg);
        }
    }

    public static class RenderLog {
        public static final String webRender        = "WebRender";
        public static final String weexRender       = "WeexRender";
        public static       void   info(String appId, String errorCode, String errorMsg) {
            // Render info goes out at DEBUG and render errors at ERROR, both under stage RENDER.
            WMLRuntimeLogUtils.log(Log.DEBUG, appId, Stage.RENDER, errorCode, errorMsg);
        }

        public static void error(String appId, String errorCode, String errorMsg) {
            WMLRuntimeLogUtils.log(Log.ERROR, appId, Stage.RENDER, errorCode, errorMsg);
        }
    }

    public static class LifecycleLog {
        public static final String onAppLaunch        = "onAppLaunch";
        public static final String onAppShow          = "onAppShow";
        public static final String onAppHide          = "onAppHide";
        public static final String onAppError         = "onAppError";
        public static final String onAppPageNotFound  = "onAppPageNotFound";
        public static final String onPageLoad         = "onPageLoad";
        public static final String onPageReady        = "onPageReady";
        public static final String onPageShow         = "onPageShow";
        public static final String onPageHide         = "onPageHide";
        public static final String onPageUnload       = "onPageUnload";
        public static final String onPagePullDownRefresh = "onPagePullDownRefresh";
        public static void log(String appId, String errorCode, String errorMsg) {
            // Lifecycle events are logged at DEBUG under stage LEFECYCLE.
            WMLRuntimeLogUtils.log(Log.DEBUG, appId, Stage.LEFECYCLE, errorCode, errorMsg);
        }
    }

    public static class PluginLog {
        public static final String postMessage        = "PostMessage";
        public static final String onMessage          = "OnMessage";

        public static void log(String appId, String errorCode, String errorMsg) {
            // Plugin messages use stage WVWINDMILLPLUGIN at DEBUG level.
            WMLRuntimeLogUtils
                    .log(Log.DEBUG, appId, Stage.WVWINDMILLPLUGIN, errorCode, errorMsg);
        }
    }

    /**
     * The constant name, via toString, becomes the stage field of each record.
     */
    public enum Stage {
        JSCORE,
        RUNTIME,
        LEFECYCLE,
        RENDER,
        WVWINDMILLPLUGIN
    }

    /**
     * 打印环境预设日志信息(无appid维度)
     */
    public static void log(int level, Stage stage, String errorCode, String errorMsg, String... data) {
        // Record without an app id; the stage name, code, message and built data (null when the
        // pairs are unusable) go into one JSON object, serialized again for each sink.
        JSONObject jContenter = new JSONObject();
        jContenter.put("stage", stage.toString());
        jContenter.put("code", errorCode);
        jContenter.put("msg", errorMsg);
        jContenter.put("data", buildData(data));
        EventLogger el = ServiceLocator.get(EventLogger.class);
        // With no EventLogger registered nothing is written, not even to Logcat or the listener.
        if (el != null) {
            if (level == Log.DEBUG) {
                el.logDebug(RUNTIME_TAG, jContenter.toJSONString());
                // isDebuggable is read on each call, so Logcat output follows the application's
                // debuggable flag and is off before init.
                if (RuntimeEnv.isDebuggable()) {
                    Log.d(PIPELINE_TAG, jContenter.toJSONString());
                }
            } else if (level == Log.INFO) {
                el.logInfo(RUNTIME_TAG, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.i(PIPELINE_TAG, jContenter.toJSONString());
                }
            } else if (level == Log.WARN) {
                // WARN goes to the logger's error channel, with Log.w used only for Logcat.
                el.logError(RUNTIME_TAG, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.w(PIPELINE_TAG, jContenter.toJSONString());
                }
            } else if (level == Log.ERROR) {
                el.logError(RUNTIME_TAG, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.e(PIPELINE_TAG, jContenter.toJSONString());
                }
            }
            // Levels other than the four handled skip the logger and Logcat but still reach the
            // listener, tagged with RUNTIME_TAG.
            if (listener != null) {
                listener.onLog(level, RUNTIME_TAG, jContenter.toJSONString());
            }
        }
    }


    /**
     * 打印带appid维度的日志信息
     */
    public static void log(int level, String appId, Stage stage, String errorCode, String errorMsg
            , String... data) {
        // Same record as the variant without an app id, plus an appId field.
        JSONObject jContenter = new JSONObject();
        jContenter.put("stage", stage.toString());
        jContenter.put("code", errorCode);
        jContenter.put("msg", errorMsg);
        jContenter.put("appId", appId);
        jContenter.put("data", buildData(data));
        EventLogger el = ServiceLocator.get(EventLogger.class);
        if (el != null) {
            if (Log.DEBUG == level) {
                // Tags carry the app id as a suffix: app id 123 gives windmill:runtime.123 for the
                // logger and windmill:pipeline.123 for Logcat.
                el.logDebug(RUNTIME_TAG + "." + appId, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.d(PIPELINE_TAG + "." + appId, jContenter.toJSONString());
                }
            } else if (Log.INFO == level) {
                el.logInfo(RUNTIME_TAG + "." + appId, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.i(PIPELINE_TAG + "." + appId, jContenter.toJSONString());
                }
            } else if (Log.WARN == level) {
                el.logError(RUNTIME_TAG + "." + appId, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.w(PIPELINE_TAG + "." + appId, jContenter.toJSONString());
                }
            } else if (Log.ERROR == level) {
                el.logError(RUNTIME_TAG + "." + appId, jContenter.toJSONString());
                if (RuntimeEnv.isDebuggable()) {
                    Log.e(PIPELINE_TAG + "." + appId, jContenter.toJSONString());
                }
            }
            if (listener != null) {
                // The listener gets the bare PIPELINE_TAG, without the app id suffix.
                listener.onLog(level, PIPELINE_TAG, jContenter.toJSONString());
            }
        }
    }

    /**
     * 监听日志回调
     */
    public interface LogListener {
        /**
         * 打印日志事件回调
         *
         * @param priority {@link android.util.Log#DEBUG}/{@link
         *                 android.util.Log#INFO}/{@link android.util.Log#WARN}/{@link
         *                 android.util.Log#ERROR}
         */
        void onLog(int priority, String tag, String msg);
    }

    /**
     * 注册日志回调
     */
    public static void setListener(LogListener listener) {
        // Stored in a static field shared by both log methods.
        WMLRuntimeLogUtils.listener = listener;
    }
}
