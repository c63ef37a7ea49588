/*
 * Builds structured JSON log records for each stage of an app's loading and running, and sends
 * them to an EventLogger service, to logcat when the build is debuggable, and to an optional
 * listener. The nested holder classes each pick a Stage and a set of code strings, and their
 * methods forward to logPipelineForApp, which tags the record with an app id, or to logPipeline,
 * which does not. Both put stage, code, msg and a data object into one JSON record; buildExtras
 * makes the data object from alternating key and value strings. The only shared state is the
 * static listener installed through setLogListener.
 */
package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.launcher.ManifestBuilder;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.service.EventLogger;

/**
 * logging utils
 */
public class WMLLogUtils {
    /**
     * Gets a copy of each record, but only while an EventLogger service is registered; null means
     * no copy is made.
     */
    private static LogListener logListener;

    /**
     * Tag passed to the EventLogger; per-app records append "." and the app id, so app "abc" logs
     * under "windmill.abc".
     */
    public static final String LOG_TAG = "windmill";

    /**
     * Logcat tag, suffixed with the app id the same way; logPipelineForApp also hands it, without
     * the suffix, to the listener.
     */
    public static final String PIPELINE_TAG = "windmill:pipeline";

    /**
     * Render-stage records: successes go out at DEBUG and failures at WARN, which the dispatcher
     * sends to the logger's error channel.
     */
    public static class RenderLogs {
        public static final String SUCCESS_APP = "SUCCESS_APP";
        public static final String FAIL_APP_PREFIX = "FAIL_APP_";
        public static final String SUCCESS_RENDER = "SUCCESS_RENDER";
        public static final String FAIL_RENDER_PREFIX = "FAIL_RENDER_";
        public static final String FAIL_WORKER_PREFIX = "FAIL_WORKER_";

        public static void logAppSuccess(String appId) {
            logPipelineForApp(Log.DEBUG, appId, Stage.RENDER, SUCCESS_APP, "");
        }

        public static void logAppFailure(String appId, String code, String msg) {
            // The caller's code is appended to the prefix, so code "404" becomes "FAIL_APP_404".
            logPipelineForApp(Log.WARN, appId, Stage.RENDER, FAIL_APP_PREFIX + code, msg);
        }

        public static void logWorkerFailure(String appId, String code, String msg) {
            logPipelineForApp(Log.WARN, appId, Stage.RENDER, FAIL_WORKER_PREFIX + code, msg);
        }

        public static void logRenderFailure(String appId, String code, String msg) {
            logPipelineForApp(Log.WARN, appId, Stage.RENDER, FAIL_RENDER_PREFIX + code, msg);
        }

        public static void logPageJsSuccess(String appId, String pageId) {
            logPipelineForApp(Log.DEBUG, appId, Stage.RENDER, "SUCCESS_PAGE_JS", "");
        }

        public static void logRenderPageFailure(String appId, String pageId, String code, String msg) {
            logPipelineForApp(Log.WARN, appId, Stage.RENDER, FAIL_RENDER_PREFIX + code, msg);
        }

        /**
         * Generic entry for render codes not covered above; extras must alternate key and value or
         * the data object is dropped.
         */
        public static void log(int priority, String appId, String code, String message, String... extras) {
            logPipelineForApp(priority, appId, Stage.RENDER, code, message, extras);
        }
    }

    /**
     * Router-stage records; each method adds the page url, and sometimes the page type, as extras.
     */
    public static class RouterLogs {

        public static final String SUCCESS_TAB = "SUCCESS_TAB";
        public static final String SUCCESS_PAGE = "SUCCESS_PAGE";
        public static final String FAIL_PAGE_NOT_FOUND = "FAIL_PAGE_NOT_FOUND";
        public static final String SUCCESS_OPEN = "SUCCESS_OPEN";
        public static final String FAIL_OPENPAGE_NOT_FOUND = "FAIL_OPENPAGE_NOT_FOUND";
        public static final String SUCCESS_SWITCH = "SUCCESS_SWTICH";
        public static final String FAIL_SWITCHPAGE_NOT_FOUND = "FAIL_SWITCHPAGE_NOT_FOUND";


