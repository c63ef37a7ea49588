/*
 * Turns the app's config file into a manifest for the launch. execute checks that the loader and
 * app info exist, reads the config text, and has parseAppConfig parse it; when the app file lists
 * page names, that file's page data is merged in first. The resulting model goes to
 * ManifestBuilder. On success the model and manifest are written into LaunchParams (appConfig,
 * manifest, debug) and into the app info, for the later jobs to read. Each failure instead calls
 * onJobError, logs, and returns false. Launch-failure reports are sent only outside the PREVIEW
 * and DEBUG run modes.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.taobao.windmill.WMLMultiProcessUtils;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.common.WMLError;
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
import com.taobao.windmill.bundle.container.launcher.ManifestBuilder;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;

import app.network.ResourceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @brief 解析app.config.json文件
 * JobId: AnalyzeAppConfig
 */

public class AppConfigJob extends AbsLauncherJob {
    public AppConfigJob(String name,JobLauncher launcher) {
        super(name,launcher);
    }

    /**
     * Returns true only when a manifest was built. Every other path raises a LauncherError through
     * onJobError and returns false, and leaves params.manifest and params.appConfig as they were.
     */
    @LauncherMode(a=AbsLauncherJob.ThreadType.Launcher,b = "AnalyzeAppConfig",c="analyze app config to manifest model" ,d="appConfigComplete")
    @Override
    public boolean execute(Context context, WindmillContext windmillContext,LaunchParams params) {
        ResourceLoader fileLoader = params.page;
        AppCodeModel appCodeModel = params.appCode;
        RunMode runMode = appCodeModel.runMode;
        AppInfoModel appInfoModel = params.appInfo;
        BridgeContext bridge = params.bridge;
        String path = params.path;
        // A missing loader or missing app info stops the job before anything is read. Unlike the
        // later failures, these two only call onJobError and send no log or report.
        if (fileLoader == null) {
            LauncherError error = new LauncherError();
            error.code = "AC_FILE_LOADER_NOT_FOUND";
            error.detail = "fileLoader not found in launcherContext";
            onJobError(error);
            return false;
        }

        if (appInfoModel == null) {
            LauncherError error = new LauncherError();
            error.code = "AC_APP_INFO_NOT_FOUND";
            error.detail = "appInfo not found in launcherContext";
            onJobError(error);
            return false;
        }

        String appConfig = fileLoader.readAppConfig();
        // Null text and zero-length text both count as a missing config file.
        if (TextUtils.isEmpty(appConfig)) {
            LauncherError error = new LauncherError();
            error.code = WMLError.ErrorType.APP_CONFIG_NOT_FOUND.errorCode;
            error.detail = "\u672a\u627e\u5230app.config.json";
            onJobError(error);
            // The final argument is true in every run mode except DEBUG. The step detail records
            // the storage path taken from params.path.
            AnalyzerReporter.logger.logStepDetailSampled(getLogId(),"launch","ZCACHE_PACKAGE", LogStatus.ERROR,error.code,error.detail,"storageType:"+params.path,runMode!=RunMode.DEBUG);

            // Only the missing-file case records the app file state through the service hub, keyed
            // by app id and carrying the error code. A parse failure below does not record it.
            if((params.serviceHub != null)){
                params.serviceHub.saveAppFile(appCodeModel.getAppId(), params.extra, WMLError.ErrorType.APP_CONFIG_NOT_FOUND.errorCode);
            }

            // PREVIEW and DEBUG launches are kept out of both reports. The parse failure below
            // uses the same FAIL_APPCONFIG_EMPTY reason.
            if(runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), appInfoModel.appInfo.templateAppId, appInfoModel.appInfo.version, "FAIL_APPCONFIG_EMPTY", "");
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, windmillContext, bridge, path, "FAIL_APPCONFIG_EMPTY", "");
            }
            return false;
        }

        // The model may be built from the app file's JSON rather than from appConfig; see
        // parseAppConfig.
        AppConfigModel appConfigModel = parseAppConfig(windmillContext, fileLoader, appConfig);
        // A null model gets the same error code as a missing file and differs from it only in the
        // detail text.
        if (appConfigModel == null){
            LauncherError error = new LauncherError();
            error.code = WMLError.ErrorType.APP_CONFIG_NOT_FOUND.errorCode;
            error.detail = "app.config.json\u89e3\u6790\u5931\u8d25";
            onJobError(error);
            AnalyzerReporter.logger.logStepDetailSampled(getLogId(),"launch","ZCACHE_PACKAGE", LogStatus.ERROR,error.code,error.detail,"storageType:"+params.path,runMode!=RunMode.DEBUG);
            if(runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), appInfoModel.appInfo.templateAppId, appInfoModel.appInfo.version, "FAIL_APPCONFIG_EMPTY", "");
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, windmillContext, bridge, path, "FAIL_APPCONFIG_EMPTY", "");
            }
            return false;
        }else{

            // These tags are attached to this job's analyzer log. The boolean values become "true"
            // or "false" strings through string concatenation.
            Map monitorTags = new HashMap();
            monitorTags.put("appType",appConfigModel.appType);
            monitorTags.put("useLauncherLoading",appConfigModel.useLauncherLoading+"");
            monitorTags.put("subProcess", WMLMultiProcessUtils.isSubProcess()+"");
            AnalyzerReporter.addTags(getLogId(),monitorTags);
            if (params.listener != null){
                // An absent or empty appType is sent to the listener as the literal text "null".
                String appType = TextUtils.isEmpty(appConfigModel.appType) ? "null" : appConfigModel.appType;
                params.listener.putProperty("appType",appType);
            }
        }
        ManifestBuilder.ManifestResult manifestResult = ManifestBuilder.buildManifest(appConfigModel);
        // A null manifest is the only failure signal checked. In that case the result's error code
        // and message describe the failure.
        if(manifestResult.manifest != null) {
            appInfoModel.appConfig = appConfigModel;
            // params.debug comes from useLauncherLoading, not from the run mode.
            params.debug = appConfigModel.useLauncherLoading;
            params.manifest = manifestResult.manifest;
            params.appConfig = appConfigModel;

            AnalyzerReporter.logger.logStep(getLogId(), "launch", "APP_CONFIG", LogStatus.SUCCESS, null);
        }else {
            LauncherError error = new LauncherError();
            error.code = manifestResult.errorCode;
            error.detail = manifestResult.errorMessage;
            onJobError(error);
            // The whole config text goes into the failure log detail, so the rejected input can be
            // inspected.
            AnalyzerReporter.logger.logStepDetailSampled(getLogId(), "launch", "APP_CONFIG", LogStatus.ERROR, error.code, error.detail, "app.config.json:" + appConfig,runMode!=RunMode.DEBUG);

            if(runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG){
                // The reason is built from the builder's error code, so a code of E1 is reported
                // as FAIL_MANIFEST_E1, with the builder's message as the detail.
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(),appInfoModel.appInfo.templateAppId,appInfoModel.appInfo.version,"FAIL_MANIFEST_"+manifestResult.errorCode,manifestResult.errorMessage);
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, windmillContext, bridge, path,"FAIL_MANIFEST_"+manifestResult.errorCode,manifestResult.errorMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * parse appConfig, merging the pages of the app file into it when that file lists page names
     */
    private AppConfigModel parseAppConfig(WindmillContext windmillContext, ResourceLoader fileLoader, String appConfig) {
        // The app file name comes from CommonUtils.getAppName(). When that file's content is null
        // or empty, the merge is skipped and the config text is parsed as read.
        String appJson = fileLoader.readFile(CommonUtils.getAppName());
        // fastjson calls processExtra for JSON keys that have no matching field in the object
        // being filled. This processor maps alternate key names onto the model's own fields and
        // drops keys it does not name.
        ExtraProcessor extraProcessor = new ExtraProcessor() {
            @Override
            public void processExtra(Object object, String key, Object value) {
                if (object instanceof AppConfigModel.TabBarItemModel) {
                    AppConfigModel.TabBarItemModel item = (AppConfigModel.TabBarItemModel) object;
                    if (TextUtils.equals(key, "pageName")) {
                        item.pagePath = (String) value;
                    } else if (TextUtils.equals(key, "text")) {
                        item.name = (String) value;
                    } else if (TextUtils.equals(key, "iconPath")) {
                        item.icon = (String) value;
                    } else if (TextUtils.equals(key, "selectedIconPath")) {
                        item.activeIcon = (String) value;
                    }
                } else if (object instanceof AppConfigModel.TabBarModel) {
                    AppConfigModel.TabBarModel config = (AppConfigModel.TabBarModel) object;
                    if (TextUtils.equals(key, "color")) {
                        config.textColor = (String) value;
                    } else if (TextUtils.equals(key, "list")) {
                        // The item list is rebuilt from scratch. Each item is parsed with this
                        // same processor, so item keys such as pageName and iconPath are mapped
                        // too.
                        config.items = new ArrayList<>();
                        JSONArray jsonArray = (JSONArray) value;
                        int length = jsonArray.size();
                        for (int i = 0; i < length; i++) {
                            config.items.add(JSON.parseObject(jsonArray.getString(i), AppConfigModel.TabBarItemModel.class, this));
                        }
                    }
                } else if (object instanceof AppConfigModel.WindowModel) {
                    AppConfigModel.WindowModel window = (AppConfigModel.WindowModel) object;
                    if (TextUtils.equals(key, "navigationBarTitleText")) {
                        window.defaultTitle = (String) value;
                    } else if (TextUtils.equals(key, "navigationBarBackgroundColor")) {
                        window.titleBarColor = (String) value;
                    } else if (TextUtils.equals(key, "navigationStyle")) {
                        // Only the value custom sets translucent. Any other style leaves the field
                        // as it already was.
                        if (TextUtils.equals("custom", (String) value)) {
                            window.translucent = true;
                        }
                    }
                }
            }
        };

        if(!TextUtils.isEmpty(appJson)) {
            try {
                JSONObject appConfigObject = JSONObject.parseObject(appConfig);
                JSONObject appJsonObject = JSONObject.parseObject(appJson);
                JSONArray appJsArray = appJsonObject.getJSONArray("pages");
                // The merge runs only when the app file's pages is a non-empty array whose first
                // element is a string. Later elements are read with getString whatever their type.
                if (appJsArray != null && appJsArray.size() > 0 && appJsArray.get(0) instanceof String) {
                    JSONArray pagesArray = new JSONArray();
                    Map<String, String> pageUrlMap = buildPageUrlMap(appConfigObject.getJSONArray("pages"));
                    // pageWindow is removed from the app JSON as it is read, so it never reaches
                    // the serialized text. Its entries become the page objects below and are
                    // updated in place.
                    Map<String, JSONObject> pageObjectMap = buildPageObjectMap((JSONArray) appJsonObject.remove("pageWindow"));
                    int length = appJsArray.size();
                    for (int i = 0; i < length; i++) {
                        // Example: app-file pages [index, mine], config pages [{pageName: index,
                        // pageUrl: a.js}] and pageWindow [{pageName: mine, ...}] give [{pageName:
                        // index, pageUrl: a.js}, {pageName: mine, ..., pageUrl: null}]. A name
                        // with no window entry gets a fresh object, and a name missing from the
                        // config gets a null URL.
                        String pageUrl = pageUrlMap.get(appJsArray.getString(i));
                        JSONObject page = pageObjectMap.get(appJsArray.getString(i));
                        if (page == null) {
                            page = new JSONObject();
                            page.put("pageName", appJsArray.getString(i));
                        }
                        page.put("pageUrl", pageUrl);
                        pagesArray.add(page);
                    }
                    appJsonObject.remove("pages");
                    appJsonObject.put("pages", pagesArray);
                    // autoTrackData has to be copied over from the config, because the app JSON
                    // text replaces the config text from here on.
                    appJsonObject.put("autoTrackData", appConfigObject.get("autoTrackData"));
                }
                // The app JSON becomes the parsed text whenever the app file was non-empty, even
                // if the merge above was skipped. In that case its keys, not the config's, feed
                // the model.
                appConfig = appJsonObject.toJSONString();
                windmillContext.setItem("config.json", appConfig);
                return JSON.parseObject(appConfig, AppConfigModel.class, extraProcessor);
            } catch (Exception e) {
                Log.e("", "", e);
            }
        }
        // Both paths store exactly the text they parse under config.json. An exception from this
        // parse leaves the method instead of returning null.
        windmillContext.setItem("config.json", appConfig);
        return JSON.parseObject(appConfig, AppConfigModel.class,extraProcessor);
    }

    /**
     * Maps each config page's pageName to its pageUrl. A null array gives an empty map, and when a
     * pageName repeats, the later entry wins.
     */
    private Map<String, String> buildPageUrlMap(JSONArray appConfigArray) {
        Map<String, String> pageUrlMap = new HashMap<>();
        if (appConfigArray != null) {
            int length = appConfigArray.size();
            for (int i = 0; i < length; i++) {
                JSONObject object = appConfigArray.getJSONObject(i);
                pageUrlMap.put(object.getString("pageName"), object.getString("pageUrl"));
            }
        }
        return pageUrlMap;
    }

    /**
     * Uses the same keying as buildPageUrlMap but keeps the whole page object, so the merge's
     * pageUrl write changes that object.
     */
    private Map<String, JSONObject> buildPageObjectMap(JSONArray appConfigArray) {
        Map<String, JSONObject> pageObjectMap = new HashMap<>();
        if (appConfigArray != null) {
            int length = appConfigArray.size();
            for (int i = 0; i < length; i++) {
                JSONObject object = appConfigArray.getJSONObject(i);
                pageObjectMap.put(object.getString("pageName"), object);
            }
        }
        return pageObjectMap;
    }
}
