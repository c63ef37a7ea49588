/*
 * Collects the container's analytics: page lifecycle notifications, button and view click hits,
 * launch, zcache, downgrade and white-screen alarms, and performance metrics, all handed to a
 * UtTracker looked up at call time, plus ServiceTracker sessions for detailed launch and page
 * timings. The shared state is the static startTimes map. PerformanceReporter.markLaunchStart
 * stores a start time under key.toString(). LaunchReporter.reportLaunchSuccess and
 * reportLaunchEvent send only while an entry exists under sessionContext.toString(), and
 * reportRenderDuration removes that entry when it computes the elapsed time. So markLaunchStart
 * must come first, with a key whose toString matches the session's, and after the render duration
 * is reported, later success or event calls for that key send nothing. When the needed tracker
 * service is not registered, the tracker call is skipped without error.
 */
package com.taobao.windmill.bundle.container.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.WMLMultiProcessUtils;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.launcher.CacheHolder;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.service.EventLogger;
import com.taobao.windmill.service.ServiceTracker;
import com.taobao.windmill.service.UtTracker;

import app.network.AppHost;
import app.network.TimingLogger;

import java.util.HashMap;
import java.util.Map;

public class WmlReportUtils {
    /**
     * Start times from SystemClock.elapsedRealtime, keyed by the toString of whatever key
     * markLaunchStart received. The map is a plain HashMap touched from static methods, and
     * markLaunchStart keeps it to at most 11 entries.
     */
    private static Map<String, Long> startTimes = new HashMap<>(10);

    /**
     * Asks the UtTracker to skip automatic page tracking for this activity. Does nothing when no
     * tracker is registered.
     */
    public static void notifyActivityStart(Activity activity) {
        UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
        if (service != null) {
            service.skipPage(activity);
        }
    }

    /**
     * Returns the tracker's startExpoTrack result for the activity, or false when no UtTracker is
     * registered, so callers treat "no tracker" the same as "not handled".
     */
    public static boolean isActivityHandled(Activity activity) {
        UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
        if (service != null) {
            return service.startExpoTrack(activity);
        }
        return false;
    }

    /**
     * Tells the tracker the activity's page has disappeared. It is the counterpart of
     * notifyActivityStart and also no-ops without a tracker.
     */
    public static void notifyActivityDestroy(Activity activity) {
        UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
        if (service != null) {
            service.pageDisappear(activity);
        }
    }

    /**
     * Tags the fragment's page with the session's app id under "wml-id-pre". sessionContext must
     * be non-null whenever a tracker exists, because getAppId is called on it without a check.
     */
    public static void notifyFragmentStart(Fragment fragment, com.taobao.windmill.bundle.container.core.WindmillContext sessionContext) {
        UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
        if (service != null) {
            Map<String, String> params = new HashMap<>();
            params.put("wml-id-pre", sessionContext.getAppId());
            service.updatePage(fragment, params);
        }
    }

    /**
     * Unlike its neighbours, this looks the tracker up through ServiceLocator rather than
     * WindmillContext, then renames the activity's page to the given url.
     */
    public static void notifyActivityNavigate(Activity activity, String url) {
        UtTracker tracker = ServiceLocator.getService(UtTracker.class);
        if (tracker != null) {
            tracker.updatePageName(activity, url);
        }
    }