        public static void logTabSuccess(String appId, String url) {
            logPipelineForApp(Log.DEBUG, appId, Stage.ROUTER, SUCCESS_TAB, "",
                    "url", url);
        }

        /**
         * pageModel must be non-null; a missing type is logged as an empty string rather than
         * "null".
         */
        public static void logPageSuccess(String appId, WMLAppManifest.PageModel pageModel) {
            logPipelineForApp(Log.DEBUG, appId, Stage.ROUTER, SUCCESS_PAGE, "",
                    "url", pageModel.url,
                    "type", pageModel.type == null ? "" : pageModel.type.name());
        }

        /**
         * The whole manifest is converted to JSON text with fastjson and nested as a string under
         * "data"; a null manifest gives "".
         */
        public static void logPageNotFound(String appId, WMLAppManifest manifest) {
            logPipelineForApp(Log.WARN, appId, Stage.ROUTER, FAIL_PAGE_NOT_FOUND, "",
                    "data", manifest == null ? "" : JSONObject.toJSON(manifest).toString());
        }

        public static void logOpenSuccess(String appId, WMLPageModel pageModel) {
            logPipelineForApp(Log.DEBUG, appId, Stage.ROUTER, SUCCESS_OPEN, "",
                    "url", pageModel.getPageUrl(),
                    "type", pageModel.getPageType() == null ? "" : pageModel.getPageType().name());
        }

        public static void logOpenPageNotFound(String appId, String url) {
            logPipelineForApp(Log.WARN, appId, Stage.ROUTER, FAIL_OPENPAGE_NOT_FOUND, "",
                    "url", url);
        }

        public static void logSwitchSuccess(String appId, WMLPageModel pageModel) {
            logPipelineForApp(Log.DEBUG, appId, Stage.ROUTER, SUCCESS_SWITCH, "",
                    "url", pageModel.getPageUrl(),
                    "type", pageModel.getPageType() == null ? "" : pageModel.getPageType().name());
        }

        public static void logSwitchPageNotFound(String appId, String url) {
            logPipelineForApp(Log.WARN, appId, Stage.ROUTER, FAIL_SWITCHPAGE_NOT_FOUND, "",
                    "url", url);
        }

        public static void log(int priority, String appId, String code, String message, String... extras) {
            logPipelineForApp(priority, appId, Stage.ROUTER, code, message, extras);
        }
    }

    /**
     * Package-stage records covering app info, cache, snapshot and config loading.
     */
    public static class PackageLogs {

        public static final String SUCCESS_MTOP = "SUCCESS_MTOP";
        public static final String FAIL_MTOP_PREFIX = "FAIL_MTOP_";
        public static final String SUCCESS_ZCACHE = "SUCCESS_ZCACHE";
        public static final String FAIL_ZCACHE_PREFIX = "FAIL_ZCACHE_";
        public static final String SUCCESS_SNAP = "SUCCESS_SNAP";
        public static final String FAIL_SNAP_PREFIX = "FAIL_SNAP_";
        public static final String SUCCESS_INFO = "SUCCESS_INFO";
        public static final String FAIL_INFO_PREFIX = "FAIL_INFO_";
        public static final String SUCCESS_CONFIG = "SUCCESS_CONFIG";
        public static final String FAIL_CONFIG_PREFIX = "FAIL_CONFIG_";

        /**
         * appInfoModel and its appInfo must be non-null; the numeric minSdkVersion is converted
         * with String.valueOf so every extra stays a String.
         */
        public static void logMtopSuccess(AppInfoModel appInfoModel) {

            logPipelineForApp(Log.DEBUG, appInfoModel.appInfo.appId, Stage.PACKAGE, SUCCESS_MTOP, "",
                    "version", appInfoModel.appInfo.version,
                    "zCacheKey", appInfoModel.appInfo.zCacheKey,
                    "zipUrl", appInfoModel.appInfo.zipUrl,
                    "minSdkVersion", String.valueOf(appInfoModel.appInfo.minSdkVersion),
                    "schemaData", appInfoModel.appInfo.schemaData,
                    "templateZcacheKey", appInfoModel.appInfo.templateZcacheKey,
                    "templateAppId", appInfoModel.appInfo.templateAppId);
        }

