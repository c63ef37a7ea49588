/*
 * Prepares the app package for a launch. It looks up the AppInfoProvider service and creates a web
 * runtime instance whose page and app events go to the performance reporter. It then picks a
 * loader by the app code's run mode. Each loader gets app metadata, either from the provider's
 * getAppInfo call or from the app info file inside the package, and opens the package through
 * downloadPackage. On success it fills params.page, params.appInfo and params.path for later jobs;
 * on failure it calls onJobError, logs analyzer and launch reports, and execute returns false.
 * notifyAppInfo and notifyAppInfoError pass metadata or errors to listeners as soon as they are
 * known.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.JobLauncher;
import com.taobao.windmill.bundle.container.launcher.JobListener;
import com.taobao.windmill.bundle.container.launcher.LaunchParams;
import com.taobao.windmill.bundle.container.launcher.LauncherError;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.SwitchUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.EventCallback;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.AppInfoProvider;
import com.taobao.windmill.service.WindmillHost;

import app.network.ResourceLoader;
import app.network.ResourceLoaderFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 包加载Job
 */

public class PackageJob extends AbsLauncherJob {

    public PackageJob(String id, JobLauncher jobLauncher) {
        super(id, jobLauncher);
    }

    /**
     * Provider calls return their Result directly, so this method waits on every request and
     * download it triggers. The return value is the chosen loader's result.
     */
    @LauncherMode(threadType = ThreadType.Launcher,
            name = "PreparePackage",
            description = "prepare package",
            completeEvent = "packageComplete")
    @Override
    public boolean execute(Context context, final WindmillContext windmillContext, final LaunchParams params) {

        boolean result;
        final AppCodeModel appCodeModel = params.appCode;
        final RunMode runMode = appCodeModel.runMode;

        // 获取appProvider
        AppInfoProvider appInfoProvider;
        // The provider comes from the bundle-level WindmillContext singleton, not from the
        // WindmillContext parameter. Without it no loader can run, so the job fails early with an
        // init error, before any runtime instance is created.
        appInfoProvider = com.taobao.windmill.bundle.WindmillContext.getInstance().getService(AppInfoProvider.class);
        if (appInfoProvider == null) {
            LauncherError error = new LauncherError();
            error.code = "AC_WINDMILL_INIT_ERROR";
            error.detail = "com.taobao.windmill.bundle.WML.Config.appAdapter must initialed";
            onJobError(error);
            return false;
        }
        // Stored so that later jobs reach the same provider through params.
        params.serviceHub = appInfoProvider;

        // The runtime instance is created before any package is loaded, so it is already in params
        // even when loading then fails.
        params.instance = AppRuntime.getInstance().createApp(
                context, WMLAppType.WEB, params.bridge, new EventCallback() {
                    @Override
                    public void onPageEvent(@NonNull WMLPageObject target,
                                            @NonNull String eventName,
                                            @NonNull String startKey,
                                            @Nullable String endkey) {
                        // Page timing events are reported with the WEB app type, matching the type
                        // the instance was created with.
                        WmlReportUtils.PerformanceReporter
                                .reportPagePerformance(windmillContext, target, eventName, startKey, endkey, WMLAppType.WEB.toString());
                    }

                    @Override
                    public void onAppEvent(@NonNull String evetName,
                                           @NonNull String appId,
                                           @NonNull String startKey,
                                           @NonNull String endKey) {
                        // App-level events go to the bridge-invoke report along with the app id
                        // and the start and end keys.
                        WmlReportUtils.PerformanceReporter
                                .reportBridgeInvoke(windmillContext, evetName, appId, startKey, endKey);
                    }
                });

        // Any run mode other than ONLINE_PLUS, PREVIEW or DEBUG uses loadMtopPackage, which
        // requests app info before it downloads.
        switch (runMode) {

            case ONLINE_PLUS:
                result = loadOnlinePackage(context, windmillContext, params, appInfoProvider, appCodeModel);
                break;

            case PREVIEW:
                result = loadPreviewPackage(context, windmillContext, params, appInfoProvider, appCodeModel);
                break;

            case DEBUG:
                result = loadDebugPackage(context, windmillContext, params, appInfoProvider, appCodeModel);
                break;

            default:
                result = loadMtopPackage(context, windmillContext, params, appInfoProvider, appCodeModel);
                break;
        }

        // Only a successful load records the appLoaded stage and the storage property; every
        // loader has already reported its own failures.
        if (result) {
            if (params.bridge != null) {
                params.bridge.recordStage("appLoaded");
            }
            if (params.listener != null) {
                // params.path holds the trace id of the download that succeeded, so an empty value
                // is sent as the literal string "null".
                params.listener.putProperty(
                        "storage",
                        TextUtils.isEmpty(params.path) ? "null" : params.path);
            }

            // Logged once here for all run modes, after the loader has finished.
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "PACKAGE", LogStatus.SUCCESS, "包准备已完成");

        }
        return result;
    }

    /**
     * 获取线上包
     */
    private boolean loadOnlinePackage(Context context, WindmillContext wmContext,
                                      LaunchParams params, AppInfoProvider appInfoProvider, AppCodeModel appCodeModel) {

        // Tries the package cached under the app code's cache key first and reads its own app
        // info. If that info calls for isolation, it switches to provider app info and a fresh
        // download by zipUrl. If the cached package is missing, it falls back to getAppInfo plus a
        // download by zipUrl with a hashed cache name. result stays true unless that fallback
        // download fails; every other failure returns false at once.
        BridgeContext bridgeContext = params.bridge;
        boolean result = true;

        final String cacheKey = appCodeModel.getZCacheKey();
        // params.extra keeps the key that was tried, even when the fallback or the isolation
        // branch later downloads by URL.
        params.extra = cacheKey;
        // No URL and no cache name are given, so this call can only succeed from the cache key.
        AppInfoProvider.Result<File> pkgResult = appInfoProvider.downloadPackage(context, appCodeModel.getAppId(), cacheKey, null, null);
        // storage holds the trace id of the latest download; each later download reassigns it, and
        // the final value becomes params.path.
        String storage = pkgResult.traceId;
        if (pkgResult.success) {
            //通过zcache缓存加载线上包
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_PACKAGE", LogStatus.SUCCESS, null);
            WmlReportUtils.LaunchReporter.reportZcacheSuccess(appCodeModel.getAppId(), "", appCodeModel.getVersion());
            ResourceLoader resourceLoader = ResourceLoaderFactory.create(context, pkgResult.data);
            // Empty app info makes the cached package unusable. The failure is also stored through
            // saveAppFile under the same cache key before returning.
            String appInfoString = resourceLoader.readAppInfo();
            if (TextUtils.isEmpty(appInfoString)) {
                LauncherError error = new LauncherError();
                error.code = WMLError.ErrorType.ZCACHE_LOAD_APP_ERROR.errorCode;
                error.detail = "未找到app.info.json";
                onJobError(error);
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_APPINFO", LogStatus.ERROR, WMLError.ErrorType.APP_INFO_NOT_FOUND.errorCode, "未找到app.info.json文件", null);
                // No templateAppId is known before app info is read, so these reports pass an
                // empty one.
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_APPINFO_EMPTY", "");
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_APPINFO_EMPTY", "");
                appInfoProvider.saveAppFile(appCodeModel.getAppId(), appCodeModel.getZCacheKey(), WMLError.ErrorType.APP_INFO_NOT_FOUND.errorCode);
                return false;
            }
            AppInfoModel.InfoModel appInfo;
            try {
                // A null from parseObject and a thrown exception both count as a JSON parse error,
                // but they are reported with different reasons: FAIL_APPINFO_PARSE and
                // FAIL_APPINFO_EXCEPTION.
                appInfo = JSON.parseObject(appInfoString, AppInfoModel.InfoModel.class);
                if(null == appInfo){
                    LauncherError error = new LauncherError();
                    error.code = WMLError.ErrorType.JSON_PARSE_ERROR.errorCode;
                    error.detail = "app.info.json解析失败";
                    onJobError(error);
                    AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_APPINFO", LogStatus.ERROR, error.code, error.detail, null);
                    WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_APPINFO_PARSE", "");
                    WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_APPINFO_PARSE", "");
                    return false;
                }
            } catch (Exception e) {
                LauncherError error = new LauncherError();
                error.code = WMLError.ErrorType.JSON_PARSE_ERROR.errorCode;
                error.detail = "app.info.json parse error " + e.getMessage();
                onJobError(error);
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_APPINFO", LogStatus.ERROR, error.code, error.detail, null);
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_APPINFO_EXCEPTION", e.getMessage());
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_APPINFO_EXCEPTION", e.getMessage());
                return false;
            }
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_APPINFO", LogStatus.SUCCESS, null);

            // Listeners get the cached package's name and logo now. Isolation may later replace
            // appInfo and notify again.
            notifyAppInfo(params, appInfo);

            // 宿主appKey不在supportAppkeys中时，触发版本隔离
            boolean canUseTemplateAppId = false;
            // The flag ends true only when all of these hold: the switch is on, supportAppkeys is
            // present, a WindmillHost with a non-empty host name exists, and that name is missing
            // from supportAppkeys. For example, supportAppkeys ["a","b"] with host "c" sets it
            // true, while host "a" leaves it false.
            if (SwitchUtils.isOpenAppKeySupport()
                    && appInfo.supportAppkeys != null) {
                WindmillHost host = ServiceLocator.getService(WindmillHost.class);
                if (host != null) {
                    String key = host.getHostName();
                    if (!TextUtils.isEmpty(key)) {
                        // The loop only records a match and never breaks, so duplicate entries
                        // change nothing. The negation after the loop turns "host found" into
                        // "must isolate".
                        for (String appkey : appInfo.supportAppkeys) {
                            if (key.equals(appkey)) {
                                canUseTemplateAppId = true;
                            }
                        }
                        canUseTemplateAppId = !canUseTemplateAppId;
                    }
                }
            }
            // Either condition drops the cached package: a host name outside supportAppkeys, or a
            // minSdkVersion above 7 (for example 8). Metadata then comes from the provider and the
            // package from its zipUrl.
            if (canUseTemplateAppId || appInfo.minSdkVersion > 7) {
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ISOLATION", LogStatus.NORMAL, "minSdkVersion:"+appInfo.minSdkVersion);
                //触发独立版本逻辑
                AppInfoProvider.Result<AppInfoModel> appResult = new AppInfoProvider.Result<>();
                appResult.success = false;
                appResult = appInfoProvider.getAppInfo(appCodeModel.appCode);
                // Isolation needs a successful result whose data and appInfo are both non-null.
                // Otherwise notifyAppInfoError reports the failure and the launch stops.
                if (appResult.success && appResult.data != null && appResult.data.appInfo != null) {
                    AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.SUCCESS, "触发版本隔离逻辑，采用mtop补偿");
                    appInfo = appResult.data.appInfo;

                    notifyAppInfo(params, appInfo);

                    // Downloads by zipUrl alone, with no cache key and no cache name, unlike the
                    // cache-miss fallback further down.
                    AppInfoProvider.Result<File> pkgResult1 = appInfoProvider.downloadPackage(context, appCodeModel.getAppId(), null, appInfo.zipUrl, null);
                    storage = pkgResult1.traceId;
                    if (!pkgResult1.success) {
                        LauncherError error = new LauncherError();
                        error.code = pkgResult1.errorCode;
                        error.detail = pkgResult1.errorMessage;
                        onJobError(error);
                        AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.ERROR, error.code, error.detail, "cdn:" + appInfo.zipUrl + " 触发版本隔离逻辑，cdn补偿失败");
                        // Failure reports use the replacement metadata's appId, templateAppId and
                        // version, not the app code's.
                        WmlReportUtils.LaunchReporter.reportLaunchRaw(appInfo.appId, appInfo.templateAppId, appInfo.version, "FAIL_DOWNLOAD_" + pkgResult1.errorCode, pkgResult1.errorMessage);
                        WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_DOWNLOAD_" + pkgResult1.errorCode, pkgResult1.errorMessage);
                        return false;
                    }
                    // The new loader replaces the cached one, so params.page ends up pointing at
                    // the isolated package.
                    resourceLoader = ResourceLoaderFactory.create(context, pkgResult1.data);
                    AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.SUCCESS, "触发版本隔离逻辑，cdn补偿成功");

                } else {
                    notifyAppInfoError(appResult);
                    AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.ERROR, appResult.errorCode, appResult.errorMessage, "触发版本隔离逻辑，mtop补偿失败");
                    WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_MTOP_"+appResult.errorCode, appResult.errorMessage);
                    WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_MTOP_"+appResult.errorCode, appResult.errorMessage);
                    return false;
                }
            }

            // This branch parsed only an InfoModel, so it is wrapped in a new AppInfoModel to
            // match what the other branches store in params.appInfo.
            AppInfoModel tempInfo = new AppInfoModel();
            tempInfo.appInfo = appInfo;
            //dragon 埋点
            HashMap<String, String> logKv = new HashMap<>();
            // Analyzer info under this job's log id gets the version, appKey and the string form
            // of licenseEnable.
            logKv.put("wmlVersion", appInfo.version);
            logKv.put("appKey", appInfo.appKey);
            logKv.put("licenseEnable", "" + appInfo.licenseEnable);
            AnalyzerReporter.updateInfo(getLogId(), logKv);

            params.page = resourceLoader;
            params.appInfo = tempInfo;
            params.path = storage;

        } else {
            // A cache miss is logged as an error but does not end the launch; the code falls back
            // to getAppInfo.
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_PACKAGE", LogStatus.ERROR, pkgResult.errorCode, pkgResult.errorMessage, "zcahce加载失败，通过mtop接口补偿");
            WmlReportUtils.LaunchReporter.reportZcacheEvent(appCodeModel.getAppId(), "", appCodeModel.getVersion(), pkgResult.errorCode, pkgResult.errorMessage);

            //补偿逻辑
            AppInfoProvider.Result<AppInfoModel> appResult = new AppInfoProvider.Result<>();
            appResult.success = false;
            appResult = appInfoProvider.getAppInfo(appCodeModel.appCode);
            if (appResult.success && appResult.data != null && appResult.data.appInfo != null) {
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.SUCCESS, "mtop补偿成功");
                final AppInfoModel appInfoModel = appResult.data;

                notifyAppInfo(params, appInfoModel.appInfo);

                // The cache name is buildCacheName of the app id and version, so each app id and
                // version pair maps to one name.
                AppInfoProvider.Result<File> pkgResult1 = appInfoProvider.downloadPackage(context, appCodeModel.getAppId(), null, appInfoModel.appInfo.zipUrl, buildCacheName(appInfoModel.appInfo.appId, appInfoModel.appInfo.version));
                storage = pkgResult1.traceId;
                if (pkgResult1.success) {
                    // Only this path sets result explicitly to true; the rest of this branch
                    // depends on the download outcome.
                    ResourceLoader appPage = ResourceLoaderFactory.create(context, pkgResult1.data);
                    result = true;
                    AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.SUCCESS, "cdn补偿成功");

                    params.page = appPage;
                    params.appInfo = appInfoModel;
                    params.path = storage;

                } else {
                    // This is the only failure that leaves through the final return with result
                    // false; all others return early.
                    result = false;

                    LauncherError error = new LauncherError();
                    error.code = pkgResult1.errorCode;
                    error.detail = pkgResult1.errorMessage;
                    onJobError(error);
                    AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.ERROR, pkgResult1.errorCode, pkgResult1.errorMessage, appInfoModel.appInfo.zipUrl + " cdn补偿包失败");
                    WmlReportUtils.LaunchReporter.reportLaunchRaw(appInfoModel.appInfo.appId, appInfoModel.appInfo.templateAppId, appInfoModel.appInfo.version, "FAIL_DOWNLOAD_" + pkgResult1.errorCode, pkgResult1.errorMessage);
                    WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_DOWNLOAD_" + pkgResult1.errorCode, pkgResult1.errorMessage);
                }
            } else {
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.ERROR, appResult.errorCode, appResult.errorMessage, null);
                notifyAppInfoError(appResult);
                result = false;
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_MTOP_" + appResult.errorCode, appResult.errorMessage);
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, wmContext, bridgeContext, storage, "FAIL_MTOP_" + appResult.errorCode, appResult.errorMessage);

                //mtop补偿失败，直接return
                return false;

            }
        }
        return result;
    }

    /**
     * 加载线上正式包
     */
    private boolean loadMtopPackage(Context context,
                                    final WindmillContext manager,
                                    LaunchParams params,
                                    AppInfoProvider appInfoProvider,
                                    AppCodeModel appCodeModel) {
        // The standard path gets metadata first from getAppInfo. It then fetches the package with
        // three inputs: the cache key chosen by resolveCacheKey, the zipUrl, and a hashed cache
        // name. Success fills params. A failed download reports FAIL_DOWNLOAD plus a cache event.
        // A failed app info result reports FAIL_MTOP, and a null result reports
        // FAIL_MTOP_RESULT_NULL.
        BridgeContext bridgeContext = params.bridge;
        boolean result = true;
        //从mtop读取app.info.json
        AppInfoProvider.Result<AppInfoModel> appResult = new AppInfoProvider.Result<>();
        appResult.success = false;
        appResult = appInfoProvider.getAppInfo(appCodeModel.appCode);
        // Success needs a non-null result with success set and non-null data and appInfo. A null
        // result gets its own AI_RESULT_NULL error because notifyAppInfoError reads the result's
        // fields.
        if (null != appResult && appResult.success && appResult.data != null && appResult.data.appInfo != null) {
            if (params.listener != null) {
                // This timing point marks when app info arrived, before the download starts.
                params.listener.addTimingPoint("appInfoMtopComplete");
            }
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.SUCCESS, null);
            AppInfoModel appInfoModel = appResult.data;
            //dragon 埋点
            HashMap<String, String> logKv = new HashMap<>();
            logKv.put("wmlVersion", appInfoModel.appInfo.version);
            logKv.put("appKey", appInfoModel.appInfo.appKey);
            logKv.put("licenseEnable", "" + appInfoModel.appInfo.licenseEnable);
            AnalyzerReporter.updateInfo(getLogId(), logKv);

            notifyAppInfo(params, appInfoModel.appInfo);

            // The resolved key is stored in params.extra and also passed to downloadPackage
            // together with the URL and the cache name.
            String key = params.extra = resolveCacheKey(appInfoModel.appInfo);//缓存key
            //appInfo解析成功，进入下一步：getZcachePkg
            AppInfoProvider.Result<File> pkgResult = appInfoProvider.downloadPackage(context, appInfoModel.appInfo.appId,
                    key, appInfoModel.appInfo.zipUrl, buildCacheName(appInfoModel.appInfo.appId, appInfoModel.appInfo.version));

            String storage = pkgResult.traceId;
            if (pkgResult.success) {
                ResourceLoader appPage = ResourceLoaderFactory.create(context, pkgResult.data);
                WmlReportUtils.LaunchReporter.reportZcacheSuccess(appCodeModel.getAppId(), appInfoModel.appInfo.templateAppId, appCodeModel.getVersion());
                result = true;
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_PACKAGE", LogStatus.SUCCESS, "storageType:" + storage);
                //加载成功，赋值workspace、appInfoModel、key、storageType
                params.page = appPage;
                // Here the whole AppInfoModel from the provider is stored, including fields beyond
                // appInfo.
                params.appInfo = appInfoModel;
                params.path = storage;
            } else {
                LauncherError error = new LauncherError();
                error.code = pkgResult.errorCode;
                error.detail = pkgResult.errorMessage;
                onJobError(error);
                result = false;
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "ZCACHE_PACKAGE", LogStatus.ERROR, error.code, error.detail, "storageType:" + storage);
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), appInfoModel.appInfo.templateAppId,
                        appInfoModel.appInfo.version, "FAIL_DOWNLOAD_" + pkgResult.errorCode, pkgResult.errorMessage);
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, manager, bridgeContext, storage, "FAIL_DOWNLOAD_" + pkgResult.errorCode, pkgResult.errorMessage);
                WmlReportUtils.LaunchReporter.reportZcacheEvent(appCodeModel.getAppId(), appInfoModel.appInfo.templateAppId,
                        appInfoModel.appInfo.version, pkgResult.errorCode, pkgResult.errorMessage);
            }
        } else {
            //通过回调将appInfo更新出去，在mtop接口failRes完成后
            if (appResult != null) {
                // notifyAppInfoError already calls onJobError, so this branch adds only logs and
                // reports. No download ran, so the performance report gets an empty storage.
                notifyAppInfoError(appResult);
                result = false;
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.ERROR, appResult.errorCode, appResult.errorMessage, null);
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_MTOP_" + appResult.errorCode, appResult.errorMessage);
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, manager, bridgeContext, "", "FAIL_MTOP_" + appResult.errorCode, appResult.errorMessage);
            } else {
                LauncherError error = new LauncherError();
                error.code = "AI_RESULT_NULL";
                error.detail = "";
                onJobError(error);
                result = false;
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.ERROR, error.code, error.detail, null);
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCodeModel.getAppId(), "", appCodeModel.getVersion(), "FAIL_MTOP_RESULT_NULL", "");
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, manager, bridgeContext, "", "FAIL_MTOP_RESULT_NULL", "");
            }
        }
        return result;
    }

    /**
     * 加载预览包
     */
    private boolean loadPreviewPackage(Context context,
                                       WindmillContext wmContext,
                                       LaunchParams params,
                                       AppInfoProvider appInfoProvider,
                                       AppCodeModel appCodeModel) {

        // Works like loadMtopPackage but for previews: app info comes from getAppInfo, then the
        // package is downloaded by cache key and zipUrl with no cache name. Failures call
        // onJobError and log to the analyzer, but send no launch or performance reports.
        AppInfoProvider.Result<AppInfoModel> appResult = appInfoProvider.getAppInfo(appCodeModel.appCode);
        boolean result;
        // A null result is replaced by a failed Result, so the error branch can always read its
        // fields.
        if (null == appResult) {
            appResult = new AppInfoProvider.Result<>();
            appResult.success = false;
        }

        if (appResult.success && appResult.data != null && appResult.data.appInfo != null) {
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.SUCCESS, null);
            AppInfoModel appInfoModel = appResult.data;
            //dragon 埋点
            HashMap<String, String> logKv = new HashMap<>();
            logKv.put("wmlVersion", appInfoModel.appInfo.version);
            logKv.put("appKey", appInfoModel.appInfo.appKey);
            logKv.put("licenseEnable", "" + appInfoModel.appInfo.licenseEnable);
            AnalyzerReporter.updateInfo(getLogId(), logKv);

            notifyAppInfo(params, appInfoModel.appInfo);

            String key = resolveCacheKey(appInfoModel.appInfo);//缓存key
            params.extra = key;
            //appInfo解析成功，进入下一步
            AppInfoProvider.Result<File> pkgResult;
            // An empty key is passed as null, so the provider gets no cache key rather than an
            // empty one; the URL is passed in both cases.
            if (!TextUtils.isEmpty(key)) {
                pkgResult = appInfoProvider.downloadPackage(context, appInfoModel.appInfo.appId,
                        key, appInfoModel.appInfo.zipUrl, null);
            } else {
                pkgResult = appInfoProvider.downloadPackage(context, appInfoModel.appInfo.appId,
                        null, appInfoModel.appInfo.zipUrl, null);
            }

            String storage = pkgResult.traceId;
            if (pkgResult.success) {
                ResourceLoader appPage = ResourceLoaderFactory.create(context, pkgResult.data);
                result = true;
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.SUCCESS, "storageType:" + storage);
                //加载成功，赋值workspace、appInfoModel、key、storageType
                params.page = appPage;
                params.appInfo = appInfoModel;
                params.path = storage;
            } else {
                LauncherError error = new LauncherError();
                error.code = pkgResult.errorCode;
                error.detail = pkgResult.errorMessage;
                onJobError(error);
                result = false;
                // Unlike the other loaders, a failed preview download is only logged to the
                // analyzer.
                AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.ERROR, error.code, error.detail, "storageType:" + storage);
            }
        } else {
            //通过回调将appInfo更新出去，在mtop接口failRes完成后
            notifyAppInfoError(appResult);
            result = false;
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "APPINFO_REQUEST", LogStatus.ERROR, appResult.errorCode, appResult.errorMessage, null);
        }
        return result;
    }

    /**
     * 加载debug包
     */
    private boolean loadDebugPackage(Context context,
                                     WindmillContext wmContext,
                                     LaunchParams params,
                                     AppInfoProvider appInfoProvider,
                                     AppCodeModel appCodeModel) {
        // Debug packages are downloaded straight from appCodeModel.orgUrl, with no app info
        // request. The package's own app info is read, and gaps in it are filled from the app code
        // model. A successful download always returns true, even when app info is missing or
        // cannot be parsed.
        boolean result;
        AppInfoProvider.Result<File> pkgResult = appInfoProvider.downloadPackage(context, appCodeModel.getAppId(), null,
                appCodeModel.orgUrl, null);
        if (!pkgResult.success) {
            LauncherError error = new LauncherError();
            error.code = pkgResult.errorCode;
            error.detail = pkgResult.errorMessage;
            onJobError(error);
            result = false;
            AnalyzerReporter.LOGGER.logMessage(getLogId(), "launch", "CDN_PACKAGE", LogStatus.ERROR, "debug package down error:" + pkgResult.errorCode);
        } else {
            AnalyzerReporter.LOGGER.log(getLogId(), "launch", "CDN_PACKAGE", LogStatus.SUCCESS, null);
            final String storage = pkgResult.traceId;
            ResourceLoader appPage = ResourceLoaderFactory.create(context, pkgResult.data);
            String appInfoString = appPage.readAppInfo();
            AppInfoModel appInfoModel = null;
            // With non-empty app info, the parsed values win, and only an empty appName, appId,
            // appLogo or frameTempType is taken from appCodeModel. For example, info holding only
            // appName "Demo" keeps "Demo" and gets its id, logo and frame type from the app code.
            if (!TextUtils.isEmpty(appInfoString)) {
                AppInfoModel.InfoModel appInfo;
                try {
                    appInfo = JSON.parseObject(appInfoString, AppInfoModel.InfoModel.class);
                } catch (Exception e) {
                    AnalyzerReporter.LOGGER.logMessage(getLogId(), "launch", "CDN_PACKAGE", LogStatus.ERROR, "app.info.config json parse error");
                    LogUtils.logError("PackageJob", "packageDebug parseObject error", e);
                    // A parse exception yields an empty InfoModel, which the fill-in below then
                    // populates from appCodeModel, so a broken file does not stop the debug
                    // launch.
                    appInfo = new AppInfoModel.InfoModel();
                }

                // Listeners are notified before the fill-in, so they see the name and logo only as
                // the file had them. An empty model posts nothing.
                notifyAppInfo(params, appInfo);

                appInfoModel = new AppInfoModel();
                appInfoModel.appInfo = appInfo;

                if (null != appInfo) {
                    if (TextUtils.isEmpty(appInfo.appName)) {
                        appInfo.appName = appCodeModel.getAppName();
                    }
                    if (TextUtils.isEmpty(appInfo.appId)) {
                        appInfo.appId = appCodeModel.getAppId();
                    }
                    if (TextUtils.isEmpty(appInfo.appLogo)) {
                        appInfo.appLogo = appCodeModel.getAppLogo();
                    }
                    if (TextUtils.isEmpty(appInfo.frameTempType)) {
                        // FrameType.toName turns the app code's frame type into the name form that
                        // app info stores.
                        appInfo.frameTempType = FrameType.toName(appCodeModel.getFrameTempType());
                    }
                }
            }

            // Reached only when the package has no app info text. It builds defaults from
            // appCodeModel, with drawer and favor enabled and footprint disabled.
            if (null == appInfoModel) {
                appInfoModel = new AppInfoModel();
                appInfoModel.appInfo = new AppInfoModel.InfoModel();
                appInfoModel.appInfo.appId = appCodeModel.getAppId();
                appInfoModel.appInfo.appName = appCodeModel.getAppName();
                appInfoModel.appInfo.appLogo = appCodeModel.getAppLogo();
                appInfoModel.appInfo.frameTempType = FrameType.toName(appCodeModel.getFrameTempType());
                appInfoModel.appInfo.drawerEnable = true;
                appInfoModel.appInfo.footPrintEnable = false;
                appInfoModel.appInfo.favorEnable = true;
            }

            //加载成功，赋值workspace、appInfoModel、key、storageType
            params.page = appPage;
            params.appInfo = appInfoModel;
            params.path = storage;
            result = true;
        }
        return result;
    }

    /**
     * Passes newly known app metadata to the job listeners. It returns at once when getListener
     * gives null, and does nothing unless the model is non-null with a non-empty appName or
     * appLogo. It then writes two params fields from the model and posts onJobStart, with an empty
     * job name and params, to the main looper. Listeners therefore run later on the main thread
     * while loading continues here, and they may see later changes to the shared params.
     */
    private void notifyAppInfo(final LaunchParams params, final AppInfoModel.InfoModel model) {
        final List<JobListener> listeners = getListener();
        if (listeners == null) return;
        if (null != model && (!TextUtils.isEmpty(model.appName) || !TextUtils.isEmpty(model.appLogo))) {
            params.appId = model.appLogo;
            params.appVersion = model.appName;


            new Handler(Looper.getMainLooper())
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    for (JobListener listener : listeners) {
                                        listener.onJobStart("", params);
                                    }
                                }
                            }
                    );
        }
    }


    /**
     * Turns a failed app info result into a LauncherError whose code is "AI_" plus the result's
     * errorCode (for example "TIMEOUT" becomes "AI_TIMEOUT"), then reports it through onJobError.
     */
    private void notifyAppInfoError(AppInfoProvider.Result<AppInfoModel> result) {
        LauncherError error = new LauncherError();
        error.code = "AI_" + result.errorCode;
        error.detail = result.errorMessage;
        // When the result data carries non-empty errorInfo, its errorLogo, errorSubInfo and
        // errorInfo become the error's type, default message and service message, and the data is
        // attached. Otherwise the plain errorMessage is the default message.
        if (result.data != null && !TextUtils.isEmpty(result.data.errorInfo)) {
            error.type = result.data.errorLogo;
            error.defaultMessage = result.data.errorSubInfo;
            error.serviceErrorMessage = result.data.errorInfo;
            error.appInfo = result.data;
        } else {
            error.defaultMessage = result.errorMessage;
        }
        onJobError(error);
    }


    /**
     * Type "1" selects zCacheKey, type "2" selects templateZcacheKey, and any other value, null
     * included, falls back to zCacheKey. Calling equals on the literal keeps a null type from
     * throwing.
     */
    private String resolveCacheKey(AppInfoModel.InfoModel appInfo) {
        return "1".equals(appInfo.type) ? appInfo.zCacheKey : ("2".equals(appInfo.type) ? appInfo.templateZcacheKey : appInfo.zCacheKey);
    }

    /**
     * 创建cache Name
     */
    private String buildCacheName(String appId, String templateAppId) {
        // Joins the two values with an underscore and hashes the result with CommonUtils.md5.
        // Callers pass the app id and version, so app id "100" with version "1.2" hashes
        // "100_1.2".
        String name = appId + "_" + templateAppId;
        name = CommonUtils.md5(name);
        return name;
    }
}