    /**
     * Builds the page property map for a launched activity. With a null sessionContext only
     * "wml-url" is sent. Otherwise the app id, version and template id are added, plus a
     * "utparam-cnt" JSON string such as
     * {"miniapp_object_type":"index","miniapp_id":"<appId>","miniapp_template_id":"<template>"}.
     * When isIndex is false, the type becomes "subpage".
     */
    public static void notifyActivityLaunch(Activity activity, com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, String url, boolean isIndex) {
        UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
        if (service != null) {
            Map<String, String> params = new HashMap<>();
            params.put("wml-url", url);
            if (sessionContext != null) {
                params.put("wml-id", sessionContext.getAppId());
                JSONObject pageView = new JSONObject();
                pageView.put("miniapp_object_type", isIndex ? "index" : "subpage");
                pageView.put("miniapp_id", sessionContext.getAppId());
                // Template id is only added to the nested JSON when the app info and its inner
                // appInfo both exist, so a session without loaded app info still reports type and
                // id.
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    pageView.put("miniapp_template_id", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                params.put("utparam-cnt", pageView.toJSONString());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    params.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                    params.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
                }
            }
            // The properties are applied to the activity as a whole map, so keys not put here (for
            // example version when app info is missing) are simply absent, not empty.
            service.updatePageProperties(activity, params);
        }
    }

    /**
     * Sends a control hit named "Button-" plus buttonName. For buttonName "Share", the event is
     * "Button-Share" with miniapp_id set from the host. A null appHost sends nothing.
     */
    public static void trackButtonClick(AppHost appHost, String buttonName, Pair<String, String>... params) {
        if (appHost != null) {
            UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
            if (service != null) {
                Map<String, String> map = new HashMap<>();
                map.put("miniapp_id", appHost.getAppId());
                // Extra pairs are written after miniapp_id, so a pair whose key is "miniapp_id"
                // overrides the host's id, and repeated keys keep the last pair's value.
                if (params != null) {
                    for (Pair<String, String> p : params) {
                        map.put(p.first, p.second);
                    }
                }
                service.sendControlHit("Button-" + buttonName, map);
            }
        }
    }


    /**
     * Same as trackButtonClick but takes the app id directly. A null appId sends nothing, while an
     * empty string is still sent.
     */
    public static void trackButtonClickById(String appId, String buttonName, Pair<String, String>... params) {
        if (appId != null) {
            UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
            if (service != null) {
                Map<String, String> map = new HashMap<>();
                map.put("miniapp_id", appId);
                if (params != null) {
                    for (Pair<String, String> p : params) {
                        map.put(p.first, p.second);
                    }
                }
                service.sendControlHit("Button-" + buttonName, map);
            }
        }
    }


    /**
     * Same pair merging as trackButtonClick, but the event goes through setExposureTag with the
     * view and its names.
     */
    public static void trackViewClick(AppHost appHost, View view, String viewName, String controlName, Pair<String, String>... params) {
        // A null appHost or missing tracker skips tagging, so the view keeps whatever exposure tag
        // it had before.
        if (appHost != null) {
            UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
            if (service != null) {
                Map<String, String> map = new HashMap<>();
                map.put("miniapp_id", appHost.getAppId());
                if (params != null) {
                    for (Pair<String, String> p : params) {
                        map.put(p.first, p.second);
                    }
                }
                service.setExposureTag(view,viewName,controlName,map);
            }
        }
    }


    /**
     * Alarm-style reports, each sending a success point or a named failure point with an error
     * string through sendMonitorEvent. Most put the app id, version and template id in a JSON
     * argument, plus InSubProcess and, in a sub process, PhoneClass.
     */
    public static class LaunchReporter {
        /**
         * Sends the "wml_success" point under module "launcher" with an empty error. It is only
         * sent while startTimes holds an entry for sessionContext.toString(), which
         * markLaunchStart adds and reportRenderDuration removes.
         */
        public static void reportLaunchSuccess(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext) {
            if (startTimes.containsKey(sessionContext.toString())) {
                JSONObject args = new JSONObject();
                args.put("wml-id", sessionContext.getAppId());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    args.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                    args.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                // InSubProcess is always written as the text "true" or "false". PhoneClass is
                // added only for sub processes, so main-process events never carry it.
                args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                if (WMLMultiProcessUtils.isInSubProcess()) {
                    args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                }
                sendMonitorEvent("Windmill", "launcher", "wml_success", "", args.toJSONString());
            }
        }

