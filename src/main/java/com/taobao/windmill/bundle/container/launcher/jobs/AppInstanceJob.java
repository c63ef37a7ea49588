/*
 * Creates the app runtime instance for the app type read from params.appConfig, which the config
 * job fills on success. execute first waits for the JS bridge through checkInitState, polling once
 * a second for up to ten tries for types other than webview and gcanvas. It then picks the
 * instance kind and worker script for the type and copies app info into the instance's appData.
 * Next it hands the common, module and runtime scripts to the instance and stores the instance in
 * params.instance before notifying listeners. It returns false only when that polling wait times
 * out.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.TBWXSDKEngine;
import com.taobao.windmill.WMLMultiProcessUtils;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.JobListener;
import com.taobao.windmill.bundle.container.launcher.JobLauncher;
import com.taobao.windmill.bundle.container.launcher.LauncherError;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.launcher.LaunchParams;
import com.taobao.windmill.bundle.container.utils.JsLoader;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.EventCallback;
import com.taobao.windmill.service.IWMLEnvService;

import app.network.AbstractAppInstance;

/**
 * @brief 创建AppInstance
 * JobId: AppInstanceInit
 * 输出：初始化好的AppInstance；
 *
 */

public class AppInstanceJob extends AbsLauncherJob {

    private static final String TAG = "AppInstanceJob";

    public AppInstanceJob(String name,JobLauncher launcher) {
        super(name,launcher);
    }