        public static void logMtopFailure(String appId, String code, String message) {
            logPipelineForApp(Log.WARN, appId, Stage.PACKAGE, FAIL_MTOP_PREFIX + code, message);
        }

        public static void logZcacheSuccess(String appId) {
            logPipelineForApp(Log.DEBUG, appId, Stage.PACKAGE, SUCCESS_ZCACHE, "");
        }

        public static void logZcacheFailure(String appId, String code, String message) {
            logPipelineForApp(Log.WARN, appId, Stage.PACKAGE, FAIL_ZCACHE_PREFIX + code, message);
        }

        public static void logSnapSuccess(String appId) {
            logPipelineForApp(Log.DEBUG, appId, Stage.PACKAGE, SUCCESS_SNAP, "");
        }

        public static void logSnapFailure(String appId, String code, String message) {
            logPipelineForApp(Log.WARN, appId, Stage.PACKAGE, FAIL_SNAP_PREFIX + code, message);
        }

        public static void logInfoSuccess(String appId, AppInfoModel.InfoModel infoModel) {
            logPipelineForApp(Log.DEBUG, appId, Stage.PACKAGE, SUCCESS_INFO, "",
                    "version", infoModel.version,
                    "zCacheKey", infoModel.zCacheKey,
                    "zipUrl", infoModel.zipUrl,
                    "minSdkVersion", String.valueOf(infoModel.minSdkVersion));
        }

        /**
         * The failure detail is attached under the extra key "appInfo" next to the message.
         */
        public static void logInfoFailure(String appId, String code, String message, String detail) {
            logPipelineForApp(Log.WARN, appId, Stage.PACKAGE, FAIL_INFO_PREFIX + code, message, "appInfo", detail);
        }

        /**
         * Logged at WARN with the package's required version under a key that contains a space.
         */
        public static void logIsolation(String appId, String minPackageVersion) {
            logPipelineForApp(Log.WARN, appId, Stage.PACKAGE, "ISOLATION", "", "package minSdkVersion", minPackageVersion);
        }

        public static void logConfigSuccess(String appId, ManifestBuilder.ManifestResult manifest) {
            logPipelineForApp(Log.DEBUG, appId, Stage.PACKAGE, SUCCESS_CONFIG, "");
        }

        public static void logConfigFailure(String appId, String code, String message) {
            logPipelineForApp(Log.WARN, appId, Stage.PACKAGE, FAIL_CONFIG_PREFIX + code, message);
        }

        public static void logLauncherSuccess(String appId) {
            logPipelineForApp(Log.DEBUG, appId, Stage.PACKAGE, "SUCCESS_LAUNCHER", "");
        }
    }

    public static class DowngradeLogs {

        public static final String FAIL_DOWNGRADE_PREFIX = "FAIL_DOWNGRADE_";

        /**
         * A null context logs nothing; otherwise the app id comes from the context and the url is
         * attached.
         */
        public static void logDowngradeFailure(com.taobao.windmill.bundle.container.core.WindmillContext context, String url, String code, String message) {
            if (context != null) {
                logPipelineForApp(Log.WARN, context.getAppId(), Stage.DOWNGRDAE, FAIL_DOWNGRADE_PREFIX + code, message,
                        "url", url);
            }
        }

        /**
         * Generic entry for the downgrade stage with caller-chosen priority and code.
         */
        public static void log(int priority, String appId, String code, String message, String... extras) {
            logPipelineForApp(priority, appId, Stage.DOWNGRDAE, code, message, extras);
        }
    }

    /**
     * H5 records only go through the generic log method; the constants give callers fixed codes
     * and prefixes to build codes from.
     */
    public static class H5Logs {

        public static final String SUCCESS_AJAX = "SUCCESS_AJAX";
        public static final String FAIL_AJAX = "FAIL_AJAX";
        public static final String FAIL_CONSOLE = "FAIL_CONSOLE";
        public static final String FAIL_SSL_PREFIX = "FAIL_SSL_";
        public static final String FAIL_PREFIX = "FAIL_";
        public static final String FAIL_HTTP_PREFIX = "FAIL_HTTP_";