        /**
         * Same gate and arguments as reportLaunchSuccess, but the caller picks the monitor point
         * and error. When no start time is pending for the session, the failure is not reported at
         * all.
         */
        public static void reportLaunchEvent(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, String monitorPoint, String error) {
            if (startTimes.containsKey(sessionContext.toString())) {
                JSONObject args = new JSONObject();
                args.put("wml-id", sessionContext.getAppId());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    args.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                    args.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                if (WMLMultiProcessUtils.isInSubProcess()) {
                    args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                }
                sendMonitorEvent("Windmill", "launcher", monitorPoint, error, args.toJSONString());
            }
        }

        /**
         * Launch alarm built from raw ids with no startTimes gate, usable before a session context
         * exists. Null ids go into the JSON as null values.
         */
        public static void reportLaunchRaw(String miniAppId, String templateId, String version, String monitorPoint, String error) {
            JSONObject args = new JSONObject();
            args.put("wml-id", miniAppId);
            args.put("wml-version", version);
            args.put("wml-template-id", templateId);
            args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
            if (WMLMultiProcessUtils.isInSubProcess()) {
                args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
            }
            sendMonitorEvent("Windmill", "launcher", monitorPoint, error, args.toJSONString());
        }

        /**
         * Sends a launch alarm with only the three ids in the arguments; unlike reportLaunchRaw,
         * no process fields are added.
         */
        public static void reportLaunchWithBridge(String miniAppId, String templateId, String version, BridgeContext bridgeContext, String monitorPoint, String error) {
            JSONObject args = new JSONObject();
            args.put("wml-id", miniAppId);
            args.put("wml-version", version);
            args.put("wml-template-id", templateId);
            if (bridgeContext != null) {
                JSON.toJSONString(bridgeContext);
            }
            sendMonitorEvent("Windmill", "launcher", monitorPoint, error, args.toJSONString());
        }

        /**
         * Success point for module "zcache", built from raw ids with no startTimes gate.
         */
        public static void reportZcacheSuccess(String miniAppId, String templateId, String version) {
            JSONObject args = new JSONObject();
            args.put("wml-id", miniAppId);
            args.put("wml-version", version);
            args.put("wml-template-id", templateId);
            args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
            if (WMLMultiProcessUtils.isInSubProcess()) {
                args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
            }

            sendMonitorEvent("Windmill", "zcache", "wml_success", "", args.toJSONString());
        }

        /**
         * Failure counterpart of reportZcacheSuccess with a caller-chosen point and error.
         */
        public static void reportZcacheEvent(String miniAppId, String templateId, String version, String monitorPoint, String error) {
            JSONObject args = new JSONObject();
            args.put("wml-id", miniAppId);
            args.put("wml-version", version);
            args.put("wml-template-id", templateId);
            args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
            if (WMLMultiProcessUtils.isInSubProcess()) {
                args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
            }
            sendMonitorEvent("Windmill", "zcache", monitorPoint, error, args.toJSONString());
        }

        /**
         * Reports a successful downgrade to gradeUrl under module "downgrade". sessionContext must
         * be non-null here because it is dereferenced without a check, unlike
         * reportDowngradeEvent.
         */
        public static void reportDowngradeSuccess(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, String gradeUrl) {
            JSONObject args = new JSONObject();
            args.put("wml-id", sessionContext.getAppId());
            if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                args.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                args.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
            }
            args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
            if (WMLMultiProcessUtils.isInSubProcess()) {
                args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
            }
            args.put("url", gradeUrl);
            sendMonitorEvent("Windmill", "downgrade", "wml_success", "", args.toJSONString());
        }

        /**
         * Downgrade alarm with a caller-chosen point. A null sessionContext skips the report
         * entirely instead of failing.
         */
        public static void reportDowngradeEvent(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, String gradeUrl, String monitorPoint, String error) {
            if (sessionContext != null) {
                JSONObject args = new JSONObject();
                args.put("wml-id", sessionContext.getAppId());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    args.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                    args.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                if (WMLMultiProcessUtils.isInSubProcess()) {
                    args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                }
                args.put("url", gradeUrl);
                sendMonitorEvent("Windmill", "downgrade", monitorPoint, error, args.toJSONString());
            }
        }