    @Override
    @LauncherMode(a=AbsLauncherJob.ThreadType.Launcher,b="AppInstanceInit",c="create appInstance by type",d="runtimeComplete")
    public boolean execute(final Context context, final WindmillContext windmillContext,LaunchParams params) {
        String appType = params.appConfig.appType;
        AppCodeModel appCode = params.appCode;
        BridgeContext bridgeContext = params.bridge;
        AppInfoModel appInfo = params.appInfo;
        AppInstance appInstance = params.instance;

        // The common worker script is loaded for every type; the gcanvas branch then discards it
        // by setting it to null.
        String commonJs = JsLoader.loadJs(context, "windmill.worker.js",appCode.orgUrl);
        String moduleJs = null;
        String runtimeJs = null;
        String runtimJsName = "";
        // For types other than webview and gcanvas, this can block the launcher thread for about
        // ten seconds. A timeout for a polled type ends the job here.
        if (!checkInitState(appType, appCode.appCode) && !TextUtils.isEmpty(appType)
                && !"webview".equalsIgnoreCase(appType)) {
            return false;
        }
        AnalyzerReporter.logger.logStep(getLogId(),"launch","WORKDER_INFO",LogStatus.SUCCESS,"JSC\u521d\u59cb\u5316\u6210\u529f");

        //create app runtime by appType
        if ("vue".equalsIgnoreCase(appType)) {//vue app
            // vue and rax both run on the WEEX instance kind with the same event callbacks and
            // differ only in the worker script name.
            appInstance = AppRuntime.getInstance().createApp(context, WMLAppType.WEEX, bridgeContext, new EventCallback() {
                @Override
                public void onPageEvent(@NonNull WMLPageObject page, @NonNull String key, @NonNull String event, @Nullable String extra) {
                    WmlReportUtils.PerformanceReporter.reportPagePerformance(windmillContext, page, key, event, extra, WMLAppType.WEEX.toString());
                }

                @Override
                public void onAppEvent(@NonNull String key, @NonNull String event, @NonNull String name, @NonNull String extra) {
                    WmlReportUtils.PerformanceReporter.reportBridgeInvoke(windmillContext, key, event, name, extra);
                }
            });
            runtimJsName = "windmill.worker.vue.js";
            runtimeJs = JsLoader.loadJs(context, runtimJsName,appCode.orgUrl);

        } else if ("gcanvas".equalsIgnoreCase(appType)) { //gcanvas app
            runtimJsName = "";
            commonJs = null;
            // gcanvas gets no event callback and no worker scripts, so a null common script, a
            // null runtime script and an empty name are passed on below.
            appInstance = AppRuntime.getInstance().createApp(context, WMLAppType.GCANVAS, bridgeContext);
        } else if ("webview".equalsIgnoreCase(appType)) { //webview app
            // Only webview reuses an instance already in params.instance; every other branch
            // always creates a new one.
            if(appInstance == null){
                appInstance = AppRuntime.getInstance().createApp(context, WMLAppType.WEB, bridgeContext, new EventCallback() {
                    @Override
                    public void onPageEvent(@NonNull WMLPageObject page, @NonNull String key, @NonNull String event, @Nullable String extra) {
                        WmlReportUtils.PerformanceReporter.reportPagePerformance(windmillContext, page, key, event, extra, WMLAppType.WEB.toString());
                    }

                    @Override
                    public void onAppEvent(@NonNull String key, @NonNull String event, @NonNull String name, @NonNull String extra) {
                        WmlReportUtils.PerformanceReporter.reportBridgeInvoke(windmillContext, key, event, name, extra);
                    }
                });
            }
            runtimJsName = "windmill.worker.webview.js";
            runtimeJs = JsLoader.loadJs(context, runtimJsName,appCode.orgUrl);
            moduleJs = JsLoader.loadJs(context, "windmill.module.api.js",appCode.orgUrl);
        } else { //rax app
            // An empty or unknown appType lands here. For an empty type, checkInitState returned
            // false without waiting and the guard above let it through, so it runs as rax with no
            // bridge wait.
            runtimJsName = "windmill.worker.rax.js";
            appInstance = AppRuntime.getInstance().createApp(context, WMLAppType.WEEX, bridgeContext, new EventCallback() {
                @Override
                public void onPageEvent(@NonNull WMLPageObject page, @NonNull String key, @NonNull String event, @Nullable String extra) {
                    WmlReportUtils.PerformanceReporter.reportPagePerformance(windmillContext, page, key, event, extra,WMLAppType.WEEX.toString());
                }

                @Override
                public void onAppEvent(@NonNull String key, @NonNull String event, @NonNull String name, @NonNull String extra) {
                    WmlReportUtils.PerformanceReporter.reportBridgeInvoke(windmillContext, key, event, name, extra);
                }
            });
            runtimeJs = JsLoader.loadJs(context, runtimJsName ,appCode.orgUrl);
        }
        AnalyzerReporter.logger.logStep(getLogId(),"launch","WORKDER_INFO",LogStatus.SUCCESS,"runtime\u521d\u59cb\u5316\u6210\u529f");
        // appData is filled only when app info is present. The casts require createApp's result to
        // extend AbstractAppInstance; otherwise a ClassCastException is thrown. traceId takes the
        // launch context's page name.
        if(appInfo.appInfo != null) {
            ((AbstractAppInstance) appInstance).appData.put("appId", appInfo.appInfo.appId);
            ((AbstractAppInstance) appInstance).appData.put("appKey", appInfo.appInfo.appKey);
            ((AbstractAppInstance) appInstance).appData.put("appName", appInfo.appInfo.appName);
            ((AbstractAppInstance) appInstance).appData.put("templateAppId", appInfo.appInfo.templateAppId);
            ((AbstractAppInstance) appInstance).appData.put("licenseEnable", appInfo.appInfo.licenseEnable);
            ((AbstractAppInstance) appInstance).appData.put("appStatus", appCode.getStatus().toString());
            ((AbstractAppInstance) appInstance).appData.put("licenses", appInfo.licenses);
            ((AbstractAppInstance) appInstance).appData.put("traceId", windmillContext.getPageName());
            // The environment service is looked up on the bundle-level WindmillContext singleton,
            // a different class from the windmillContext parameter. hostEnv is skipped when no
            // service is registered.
            IWMLEnvService envService = com.taobao.windmill.bundle.WindmillContext.getInstance().getService(IWMLEnvService.class);
            if (envService != null){
                ((AbstractAppInstance) appInstance).appData.put("hostEnv",envService.getHostEnv().toString());
            }
        }

        // The scripts reach the instance between onBackground and onForeground in this order: the
        // common script, then the module script for webview, then the runtime script with its
        // name.
        appInstance.sendMessage(commonJs, "windmill.worker.js");
        appInstance.onBackground();
        // This check is case-insensitive, like the branch above, so any webview type sets the
        // module script.
        if("webview".equalsIgnoreCase(appType)){
            appInstance.setAttribute(moduleJs,"windmill.module.api.js");
        }
        appInstance.setOption(runtimeJs,runtimJsName);
        appInstance.onForeground();

        // params.instance is written before listeners are notified, so they see the new instance
        // in the params they receive.
        params.instance = appInstance;
        notifyInstanceCreated(params);

        return true;
    }