        public static void log(int priority, String appId, String code, String message, String... extras) {
            logPipelineForApp(priority, appId, Stage.H5, code, message, extras);
        }
    }

    /**
     * Invoker records, again only through the generic method with SUCCESS or FAIL style codes.
     */
    public static class InvokerLogs {
        public static final String SUCCESS = "SUCCESS";
        public static final String FAIL = "FAIL";

        public static void log(int priority, String appId, String code, String message, String... extras) {
            logPipelineForApp(priority, appId, Stage.INVOKER, code, message, extras);
        }
    }

    public static class AppCodeLogs {

        public static final String FAIL_NULL_APP_CODE = "FAIL_NULL_APP_CODOWNGRDAEDE";
        public static final String FAIL_BAD_APP_CODE = "FAIL_BAD_APP_CODE";
        public static final String SUCCESS_APP_CODE = "SUCESSS";

        /**
         * Fields of the model are collected into a nested JSON object; null enums become "" so
         * name() is never called on null.
         */
        public static void logAppCodeSuccess(AppCodeModel appCodeModel) {
            JSONObject model = new JSONObject();
            model.put("version", appCodeModel.getVersion());
            model.put("runMode", appCodeModel.runMode == null ? "" : appCodeModel.runMode.name());
            model.put("orgUrl", appCodeModel.orgUrl);
            model.put("startPath", appCodeModel.startPath);
            model.put("query", appCodeModel.query);
            model.put("zCacheKey", appCodeModel.getZCacheKey());
            model.put("status", appCodeModel.getStatus() == null ? "" : appCodeModel.getStatus().name());

            // The nested object is passed as JSON text, so in the final record "appCode" is a
            // string holding escaped JSON. The "model" and "appVersion" extras come from
            // Build.MODEL and Build.VERSION.RELEASE.
            logPipelineForApp(Log.DEBUG, appCodeModel.getAppId(), Stage.INITIALIZER, SUCCESS_APP_CODE, "",
                    "platform", "Android",
                    "model", Build.MODEL.toString(),
                    "appVersion", Build.VERSION.RELEASE,
                    "appCode", model.toJSONString());
        }

        /**
         * No app id is known here, so the record goes through logPipeline without the per-app tag.
         */
        public static void logBadAppCode(String appCode) {
            logPipeline(Log.WARN, Stage.INITIALIZER, FAIL_BAD_APP_CODE, "", "appCode", appCode);
        }
    }

    /**
     * The constant's name is what appears in each record's "stage" field.
     */
    public enum Stage {
        INITIALIZER,
        PACKAGE,
        ROUTER,
        AUTH,
        DOWNGRDAE,
        RENDER,
        INVOKER,
        H5,
        FETCH_LOCAL,
        API,
        JSCORE,
        RUNTIME
    }

    /**
     * Per-app dispatcher: DEBUG goes to logDebug, INFO to logInfo, and both WARN and ERROR to
     * logError. Logcat gets a copy only when CommonUtils.isDebuggable() is true. A null appId
     * still builds a tag through string concatenation, e.g. "windmill.null".
     */
    public static void logPipelineForApp(int priority, String appId, Stage stage, String code, String message, String... otherInfo) {
        JSONObject logMsg = new JSONObject();
        logMsg.put("stage", stage.toString());
        logMsg.put("code", code);
        logMsg.put("msg", message);
        logMsg.put("appId", appId);
        // Holds null when the extras are absent or their count is odd.
        logMsg.put("data", buildExtras(otherInfo));

        // The service is looked up on every call, so registering or removing it takes effect on
        // the next record.
        EventLogger logger = WindmillContext.getInstance().getService(EventLogger.class);
        // Without an EventLogger nothing is emitted, not even to logcat or the listener.
        if (logger != null) {
            if (Log.DEBUG == priority) {
                logger.logDebug(LOG_TAG + "." + appId, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.d(PIPELINE_TAG + "." + appId, logMsg.toJSONString());
                }
            } else if (Log.INFO == priority) {
                logger.logInfo(LOG_TAG + "." + appId, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.i(PIPELINE_TAG + "." + appId, logMsg.toJSONString());
                }
            } else if (Log.WARN == priority) {
                logger.logError(LOG_TAG + "." + appId, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.w(PIPELINE_TAG + "." + appId, logMsg.toJSONString());
                }
            } else if (Log.ERROR == priority) {
                logger.logError(LOG_TAG + "." + appId, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.e(PIPELINE_TAG + "." + appId, logMsg.toJSONString());
                }
            }

            // Runs for any priority, so a VERBOSE or ASSERT record reaches only the listener, with
            // the app-free PIPELINE_TAG and the appId inside the JSON.
            if (logListener != null) {
                logListener.log(priority, PIPELINE_TAG, logMsg.toJSONString());
            }
        }


    }