        /**
         * True only for the exact error string "-9601". A null or any other string, including one
         * with extra spaces, returns false.
         */
        public static boolean isWhiteScreenError(String error) {
            return TextUtils.equals("-9601", error);
        }

        /**
         * Reports a detected white screen only when the session and page model are non-null and
         * error is non-empty. The page's enter URL is resolved through the session's
         * getStringValue before it is stored as bundleURL.
         */
        public static void reportWhiteScreen(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, String error, String errorMessage, WMLPageModel model) {
            if (sessionContext != null && model != null) {
                if (!TextUtils.isEmpty(error)) {
                    JSONObject args = new JSONObject();
                    args.put("wml-id", sessionContext.getAppId());
                    args.put("bundleURL", sessionContext.getStringValue(model.getEnterUrl()));
                    args.put("pageName", model.getPageName());
                    args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                    if (WMLMultiProcessUtils.isInSubProcess()) {
                        args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                    }
                    if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                        args.put("ZCacheId", sessionContext.getAppInfo().appInfo.zCacheKey);
                    }
                    // The log line is written before the alarm, and any exception while logging is
                    // caught and printed, so a logging failure never stops the alarm below from
                    // being sent.
                    try {
                        EventLogger logger = ServiceLocator.getService(EventLogger.class);
                        String appId = sessionContext.getAppId();
                        if (logger != null) {
                            logger.logError("WMLUTUtils.commitWhiteScreen", "[AppId:" + appId + ", MonitorPoint:" + error + ", ErrorMessage: " + errorMessage + ", arg:" + args.toJSONString() + "]WhiteScreen detected");
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // Argument order differs from the other alarms: the error code is passed in
                    // the module position, "0" is the monitor point, and errorMessage is the
                    // error. So each white-screen code forms its own module in the tracker.
                    sendMonitorEvent("Windmill", error, "0", errorMessage, args.toJSONString());
                }
            }
        }


        /**
         * Reports a code error from the mini app's own scripts under module "app_code_error",
         * keyed only by url. No app ids are included.
         */
        public static void reportAppCodeError(String url, String monitorPoint, String errorMessage) {
            JSONObject args = new JSONObject();
            args.put("url", url);
            args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
            if (WMLMultiProcessUtils.isInSubProcess()) {
                args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
            }
            sendMonitorEvent("Windmill", "app_code_error", monitorPoint, errorMessage, args.toJSONString());
        }

        /**
         * All alarms go to reportResult under the caller's module and point. If no UtTracker is
         * registered, the event is dropped without notice.
         */
        private static void sendMonitorEvent(String argString, String gradeUrl, String monitorPoint, String error, String argString2) {
            // The tracker is fetched on every call, so a tracker registered later is picked up by
            // later reports.
            UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
            if (service != null) {
                service.reportResult(argString, gradeUrl, monitorPoint, error, argString2);
            }
        }
    }


    /**
     * Metric reports sent through UtTracker.reportMetrics as a dimension object plus a numeric
     * object. Launch and page reports also open ServiceTracker sessions with per-stage durations.
     */
    public static class PerformanceReporter {
        /**
         * Records the start time under key.toString(). The size check runs before the put: with 10
         * entries the put makes 11, and the next call clears all 11 and leaves only the new one.
         * Calling twice with the same key overwrites the earlier time.
         */
        public static void markLaunchStart(Object key) {
            if (WmlReportUtils.startTimes.size() > 10) {
                WmlReportUtils.startTimes.clear();
            }
            startTimes.put(key.toString(), SystemClock.elapsedRealtime());
        }