    /**
     * Signals creation by calling onJobStart with the event name AppInstanceCreateFinish on each
     * registered listener. Nothing happens when the listener list is null.
     */
    private void notifyInstanceCreated(LaunchParams params) {
        if (getListener() != null){
            for (JobListener jobListener:getListener()){
                jobListener.onJobStart("AppInstanceCreateFinish",params);
            }
        }
    }

    /**
     * Returns false for an empty type. For webview it returns the bridge's current initialized
     * state without waiting, and for gcanvas it always returns true. Other types poll until the
     * bridge and a second flag are both set.
     */
    private boolean checkInitState(String type, String code) {
        Log.e(TAG, "check state is : " + type);
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            if (type.equalsIgnoreCase("webview")) {
                return BridgeManager.getInstance().isInitialized();
            } else if (type.equalsIgnoreCase("gcanvas")) {
                return true;
            } else {

                // The process kind decides the one-time action. A sub-process, or any process
                // whose name lacks the host prefix, initializes the SDK engine. The host main
                // process only traces a timeout step.
                boolean isSubProcess = WMLMultiProcessUtils.isSubProcess();
                String processName = WMLMultiProcessUtils.getProcessName();
                boolean isHostProcess = processName.startsWith("com.taobao.taobao");

                try {
                    int count = 0;
                    do {
                        if (BridgeManager.getInstance().isInitialized() && com.taobao.weex.h.l) {
                            break;
                        }
                        // The init or trace runs only on the first pass, before the first sleep.
                        // Later passes only re-check and sleep.
                        if (count == 0) {
                            if (isSubProcess) {
                                //子进程，进来做一次初始化
                                TBWXSDKEngine.initSDKEngine();
                            } else if (!isHostProcess) {
                                //其他进程做一次初始化
                                TBWXSDKEngine.initSDKEngine();
                            }

                            //宿主主进程不初始化，只上报
                            if (!isSubProcess && isHostProcess) {
                                AnalyzerReporter.logger.traceStep(getLogId(), "launch", "WORKDER_INFO", LogStatus.ERROR, "JSC_INIT_TIMEOUT");
                            }
                        }

                        // Each pass sleeps one second before counting. If both flags are set after
                        // the third sleep, the method returns true about three seconds in. After
                        // the tenth sleep, about ten seconds, it reports JSC_INIT_TIMEOUT and
                        // returns false.
                        Thread.sleep(1000);
                        count++;
                        Log.e(TAG, "Count is " + count);
                        if (count >= 10) {
                            LauncherError error = new LauncherError();
                            error.code = WMLError.ErrorType.JSC_INIT_TIMEOUT.errorCode;
                            error.detail = WMLError.ErrorType.JSC_INIT_TIMEOUT.errorMsg;
                            onJobError(error);
                            AnalyzerReporter.logger.logStepDetail(getLogId(),"launch","WORKDER_INFO",LogStatus.ERROR, error.code, error.detail,"\u7b49\u5f85JSC\u521d\u59cb\u5316\u8d85\u65f6");
                            return false;
                        }
                    } while (true);
                } catch (Exception e) {
                    // An exception, such as an interrupted sleep, ends polling, and the method
                    // then returns true.
                    Log.e(TAG, "checkInitState exception:", e);
                }

                return true;
            }
        }
    }
}