    /**
     * Same dispatch as logPipelineForApp but without an appId field or tag suffix; the listener
     * receives LOG_TAG here.
     */
    public static void logPipeline(int priority, Stage stage, String code, String message, String... otherInfo) {
        JSONObject logMsg = new JSONObject();
        logMsg.put("stage", stage.toString());
        logMsg.put("code", code);
        logMsg.put("msg", message);
        logMsg.put("data", buildExtras(otherInfo));

        EventLogger logger = WindmillContext.getInstance().getService(EventLogger.class);
        if (logger != null) {
            if (Log.DEBUG == priority) {
                logger.logDebug(LOG_TAG, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.d(PIPELINE_TAG, logMsg.toJSONString());
                }
            } else if (Log.INFO == priority) {
                logger.logInfo(LOG_TAG, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.i(PIPELINE_TAG, logMsg.toJSONString());
                }
            } else if (Log.WARN == priority) {
                logger.logError(LOG_TAG, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.w(PIPELINE_TAG, logMsg.toJSONString());
                }
            } else if (Log.ERROR == priority) {
                logger.logError(LOG_TAG, logMsg.toJSONString());
                if (CommonUtils.isDebuggable()) {
                    Log.e(PIPELINE_TAG, logMsg.toJSONString());
                }
            }
            // As above, only reached when an EventLogger is registered.
            if (logListener != null) {
                logListener.log(priority, LOG_TAG, logMsg.toJSONString());
            }
        }

    }

    // pairs of key and value; null unless the count is even and non-zero
    private static JSONObject buildExtras(String... keysAndValue) {
        // Stays null on the invalid counts, so callers get no data object rather than a partial
        // one.
        JSONObject result = null;
        String key;
        if (keysAndValue != null && keysAndValue.length != 0 && keysAndValue.length % 2 == 0) {
            result = new JSONObject();
            for (int i = 0; i < keysAndValue.length; i += 2) {
                key = keysAndValue[i];
                // A pair with an empty or null key is skipped with its value; a repeated key
                // overwrites the earlier one, so ("url","a","","b","url","c") yields {"url":"c"}.
                if (!TextUtils.isEmpty(key)) {
                    result.put(key, keysAndValue[i + 1]);
                }
            }
        }
        return result;
    }

    /**
     * Replaces any previous listener; passing null stops the copies.
     */
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    /**
     * Receives the priority as given, the tag chosen by the dispatcher, and the serialized JSON
     * record.
     */
    public interface LogListener {
        void log(int priority, String tag, String message);
    }

    public static class ResourceLogs {

        public static final String FAIL_RESOURCE_PREFIX = "FAIL_RESOURCE_";

        /**
         * Logs only when the Android context is the container's WindmillContext, which supplies
         * the app id; the code is the bare prefix with nothing appended.
         */
        public static void logResourceFailure(Context context, String resUrl) {
            if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
                logPipelineForApp(Log.WARN, ((com.taobao.windmill.bundle.container.core.WindmillContext) context).getAppId(),
                        Stage.FETCH_LOCAL, FAIL_RESOURCE_PREFIX, "", "url", resUrl);
            }
        }

        public static void log(int priority, String appId, String code, String message, String... extras) {
            logPipelineForApp(priority, appId, Stage.DOWNGRDAE, code, message, extras);
        }
    }
}