        /**
         * Removing the entry makes this a one-shot: only the first call per key reports. It also
         * closes the gate for LaunchReporter's success and event reports on the same key.
         * sessionContext must be non-null when a start time exists.
         */
        public static void reportRenderDuration(Object key, com.taobao.windmill.bundle.container.core.WindmillContext sessionContext) {
            Long start = startTimes.remove(key.toString());
            if (start != null) {
                JSONObject args = new JSONObject();
                JSONObject performance = new JSONObject();
                args.put("wml-id", sessionContext.getAppId());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    args.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                    args.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                args.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                // Duration is the elapsed milliseconds since markLaunchStart. For a start of 5000
                // and a current value of 5750, it sends time = 750.
                performance.put("time", SystemClock.elapsedRealtime() - start);
                sendPerformance("Windmill", "render", args, performance);
            }
        }

        /**
         * Requires a bridge context with a performance map, otherwise nothing is sent.
         * sessionContext must be non-null. It sends one "AppLaunch" metric and then the detailed
         * launch session, so both use the same performance data.
         */
        public static void reportAppLaunch(Object key, com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, BridgeContext bridgeContext, String storage, String state, String error) {
            if (bridgeContext != null && bridgeContext.getPerformanceMap() != null) {
                JSONObject info = new JSONObject(); //各种字段
                JSONObject properties = new JSONObject(); //各种耗时
                info.put("wmlId", sessionContext.getAppId());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    info.put("wmlVersion", sessionContext.getAppInfo().appInfo.version);
                    info.put("wmlTemplateId", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                info.put("storage", storage);
                info.put("status", state);//状态
                if (!TextUtils.isEmpty(error)) {
                    info.put("errorMsg", error);
                }
                info.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                info.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());

                // Every entry of the bridge's performance map is copied into the numeric object
                // unchanged, so the metric's keys are whatever stages the bridge recorded.
                properties.putAll(bridgeContext.getPerformanceMap());
                Log.d("Windmill", "AppLaunch:" + info.toJSONString() + ",performance:" + properties.toJSONString());

                sendPerformance("Windmill", "AppLaunch", info, properties);
                // The session report reads ids from bridgeContext rather than sessionContext, so
                // the two reports can differ if those disagree.
                reportLaunchPerformance(sessionContext, bridgeContext, storage, state, error);
            }
        }

        /**
         * Sends "AppLaunchV2" from a TimingLogger instead of the bridge map. A null logger, or one
         * without log entries, sends nothing. Dimension values come from the logger's properties,
         * the holder's URL parameters and the process fields.
         */
        public static void reportAppLaunchV2(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, TimingLogger timingLogger, CacheHolder holder) {
            if (timingLogger != null && timingLogger.getLogEntries() != null) {
                JSONObject info = new JSONObject();
                JSONObject properties = new JSONObject();

                if (timingLogger.getProperties() != null) {
                    // Merge order sets precedence: holder.urlParams entries override TimingLogger
                    // properties, and InSubProcess and PhoneClass override both. A non-null holder
                    // must have a non-null urlParams map.
                    info.putAll(timingLogger.getProperties());
                }
                if (holder != null && !holder.urlParams.isEmpty()) {
                    info.putAll(holder.urlParams);
                }
                info.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                info.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());

                // Each logged timing pair becomes one numeric property named after the stage, with
                // its long value.
                for (Pair<String, Long> pair : timingLogger.getLogEntries()) {
                    properties.put(pair.first, pair.second);
                }

                // launchTotal is written before the holder's headers map is merged, so a
                // "launchTotal" key in that map replaces it. Timing names that repeat keep the
                // last value.
                properties.put("launchTotal", timingLogger.getTotalTime());

                if (holder != null && !holder.headers.isEmpty()) {
                    properties.putAll(holder.headers);
                }
                Log.d("Windmill", "AppLaunchV2:" + info.toJSONString() + ",performance:" + properties.toJSONString());

                sendPerformance("Windmill", "AppLaunchV2", info, properties);
            }
        }

