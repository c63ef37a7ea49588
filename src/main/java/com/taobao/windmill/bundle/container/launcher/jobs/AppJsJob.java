/*
 * Runs the app's main script in the instance created earlier, then fires the app launch and show
 * events. execute reads the script, over HTTP from appConfig.appJsUrl in DEBUG mode and otherwise
 * from the package loader, and passes it to the instance. It blocks the launcher thread on a latch
 * until the instance reports ready or an error, or until ten seconds pass. On success, or when
 * there is no script at all, it builds an inject object from the query, path, url, scheme data and
 * intent extra. It mirrors each value into the WindmillContext and sends the object with
 * onAppLaunch and onAppShow.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.JobLauncher;
import com.taobao.windmill.bundle.container.launcher.LauncherError;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.launcher.LaunchParams;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.rt.runtime.AppInstance;

import app.network.ResourceLoader;
import app.network.HttpFetcher;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @brief 执行app.js
 * JobId: AppJs
 *
 */

public class AppJsJob extends AbsLauncherJob {

    /**
     * The instance callback writes these fields and the launcher thread reads them after the
     * latch. When no callback arrives in time, they keep their defaults of false and null.
     */
    private class JsLoadResult {
        boolean success;
        String errorCode;
        String errorMsg;
    }

    public AppJsJob(String name,JobLauncher launcher) {
        super(name,launcher);
    }

    @LauncherMode(a=AbsLauncherJob.ThreadType.Launcher,b="AppJs",c="read app.js,run app.js",d="appJsComplete")
    @Override
    public boolean execute(Context context, WindmillContext windmillContext,LaunchParams params) {
        AppCodeModel appCodeModel = params.appCode;
        RunMode runMode = appCodeModel.runMode;
        AppConfigModel appConfig = params.appConfig;
        ResourceLoader appLoader = params.page;
        BridgeContext bridge = params.bridge;
        AppInstance appInstance = params.instance;
        AppInfoModel appInfoModel = params.appInfo;
        String path = params.path;

        String appJsBody;
        //read appjs from appJsUrl when debug, if nothing is fetched, read from local
        if(appCodeModel.runMode == RunMode.DEBUG
                && !TextUtils.isEmpty(appConfig.appJsUrl)){
            // The remote fetch is tried only in DEBUG mode with a non-empty appJsUrl. A null or
            // empty response falls back to the packaged script. The bytes are decoded with the
            // platform default charset.
            HttpFetcher httpFetcher = new HttpFetcher();
            byte[] data = httpFetcher.fetchBytes(appConfig.appJsUrl);
            if(data != null && data.length > 0) {
                appJsBody = new String(data);
            } else {
                appJsBody = appLoader.readAppJs();
            }
        } else {
            appJsBody = appLoader.readAppJs();
        }

        if (params.listener != null){
            params.listener.addTimingPoint("appJsReadComplete");
        }

        // An empty script skips execution and the error path entirely, so the job still activates
        // the app and returns true.
        if(!TextUtils.isEmpty(appJsBody)) {
            if (bridge != null) bridge.g("appJSLoaded");
            final JsLoadResult result = new JsLoadResult();
            // The latch has a count of one, so whichever callback fires first releases the waiting
            // launcher thread.
            final CountDownLatch latch = new CountDownLatch(1);
            appInstance.invokeCallback(appJsBody,"",new AppInstance.AppCallback() {
                @Override
                public void onReady() {
                    result.success = true;
                    latch.countDown();
                }

                @Override
                public void onEvent(String errorCode, String errorMsg) {
                    result.success = false;
                    result.errorCode = errorCode;
                    result.errorMsg = errorMsg;
                    latch.countDown();
                }
            });

            try {
                // The await result is ignored. On a timeout or interrupt, success is still false
                // and errorCode still null, so the job fails with code AJ_null and report reason
                // FAIL_APPJS_null.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtils.logError("[AppLauncher]","thread dispatch error",e);
            }

            if(!result.success){
                LauncherError error = new LauncherError();
                error.code = "AJ_"+result.errorCode;
                error.detail = result.errorMsg;
                onJobError(error);
                AnalyzerReporter.logger.logStepDetailSampled(getLogId(),"launch","APP_JS", LogStatus.ERROR,error.code,error.detail,null,runMode!=RunMode.DEBUG);
                if(runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG){
                    // The launch report needs appInfo for the template id and version and is
                    // skipped without it. The performance report is sent either way.
                    if(appInfoModel.appInfo != null) {
                        WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(),appInfoModel.appInfo.templateAppId,appInfoModel.appInfo.version,"FAIL_APPJS_"+result.errorCode, result.errorMsg);
                    }
                    WmlReportUtils.PerformanceReporter.reportAppLaunch(context, windmillContext, bridge,path,"FAIL_APPJS_"+result.errorCode,result.errorMsg);
                }
                return false;
            }
        }

        if (bridge != null) bridge.g("appActivated");

        // Each value goes both into the inject object sent to the app and into windmillContext
        // under the same key. The appInfo field schemaData is published under the key schemeData.
        JSONObject injectJson = new JSONObject();
        if(!TextUtils.isEmpty(appCodeModel.query)) {
            injectJson.put("query",appCodeModel.query);
            windmillContext.putValue("query",appCodeModel.query);
        }
        if(!TextUtils.isEmpty(appCodeModel.startPath)){
            injectJson.put("path",appCodeModel.startPath);
            windmillContext.putValue("path",appCodeModel.startPath);
        }
        if(!TextUtils.isEmpty(appCodeModel.orgUrl)){
            injectJson.put("url",appCodeModel.orgUrl);
            windmillContext.putValue("url",appCodeModel.orgUrl);
        }
        if(appInfoModel.appInfo != null){
            if(!TextUtils.isEmpty(appInfoModel.appInfo.schemaData)) {
                injectJson.put("schemeData",appInfoModel.appInfo.schemaData);
                windmillContext.putValue("schemeData",appInfoModel.appInfo.schemaData);
            }
        }
        Serializable extra = null;
        // The extra is taken only from an Activity's launching intent, under the key
        // _wml_extra_data. Any other Context yields no extraData.
        if(context instanceof Activity && ((Activity) context).getIntent() != null &&
                ((Activity) context).getIntent().getExtras() != null){
            Bundle bundle = ((Activity) context).getIntent().getExtras();
            if (bundle != null && bundle.containsKey("_wml_extra_data")) {
                extra = bundle.getSerializable("_wml_extra_data");
            }
        }

        if(extra != null) {
            injectJson.put("extraData",extra);
            windmillContext.putValue("extraData",extra);
        }

        //自动埋点数据
        if (appConfig.autoTrackData!=null){
            // autoTrackData goes only into windmillContext, not into the inject object.
            windmillContext.putValue("autoTrackData",appConfig.autoTrackData);
        }

        // Launch is sent before show, and both receive the same inject object.
        appInstance.getEventSink().onAppLaunch(injectJson);
        appInstance.getEventSink().onAppShow(injectJson);

        return true;
    }
}