        /**
         * Page-level twin of reportAppLaunchV2, sent as "AppPage" with pageTotal instead of
         * launchTotal. The process fields are written after urlParams here too, so they still take
         * precedence over both maps.
         */
        public static void reportAppPage(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, TimingLogger timingLogger, CacheHolder holder) {
            if (timingLogger != null && timingLogger.getLogEntries() != null) {
                JSONObject info = new JSONObject();
                JSONObject properties = new JSONObject();

                if (timingLogger.getProperties() != null) {
                    info.putAll(timingLogger.getProperties());
                }
                if (holder != null && !holder.urlParams.isEmpty()) {
                    info.putAll(holder.urlParams);
                }
                for (Pair<String, Long> pair : timingLogger.getLogEntries()) {
                    properties.put(pair.first, pair.second);
                }
                info.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                info.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());

                // pageTotal can likewise be replaced by a "pageTotal" key in
                // holder.headers.
                properties.put("pageTotal", timingLogger.getTotalTime());
                if (holder != null && !holder.headers.isEmpty()) {
                    properties.putAll(holder.headers);
                }
                Log.d("Windmill", "AppPage:" + info.toJSONString() + ",performance:" + properties.toJSONString());

                sendPerformance("Windmill", "AppPage", info, properties);
            }
        }

        /**
         * Opens a "windmillLaunch" ServiceTracker session and records launch stage durations from
         * the bridge's performance values. Nothing happens unless a tracker, a session, the bridge
         * map and sessionContext are all present.
         */
        private static void reportLaunchPerformance(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, BridgeContext bridgeContext, String storage, String state, String error) {
            ServiceTracker tracker = ServiceLocator.getService(ServiceTracker.class);
            if (tracker != null) {
                ServiceTracker.Session session = tracker.createSession("windmillLaunch");
                if (session != null && bridgeContext != null && bridgeContext.getPerformanceMap() != null
                        && sessionContext != null && (sessionContext instanceof com.taobao.windmill.bundle.container.core.WindmillContext)) {
                    // The session's page key is the launch id when one is set and non-empty;
                    // otherwise it falls back to the app id.
                    if (sessionContext.getLaunchInfo() != null && !TextUtils.isEmpty(sessionContext.getLaunchInfo().getLaunchId())) {
                        session.startPage(sessionContext.getLaunchInfo().getLaunchId());
                    } else {
                        session.startPage(sessionContext.getAppId());
                    }
                    session.recordValue("wmlId", bridgeContext.getAppId());
                    session.recordValue("wmlTemplateId", bridgeContext.getTemplateId());
                    session.recordValue("wmlVersion", bridgeContext.getVersion());
                    session.recordValue("storage", storage);
                    session.recordValue("status", state);//状态
                    session.recordValue("errorMsg", error);//错误信息
                    session.recordValue("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                    session.recordValue("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                    session.recordDuration("launchStart", bridgeContext.getPerformanceValue("launchStart"));
                    session.recordDuration("runtimeReady", bridgeContext.getPerformanceValue("runtimeReady"));
                    session.recordDuration("workerLoaded", bridgeContext.getPerformanceValue("workerLoaded"));
                    session.recordDuration("workerComplete", bridgeContext.getPerformanceValue("workerComplete"));
                    session.recordDuration("workerReady", bridgeContext.getPerformanceValue("workerReady"));
                    session.recordDuration("storageLoading", bridgeContext.getPerformanceValue("storageLoading"));
                    session.recordDuration("storageLoaded", bridgeContext.getPerformanceValue("storageLoaded"));
                    session.recordDuration("appLoaded", bridgeContext.getPerformanceValue("appLoaded"));
                    session.recordDuration("appJSLoaded", bridgeContext.getPerformanceValue("appJSLoaded"));
                    session.recordDuration("appActivating", bridgeContext.getPerformanceValue("appActivating"));
                    session.recordDuration("appActivated", bridgeContext.getPerformanceValue("appActivated"));
                    // start is called only after every value and duration is recorded, so all of
                    // them are part of the session when it begins.
                    session.start();
                }
            }
        }

        /**
         * Opens a "windmillPage" session for one page, reading stage timings from the page's
         * bridgeCallback. It is called only from reportPagePerformance, after that method has
         * checked the same bridge context.
         */
        private static void reportPagePerformanceDetail(@NonNull com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, @NonNull WMLPageObject page, @NonNull String state, @NonNull String pageRID, @Nullable String error, @NonNull String render) {
            ServiceTracker tracker = ServiceLocator.getService(ServiceTracker.class);
            if (tracker != null) {
                ServiceTracker.Session session = tracker.createSession("windmillPage");
                // The page object supplies its own bridge context, so the timings are per page,
                // not per app.
                BridgeContext bridgeContext = page.bridgeCallback;
                if (session != null && bridgeContext != null && bridgeContext.getPerformanceMap() != null
                        && sessionContext != null && (sessionContext instanceof com.taobao.windmill.bundle.container.core.WindmillContext)) {
                    if (sessionContext.getLaunchInfo() != null && !TextUtils.isEmpty(sessionContext.getLaunchInfo().getLaunchId())) {
                        session.startPage(sessionContext.getLaunchInfo().getLaunchId());
                    } else {
                        session.startPage(sessionContext.getAppId());
                    }
                    session.recordValue("wmlId", bridgeContext.getAppId());
                    session.recordValue("wmlTemplateId", bridgeContext.getTemplateId());
                    session.recordValue("wmlVersion", bridgeContext.getVersion());
                    session.recordValue("url", page.url);
                    session.recordValue("renderer", render);
                    session.recordValue("status", state);//状态
                    session.recordValue("errorMsg", error);//错误信息
                    // wmlLaunchId is recorded as null when the session has no launch info, while
                    // the page key above falls back to the app id.
                    session.recordValue("wmlLaunchId", sessionContext.getLaunchInfo() != null ? sessionContext.getLaunchInfo().getLaunchId() : null);
                    session.recordValue("wmlPageId", pageRID);//页面路由id
                    session.recordValue("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                    session.recordValue("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                    session.recordMetric("messageCost", bridgeContext.getMessageCost());
                    session.recordMetric("upStream", bridgeContext.getPerformanceValue("upStream"));
                    session.recordMetric("downStream", bridgeContext.getPerformanceValue("downStream"));
                    session.recordMetric("maxDOMDeep", bridgeContext.getPerformanceValue("maxDOMDeep"));
                    session.recordMetric("oversizeImg", bridgeContext.getPerformanceValue("oversizeImg"));
                    session.recordDuration("pageStart", bridgeContext.getPerformanceValue("pageStart"));
                    session.recordDuration("pageFileLoaded", bridgeContext.getPerformanceValue("pageFileLoaded"));
                    session.recordDuration("createPageStart", bridgeContext.getPerformanceValue("createPageStart"));
                    session.recordDuration("createPageEnd", bridgeContext.getPerformanceValue("createPageEnd"));
                    session.recordDuration("pageShown", bridgeContext.getPerformanceValue("pageShown"));
                    session.recordDuration("createViewStart", bridgeContext.getPerformanceValue("createViewStart"));
                    session.recordDuration("createViewEnd", bridgeContext.getPerformanceValue("createViewEnd"));
                    session.recordDuration("domLoading", bridgeContext.getPerformanceValue("domLoading"));
                    session.recordDuration("domLoaded", bridgeContext.getPerformanceValue("domLoaded"));
                    session.recordDuration("pageLoaded", bridgeContext.getPerformanceValue("pageLoaded"));
                    session.recordDuration("allFinished", bridgeContext.getPerformanceValue("allFinished"));
                    session.recordDuration("pageClosed", bridgeContext.getPerformanceValue("pageClosed"));
                    session.recordDuration("pageFileLoaded", bridgeContext.getPerformanceValue("pageFileLoaded"));
                    session.start();
                }
            }
        }

        /**
         * Sends a "PagePerformance" metric with the page url, renderer and status, copying the
         * page bridge's performance map as numbers, then opens the detailed page session. A
         * missing bridge or map sends neither report.
         */
        public static void reportPagePerformance(@NonNull com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, @NonNull WMLPageObject pageObject, @NonNull String status, @NonNull String rid, @Nullable String errorMsg, @NonNull String renderer) {
            BridgeContext bridgeContext = pageObject.bridgeCallback;
            if (bridgeContext != null && bridgeContext.getPerformanceMap() != null) {
                JSONObject info = new JSONObject();
                JSONObject properties = new JSONObject();
                info.put("wmlId", sessionContext.getAppId());
                if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                    info.put("wmlVersion", sessionContext.getAppInfo().appInfo.version);
                    info.put("wmlTemplateId", sessionContext.getAppInfo().appInfo.templateAppId);
                }
                info.put("url", pageObject.url);
                info.put("render", renderer);//渲染器
                info.put("status", status);//状态
                info.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
                info.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());
                if (!TextUtils.isEmpty(errorMsg)) {
                    info.put("errorMsg", errorMsg);
                }

                properties.putAll(bridgeContext.getPerformanceMap());
                Log.d("Windmill", "PagePerformance:" + info.toJSONString() + ",performance:" + properties.toJSONString());

                sendPerformance("Windmill", "PagePerformance", info, properties);
                // Runs after the UtTracker metric, so the ServiceTracker session is only created
                // for pages whose metric was also sent.
                reportPagePerformanceDetail(sessionContext, pageObject, status, rid, errorMsg, renderer);
            }
        }

        /**
         * Sends a "BridgeInvoke" metric whose dimensions nest the app ids under "info", with an
         * empty numeric object. The session's app info and inner appInfo must be non-null, since
         * both are read without checks.
         */
        public static void reportBridgeInvoke(@NonNull com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, @NonNull String jsName, @NonNull String methodName, @Nullable String apiVer, @Nullable String status) {
            JSONObject arg1 = new JSONObject();
            JSONObject arg2 = new JSONObject();
            arg2.put("wmlId", sessionContext.getAppId());
            arg2.put("wmlTemplateId", sessionContext.getAppInfo().appInfo.templateAppId);
            arg2.put("wmlVersion", sessionContext.getAppInfo().appInfo.version);
            arg1.put("info", arg2);
            arg1.put("name", jsName);
            arg1.put("nativeName", methodName);
            arg1.put("status", apiVer);
            arg1.put("url", status);
            sendPerformance("Windmill", "BridgeInvoke", arg1, new JSONObject());
        }

        /**
         * Sends the caller-supplied duration as "app_duration". sessionContext must be non-null.
         * Version, template id and InSubProcess are only included when app info is loaded.
         */
        public static void reportAppDuration(com.taobao.windmill.bundle.container.core.WindmillContext sessionContext, long time) {
            JSONObject args = new JSONObject();
            JSONObject performance = new JSONObject();
            args.put("wml-id", sessionContext.getAppId());
            if (sessionContext.getAppInfo() != null && sessionContext.getAppInfo().appInfo != null) {
                args.put("wml-version", sessionContext.getAppInfo().appInfo.version);
                args.put("wml-template-id", sessionContext.getAppInfo().appInfo.templateAppId);
                args.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isInSubProcess()));
            }
            performance.put("time", time);
            sendPerformance("Windmill", "app_duration", args, performance);
        }

        /**
         * Like sendMonitorEvent, the metric is dropped without notice when no UtTracker is
         * registered at call time.
         */
        private static void sendPerformance(String type, String monitorPoint, JSONObject args, JSONObject argsNum) {
            UtTracker service = WindmillContext.getInstance().getService(UtTracker.class);
            if (service != null) {
                service.reportMetrics(type, monitorPoint, args, argsNum);
            }
        }
    }
}
