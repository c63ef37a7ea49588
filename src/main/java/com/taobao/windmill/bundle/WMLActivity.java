/*
 * Hosts one mini-app inside an activity: onCreate parses the launch intent into an app code, may
 * hand off to a downgrade URL, and otherwise starts a launcher that runs the Package, AppConfig,
 * Runtime, PluginJs and AppJs jobs. Listener objects react to those jobs and fill the shared
 * fields in turn (nav bar text, app info, manifest, resource loader and router, then the app
 * instance and its API bridge), and the error listener replaces the page with an error view. The
 * ready flag is cleared by errors and downgrades and set again when AppJs finishes. Activity
 * lifecycle, permission, activity-result and touch events are forwarded to the app instance and
 * the router's current fragment, and several small in-memory stores are exposed through the host
 * interfaces. reloadApp reruns the same job chain, and onDestroy and finish tear the instance
 * down.
 */
package com.taobao.windmill.bundle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.WMLMultiProcessUtils;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.basic.BasicGlobalHolder;
import com.taobao.windmill.basic.ValueStore;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bridge.BridgeHandler;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.bundle.container.common.ApiNameWhitelist;
import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.BaseActivity;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.launcher.AppDowngradeConfig;
import com.taobao.windmill.bundle.container.launcher.ErrorListener;
import com.taobao.windmill.bundle.container.launcher.JobListener;
import com.taobao.windmill.bundle.container.launcher.JobLauncher;
import com.taobao.windmill.bundle.container.launcher.LaunchParams;
import com.taobao.windmill.bundle.container.launcher.LauncherError;
import com.taobao.windmill.bundle.container.launcher.LauncherIntentParser;
import com.taobao.windmill.bundle.container.launcher.RenderPool;
import com.taobao.windmill.bundle.container.launcher.jobs.AppConfigJob;
import com.taobao.windmill.bundle.container.launcher.jobs.AppInstanceJob;
import com.taobao.windmill.bundle.container.launcher.jobs.AppJsJob;
import com.taobao.windmill.bundle.container.launcher.jobs.PackageJob;
import com.taobao.windmill.bundle.container.launcher.jobs.PluginJsJob;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.WMLRouter;
import com.taobao.windmill.bundle.container.router.fragment.BackInterceptor;
import com.taobao.windmill.bundle.container.router.fragment.WMLFragment;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.WindowUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.debug.ReloadReceiver;
import com.taobao.windmill.bundle.debug.RemoteDebugReceiver;
import com.taobao.windmill.bundle.debug.WXRemoteDebugReceiver;
import com.taobao.windmill.container.R;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.service.ConfigUpdater;
import com.taobao.windmill.service.AppInfoProvider;
import com.taobao.windmill.service.Navigator2;
import com.taobao.windmill.service.UtTracker;
import com.taobao.windmill.service.ViewFactory;
import com.taobao.windmill.service.WindmillHost;

import app.network.AppHost;
import app.network.EventBuilder;
import app.network.LocalResourceFetcher;
import app.network.PageManager;
import app.network.ResourceLoader;
import app.network.TimingLogger;
import app.network.WindmillFileManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WMLActivity extends BaseActivity implements ValueStore, WindmillContext, AppHost {

    private static final String TAG = WMLActivity.class.getSimpleName();
    /**
     * Error listener shared by every job of the launcher. It only runs after onCreate has parsed a
     * non-null appCode, which the fallback branch relies on when it builds a placeholder app info.
     * Calls that arrive after finish() are ignored.
     */
    private ErrorListener jobCallback = new ErrorListener() {
        @Override
        public void onJobError(String job, LaunchParams context, LauncherError error) {
            if (isFinishing()) {
                return;
            }
            // Clearing ready makes isReady report false until a later AppJs completion or
            // setPageReady sets it again.
            ready = false;
            hideNavBar();
            appVersion = context.extra;
            // An error that carries a downgrade URL opens that page and closes this activity half
            // a second later. This is the same pattern onCreate uses for a configured downgrade.
            if (error.appInfo != null && !TextUtils.isEmpty(error.appInfo.downgradeUrl)) {
                openUrl(error.appInfo.downgradeUrl);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WMLActivity.this.finish();
                    }
                }, 500L);
            } else {
                // When the failure comes before AppConfig has delivered app info, a minimal model
                // is built from the parsed app code (id, frame type name, name, logo) so the
                // router and error view have something to show.
                if (null == appInfo) {
                    appInfo = new AppInfoModel();
                    appInfo.appInfo = new AppInfoModel.InfoModel();
                    appInfo.appInfo.appId = appCode.getAppId();
                    appInfo.appInfo.frameTempType = FrameType.toName(appCode.getFrameTempType());
                    appInfo.appInfo.appName = appCode.getAppName();
                    appInfo.appInfo.appLogo = appCode.getAppLogo();
                }

                // The router built here has no manifest. It exists only so the error view has a
                // router to attach to.
                if (null == router) {
                    router = new WMLRouter(WMLActivity.this, null, appInfo);
                }
                ViewFactory.ViewOptions options = new ViewFactory.ViewOptions(error.serviceErrorMessage,
                    error.defaultMessage, error.code, error.detail, error.type);
                // When the error asks for a button, its text travels in the options' extra field
                // and its URL in the style field.
                if (error.appInfo != null && error.appInfo.needButton) {
                    options.extra = error.appInfo.buttonText;
                    options.style = error.appInfo.buttonUrl;
                }
                ServiceLocator.getService(ViewFactory.class).showView(WMLActivity.this, WMLActivity.this, options);
            }

        }
    };
    /**
     * Parsed launch code. It is null only on the bad-code path of onCreate. getAppCode hides that
     * by returning an empty model.
     */
    private AppCodeModel appCode;
    /** Set by onPause2 when the page paused before the app information arrived. */
    private boolean pausedBeforeAppInfo;
    private WMLRouter router;
    private AppInfoModel appInfo;
    private WMLAppManifest appManifest;
    private ResourceLoader resourceLoader;
    private AppInstance appInstance;
    private WMLNavBar navBar;
    private boolean destroyed = false;
    /**
     * Starts true. Errors, downgrades and a bad app code set it to false, and a finished AppJs job
     * sets it back to true.
     */
    private boolean ready = true;
    /**
     * Lazily created backing maps for the host stores. Each one stays null until its first write,
     * and the matching getter returns null until then.
     */
    private Map<String, Object> valueStore;
    private Map<String, Object> sessionStore;
    private Map<String, Object> pageData;
    private Map<String, Object> globalData;
    private Map<String, ShareInfoModel> shareInfos;
    /**
     * Enter and exit animation ids chosen by parseIntent. finish() reads the second one to animate
     * this page out.
     */
    private Pair<Integer, Integer> transitionAnim;
    private String appId;
    private Serializable extraData;
    private long resumeTime;
    private String utdId;
    private String analyticsId;
    private String appName;
    private String appVersion;
    private boolean transitioning = false;
    private JobLauncher jobLauncher;
    private BridgeContext bridge;

    /**
     * Listener for the Package job. When the job starts it shows provisional text on the nav bar,
     * and when it is done it records the version string used by onDestroy.
     */
    private JobListener pageCallback = new JobListener() {
        @Override
        public void onJobStart(String job, LaunchParams context) {
            if (isFinishing()) {
                return;
            }

            // The title is taken from the params' appVersion field and the logo from its appId
            // field, exactly as the launcher fills them.
            String title = context.appVersion;
            String logoUrl = context.appId;

            navBar.setTitle(title);
            navBar.setLogo(logoUrl);
        }

        @Override
        public void onJobDone(LaunchParams context) {
            // Kept in appVersion so onDestroy can pass it to AppInfoProvider.saveAppInfo.
            appVersion = context.extra;
        }
    };

    /**
     * Listener for the AppConfig job. It either rejects an app type the bridge manager cannot run,
     * or stores the config results and opens the start page.
     */
    private JobListener configCallback = new JobListener() {
        @Override
        public void onJobStart(String job, LaunchParams context) {
        }

        @Override
        public void onJobDone(LaunchParams context) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // An unsupported appType finishes the activity after a toast and an error log. The
            // early return means no router is built and no page is shown.
            if (context.appConfig != null && !BridgeManager.getInstance().isSupported(context.appConfig.appType)) {
                String errMsg = "Current WMLBridgeManager can't run " + appId + " type : " + context.appConfig.appType;
                Log.e(TAG, errMsg);
                Toast.makeText(WMLActivity.this, "启动异常，可能是小程序运行类型出现问题(" + appId + ")",
                    Toast.LENGTH_SHORT).show();
                finish();

                AnalyzerReporter.EventLogger.logEvent(WMLActivity.this.getName(), "runtime",
                    "WML_BRIDGE_MANAGER",
                    LogStatus.ERROR, "JSC_CANT_RUN_ERROR", errMsg,
                    "启动异常，可能是小程序运行类型出现问题(" + appId + ")");
                return;
            }

            // These three fields are what later jobs and the host getters read: getAppInfo,
            // getAnalytics and getManifest. They must be set before the router is constructed from
            // them.
            appInfo = context.appInfo;
            resourceLoader = context.page;
            appManifest = context.manifest;

            // A new router is created on every AppConfig completion, so a reloadApp replaces the
            // old one. It then opens the start path with the query from the app code.
            router = new WMLRouter(WMLActivity.this, appManifest, appInfo);

            router.showPage(appCode.startPath, appCode.query);
        }
    };

    /**
     * Listener for the Runtime job. The job-start hook reacts only to the
     * "AppInstanceCreateFinish" step and installs the API bridge on the new instance. The done
     * hook binds analytics to the instance id.
     */
    private JobListener runtimeCallback = new JobListener() {
        @Override
        public void onJobStart(String job, final LaunchParams context) {
            if (TextUtils.equals(job, "AppInstanceCreateFinish")) {
                appInstance = context.instance;
                // Authentication is needed only when the app info and its inner info exist, the
                // app key is non-empty and licenseEnable is true. If any of these is missing,
                // every API call skips the auth step.
                boolean tmpNeedAuth = context.appInfo != null && context.appInfo.appInfo != null
                    && !TextUtils.isEmpty(context.appInfo.appInfo.appKey)
                    && context.appInfo.appInfo.licenseEnable;
                Log.d(TAG, "update: needAuth " + tmpNeedAuth);
                WindmillHost host;
                final BridgeHandler authApi;
                // Even when authentication is needed, it stays off if no WindmillHost service is
                // registered, because authApi is then null. When a host exists, it is given the
                // app key and licenses before its bridge is taken.
                if (tmpNeedAuth && (host = WMLRuntime.getInstance().getService(WindmillHost.class)) != null) {
                    host.setHostValue(context.appInfo.appInfo.appKey, context.appInfo.licenses);
                    authApi = host.getBridge();
                } else {
                    authApi = null;
                }
                final boolean authEnabled = tmpNeedAuth;
                // Every API call from the app instance passes through this handler. Reserved API
                // names return success at once. Other calls may be authenticated, and a successful
                // call is logged. For example, api "storage" with method "get" gives apiName
                // "storage.get".
                appInstance.setBridge(new BridgeHandler() {
                    @Override
                    public Result execute(Context ctx, String token, String api, String method, String
                        args, String action) {
                        String apiName = api + "." + method;
                        Log.d("APICall", "api:" + apiName + " call");
                        Result result = new Result();
                        result.success = true;
                        // Reserved names return success before any authentication or logging
                        // happens.
                        if (ApiNameWhitelist.isReservedName(api)) {
                            return result;
                        }

                        //authenticate
                        if (authEnabled && authApi != null) {
                            Log.d("APICall", "api:" + apiName + " call," + ""
                                + "将执行鉴权");
                            // The auth result replaces the default success, so a failed check
                            // returns that failure and skips the log below.
                            result = authApi.execute(ctx, context.appInfo.appInfo.appKey, api, method, args, action);
                        }
                        //call api
                        if (result.success && !"userTrack".equals(api)) {
                            JSONObject object = new JSONObject();
                            object.put("name", api + "." + method);
                            object.put("message", "开始执行调用");
                            AnalyzerReporter.EventLogger.logData(WMLActivity.this.getName(), "api",
                                "COMMON_API", LogStatus.NORMAL, object);
                        }
                        return result;
                    }
                });
            }
        }

        @Override
        public void onJobDone(LaunchParams context) {
            // bindInstance is called while getName still returns the id chosen in onCreate. Only
            // after that is analyticsId switched to the instance id, so later getName calls, for
            // example in appJsCallback, return the instance id.
            appInstance = context.instance;
            AnalyzerReporter.bindInstance(getName(), appInstance.getInstanceId());
            analyticsId = appInstance.getInstanceId();
        }
    };

    /**
     * Listener for the AppJs job. Its done hook is the point at which the launch counts as
     * complete.
     */
    private JobListener appJsCallback = new JobListener() {
        @Override
        public void onJobStart(String job, LaunchParams context) {

        }

        @Override
        public void onJobDone(LaunchParams context) {
            // If the user closed the page while the scripts were loading, the launch is reported
            // as canceled to the performance, launch and analyzer reporters, and nothing else is
            // set up.
            if (isFinishing() || isDestroyed()) {
                WmlReportUtils.PerformanceReporter.reportAppLaunch(WMLActivity.this,
                    WMLActivity.this, WMLActivity.this.bridge, context.path,
                    "FAIL_CANCELED", "");
                WmlReportUtils.LaunchReporter.reportLaunchEvent(WMLActivity.this, "FAIL_CANCELED", "");
                AnalyzerReporter.EventLogger.logEvent(WMLActivity.this.getName(), "launch",
                    "USER_CANCELED",
                    LogStatus.ERROR, "FAIL_CANCELED", "用户关闭页面", null);
                return;
            }

            AnalyzerReporter.EventLogger.logStep(getName(), "launch",
                "APP_JS", LogStatus.SUCCESS, null);
            if (!TextUtils.isEmpty(getAppId())) {
                // The file manager is initialised per app id. Its local resolver, like the
                // instance's resource resolver, reads through the resourceLoader stored by
                // configCallback.
                WindmillFileManager.getInstance().init(WMLActivity.this.getApplicationContext(), getAppId());
            }
            appInfo = context.appInfo;
            appInstance = context.instance;
            appInstance.setResourceResolver(new LocalResourceFetcher(WMLActivity.this, WMLActivity.this.resourceLoader));
            if (null != WindmillFileManager.getInstance()) {
                WindmillFileManager.getInstance().setLocalResolver(new LocalResourceFetcher
                    (WMLActivity.this, WMLActivity.this.resourceLoader));
            }

            // In debug launches the nav bar stays visible. Otherwise it fades out now that the app
            // is running.
            if (!context.debug) {
                hideNavBar();
            }

            notifyAppId(appId);
            //launch complete notify
            WmlReportUtils.PerformanceReporter.reportAppLaunch(WMLActivity.this,
                WMLActivity.this, WMLActivity.this.bridge, context.path, "SUCCESS", null);

            // debug builds listen for reload and remote debug broadcasts
            if (CommonUtils.isDebuggable() && appInstance != null) {
                // Earlier receivers are unregistered before new ones are made, so a reload that
                // finishes AppJs again does not leave duplicate registrations. The new receivers
                // are tied to the current instance id.
                if (localReloadReceiver != null) {
                    LocalBroadcastManager.getInstance(WMLActivity.this).unregisterReceiver(localReloadReceiver);
                }
                if (remoteDebugReceiver != null) {
                    LocalBroadcastManager.getInstance(WMLActivity.this).unregisterReceiver(remoteDebugReceiver);
                }
                if (wxDebugReceiver != null) {
                    LocalBroadcastManager.getInstance(WMLActivity.this).unregisterReceiver(wxDebugReceiver);
                }
                localReloadReceiver = new ReloadReceiver(appInstance.getInstanceId(),
                    appCode.orgUrl, WMLActivity.this);
                remoteDebugReceiver = new RemoteDebugReceiver(appInstance.getInstanceId(),
                    appCode.orgUrl, WMLActivity.this);
                wxDebugReceiver = new WXRemoteDebugReceiver(WMLActivity.this);
                LocalBroadcastManager.getInstance(WMLActivity.this).
                    registerReceiver(localReloadReceiver, new IntentFilter("debug_windmill_reload"));
                LocalBroadcastManager.getInstance(WMLActivity.this).
                    registerReceiver(remoteDebugReceiver, new IntentFilter("remote_debug_windmill"));
                LocalBroadcastManager.getInstance(WMLActivity.this).
                    registerReceiver(wxDebugReceiver, new IntentFilter("debug_windmill_wxrender_reload"));
            }

            // Marks the page usable again, including after an earlier error or a reloadApp.
            ready = true;
        }
    };

    /**
     * Sets up the launch: reporting and the shared bridge and tracer come first, then intent
     * parsing, analytics session, downgrade config, the job launcher, and finally the layout and
     * nav bar. The method exits early when there is no intent, the runtime is not ready, the app
     * code is bad, or a downgrade applies.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WmlReportUtils.notifyActivityStart(this);
        WmlReportUtils.isActivityHandled(this);
        WmlReportUtils.PerformanceReporter.markLaunchStart(this);

        BasicGlobalHolder.setContext(this);
        // The bridge is created before any check that can return early, so getBridge and
        // getStartTime have an object even on failure paths reached after this line.
        bridge = new BridgeContext();
        launchTracer = new TimingLogger(3, "AppLaunch");
        Intent intent = getIntent();
        // Without an intent or a ready runtime the activity just finishes. The toast explaining
        // this is shown only in debuggable builds.
        if (intent == null || !WMLRuntime.isReady()) {
            if (CommonUtils.isDebuggable()) {
                Toast.makeText(this, "启动异常，未初始化或参数不正确", Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }

        WindowUtils.setImmersive(this, true);

        //isolate AppCode generate
        appCode = parseIntent(intent);

        // A bad app code shows the error view on the main layout with a manifest-less router. It
        // sets ready to false and logs the failure under the raw "appCode" extra, using the
        // "orgUrl" extra or, when that is empty, the intent's data string.
        if (appCode == null) {
            String errMessage = WMLError.ErrorType.BAD_APP_CODE.errorMsg;

            setContentView(R.layout.wml_activity_main);

            router = new WMLRouter(this, null, appInfo);
            ViewFactory.ViewOptions options = new ViewFactory.ViewOptions(
                getResources().getString(R.string.wml_default_error_title),
                "一定是哪里出了问题，再试试",
                WMLError.ErrorType.BAD_APP_CODE.errorCode, errMessage, null);
            ServiceLocator.getService(ViewFactory.class).showView(WMLActivity.this, WMLActivity.this, options);

            ready = false;

            String orgUrl = intent.getStringExtra("orgUrl");

            orgUrl = TextUtils.isEmpty(orgUrl) ? intent.getDataString() : orgUrl;

            AnalyzerReporter.EventLogger.logEvent(intent.getStringExtra("appCode"), "launch",
                "APP_CODE", LogStatus.ERROR,
                WMLError.ErrorType.BAD_APP_CODE.errorCode, WMLError.ErrorType.BAD_APP_CODE.errorMsg, orgUrl);
            return;
        } else {
            //utdId
            String ucId = WMLRuntime.getInstance().getParam("utdId");
            // The session id is derived from the runtime's utdId param when one exists; otherwise
            // it is a random key seeded from the intent data string. It also becomes analyticsId
            // until the Runtime job replaces it with the instance id.
            if (TextUtils.isEmpty(ucId)) {
                utdId = CommonUtils.generateRandomKey(intent.getDataString());
            } else {
                utdId = CommonUtils.generateTimeKey(ucId);
            }
            analyticsId = utdId;

            AnalyzerReporter.startSession(getName(), appCode.getAppId(), analyticsId);
            JSONObject object = new JSONObject();
            object.put("url", appCode.orgUrl);
            object.put("appCodeType", appCode.getStatus());
            String timeOffset = WMLRuntime.getInstance().getParam("timeOffset");
            if (!TextUtils.isEmpty(timeOffset)) {
                object.put("timeOffset", timeOffset);
            }
            AnalyzerReporter.EventLogger.logData(getName(), "begin", "COMMON", LogStatus.NORMAL,
                object);
        }

        launchTracer.putProperty("wmlId", appCode.getAppId());
        launchTracer.putProperty("appCode", appCode.appCode);

        // 请求小程序配置，有问题就降级
        AppDowngradeConfig config = new AppDowngradeConfig();
        // A configured downgrade opens its URL, schedules finish after 500 ms and returns before
        // any job starts, so no launcher, layout or nav bar is created.
        if (config.needNav()) {
            String url = config.findDowngradeUrl(appCode.getAppId());
            if (!TextUtils.isEmpty(url)) {
                AnalyzerReporter.EventLogger.logEvent(getName(), "launch",
                    "APP_CODE", LogStatus.ERROR,
                    "DOWNGRADE", "app downgrade by config",
                    "downgrade to url: " + url);

                openUrl(url);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WMLActivity.this.finish();
                    }
                }, 500L);

                ready = false;

                return;
            }
        }

        //修改appcode
        if (config.needModify()) {
            AppCodeModel tmp = config.modifyAppCode(appCode);
            if (tmp != null) {
                appCode = tmp;
            }
        }

        AnalyzerReporter.EventLogger.logMessage(getName(), "launch",
            "APP_CODE", LogStatus.SUCCESS, "程序码解析成功");

        appId = appCode.getAppId();

        if (WMLMultiProcessUtils.isMultiProcess()) {
            AnalyzerReporter.EventLogger.logMessage(getName(), "runtime",
                "WINDMILL_MULTI_PROCESS_START",
                LogStatus.SUCCESS, "multi process start");
        }

        if (null != bridge) {
            bridge.addTimePoint("runtimeReady");
        }

        if (launchTracer != null) {
            launchTracer.addTimingPoint("appCodeComplete");
        }

        //start job launch
        jobLauncher = new JobLauncher.JobBuilder(this, this)
            .addJob("Package", PackageJob.class)
            .addJob("AppConfig", AppConfigJob.class)
            .addJob("Runtime", AppInstanceJob.class)
            .addJob("PluginJs", PluginJsJob.class)
            .addJob("AppJs", AppJsJob.class)
            .addJobListener("Package", pageCallback)
            .addJobListener("AppConfig", configCallback)
            .addJobListener("Runtime", runtimeCallback)
            .addJobListener("AppJs", appJsCallback)
            .addErrorListener(jobCallback)
            .build();

        // The launcher starts before the layout and nav bar exist, and uses the bridge and tracer
        // created above.
        jobLauncher.start(appCode, bridge, launchTracer);

        setContentView(R.layout.wml_activity_main);

        AnalyzerReporter.EventLogger.logMessage(getName(), "launch",
            "ROOT_VIEW", LogStatus.SUCCESS, "根视图添加成功");

        // The nav bar is added straight to the window's decor view at full size, so it covers the
        // content until hideNavBar fades it out. The grey background becomes white for the PubArea
        // frame type.
        navBar = new WMLNavBar(this);
        navBar.setBackgroundColor(Color.parseColor("#f4f4f4"));
        navBar.setFrameType(appCode.getFrameTempType());

        ViewGroup decoreView = (ViewGroup)getWindow().getDecorView();
        decoreView.addView(navBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        if (appCode.getFrameTempType() == FrameType.Type.PubArea) {
            navBar.setBackgroundColor(CommonUtils.parseColor("#ffffff"));
        }

        ServiceLocator.getService(ViewFactory.class).bindFrame(navBar, this);
        // after bindFrame, which adds the close that the listener is handed to
        navBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WMLActivity.this.finish();
            }
        });

        appName = appCode.getAppName();
        navBar.setLogo(appCode.getAppLogo());
        navBar.setTitle(appCode.getAppName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is not saved
    }

    private void notifyAppId(String appId) {
        UtTracker tracker = WMLRuntime.getInstance().getService(UtTracker.class);
        if (null != tracker) {
            tracker.addFootPrint(appId);
        }
    }

    /**
     * With no router (for example when onCreate returned before creating one) the default back
     * handling applies.
     */
    @Override
    public void onBackPressed() {
        // When a router exists, it owns back navigation. A BackInterceptor can consume the
        // press by returning true from interceptBack.
        if (router != null) {
            if (router.getCurrentFragment() instanceof BackInterceptor) {
                if (!((BackInterceptor)router.getCurrentFragment()).interceptBack()) {
                    router.close();
                }
            } else {
                router.close();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy is wrapped so that an exception there does not stop the teardown below.
        try {
            super.onDestroy();
        } catch (Exception ignore) {
            Log.e("WMLActivity", "try to fix no view crash", ignore);
        }

        // Cancelling the launcher first keeps pending jobs from calling back into an activity that
        // is being torn down.
        if (jobLauncher != null) {
            jobLauncher.cancel();
        }

        if (null != appInstance) {
            appInstance.getLifecycle().onDestroyed();
        }

        //save appInfo
        AppInfoProvider provider = WMLRuntime.getInstance().getService(AppInfoProvider.class);
        // The app version is saved only when an app code was parsed. It may still be null if no
        // Package job or error reported a version.
        if (null != provider && appCode != null) {
            provider.saveAppInfo(appCode.getAppId(), appVersion);
        }

        if (appInstance != null) {
            appInstance.onDestroy();
        }

        if (WindmillFileManager.getInstance() != null) {
            WindmillFileManager.getInstance().canRead("tmp");
        }

        destroyed = true;

        // Debug receivers exist only if AppJs completed in a debuggable build. Each one is
        // unregistered independently.
        if (localReloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReloadReceiver);
        }
        if (remoteDebugReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(remoteDebugReceiver);
        }
        if (wxDebugReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxDebugReceiver);
        }
        AnalyzerReporter.endSession(getName());

        // pre-build the render pool for the next launch
        try {
            RenderPool.getInstance().preBuild(WMLRuntime.getInstance().getApplication());
        } catch (Exception e) {
            Log.e("WMLActivity", "onDestroy preBuildRender", e);
        }

        // The config update runs only when the loaded app info asks for log upload. Exceptions are
        // caught and logged.
        if (appInfo != null && appInfo.needUploadLog()) {
            try {
                ConfigUpdater updater = ServiceLocator.getService(ConfigUpdater.class);
                if (updater != null) {
                    updater.updateConfig(getApplicationContext(), null);
                }
            } catch (Exception e) {
                Log.e("WMLActivity", "uploadLogFile exception", e);
            }
        }

    }

    /**
     * Set by onStop once onAppHide has been sent. onStart then sends a matching onAppShow, which
     * keeps the first start after launch from sending a show event.
     */
    private boolean resumedFromStop = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (null != appInstance) {
            appInstance.getLifecycle().onStart();
        }

        // Example: launch, then home, then return gives onStop (hide, flag set) followed by
        // onStart (show, flag cleared). The very first onStart sends nothing because the flag is
        // still false.
        if (null != appInstance && resumedFromStop) {
            resumedFromStop = false;
            appInstance.getEventSink().onAppShow(buildLaunchParams());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != appInstance) {
            appInstance.getLifecycle().onStop();
        }

        if (null != appInstance) {
            appInstance.getEventSink().onAppHide(buildLaunchParams());
            resumedFromStop = true;
        }
    }

    /**
     * get start params
     *
     * @return the start params of the app
     */
    private JSONObject buildLaunchParams() {
        JSONObject params = new JSONObject();
        // getAppCode never returns null, so only the emptiness checks decide which keys are added.
        if (getAppCode() != null && !TextUtils.isEmpty(getAppCode().query)) {
            params.put("query", getAppCode().query);
        }

        if (getAppCode() != null && !TextUtils.isEmpty(getAppCode().startPath)) {
            params.put("path", getAppCode().startPath);
        }

        if (getAppCode() != null && !TextUtils.isEmpty(getAppCode().orgUrl)) {
            params.put("url", getAppCode().orgUrl);
        }

        if (getAppInfo() != null && getAppInfo().appInfo != null
            && !TextUtils.isEmpty(getAppInfo().appInfo.schemaData)) {
            params.put("schemeData", getAppInfo().appInfo.schemaData);
        }

        Serializable data = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("_wml_extra_data")) {
                data = bundle.getSerializable("_wml_extra_data");
            }
        }
        // A value captured in onActivityResult takes priority over the one from the launching
        // intent.
        if (extraData != null) {
            data = extraData;
        }
        if (data != null) {
            params.put("extraData", data);
        }
        return params;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the runtime's current one and stamps the resume time used by
        // onPause for duration reporting.
        WMLRuntime.getInstance().setCurrentActivity(this);

        resumeTime = SystemClock.elapsedRealtime();

        if (appInstance != null) {
            appInstance.getLifecycle().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        WmlReportUtils.notifyActivityDestroy(this);

        if (appInstance != null) {
            appInstance.getLifecycle().onPause();
        }

        // The reported duration is elapsed realtime since the last resume; for example, resumed at
        // 10000 ms and paused at 12500 ms reports 2500. Resetting to 0 means a pause without a new
        // resume reports nothing.
        if (resumeTime > 0) {
            // app duration report
            WmlReportUtils.PerformanceReporter.reportAppDuration(this, SystemClock.elapsedRealtime() - resumeTime);
        }
        resumeTime = 0;
    }

    /**
     * Activity.isDestroyed exists only from API 17, so on older devices this always returns false.
     */
    @Override
    public boolean isDestroyed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && super.isDestroyed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12131 with RESULT_OK carries extra data. It is kept in extraData and
        // included in the next buildLaunchParams, for example the onAppShow sent when the app
        // comes back.
        if (requestCode == 12131 && resultCode == RESULT_OK) { //extra data
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    extraData = bundle.getSerializable("_wml_extra_data");
                }
            }
        }
        // After the activity has handled the result, it is forwarded to the router's current
        // fragment and then to the app instance lifecycle.
        if (router != null && router.getCurrentFragment() != null) {
            router.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
        if (null != appInstance) {
            appInstance.getLifecycle().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A WMLFragment sees each touch event first, but its return value is ignored and normal
        // dispatch always follows.
        if (router != null && router.getCurrentFragment() != null) {
            Fragment fragment = router.getCurrentFragment();
            if (fragment instanceof WMLFragment) {
                ((WMLFragment)fragment).dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != appInstance) {
            appInstance.getLifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public PageManager getPageManager() {
        return getRouter();
    }

    @Override
    public WMLAppManifest getManifest() {
        return appManifest;
    }

    @Override
    public WMLRouter getRouter() {
        return router;
    }

    @Override
    public void setOptions(EventBuilder options) {
        if (getAppInstance() != null) {
            getAppInstance().setPageListener(options);
        }
    }

    @Override
    public JobLauncher getLauncher() {
        return jobLauncher;
    }

    /**
     * Returns null before onCreate has built a launcher, and also on the early-exit paths that
     * never build one.
     */
    @Override
    public LaunchParams getLaunchInfo() {
        return jobLauncher != null ? jobLauncher.getParams() : null;
    }

    @Override
    public AppInstance getAppInstance() {
        return appInstance;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Returns the resource loader stored by configCallback, which is null until the AppConfig job
     * is done.
     */
    @Override
    public ResourceLoader getAnalytics() {
        return resourceLoader;
    }

    /**
     * Never null. When no code was parsed, a fresh empty model is returned each time, so changes
     * to it are not kept.
     */
    @Override
    public AppCodeModel getAppCode() {
        return null != appCode ? appCode : new AppCodeModel();
    }

    @Override
    public AppInfoModel getAppInfo() {
        return appInfo;
    }

    /**
     * Needs a router. It returns a new frame from the current fragment's createFrame when that
     * fragment is a WMLBaseFragment, and null otherwise.
     */
    @Override
    public FrameTitleBar getFrame() {
        Fragment fragment = router.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            return ((WMLBaseFragment)fragment).createFrame();
        }
        return null;
    }

    /**
     * Each call records a time point named by tag on the same shared bridge and returns that
     * bridge.
     */
    @Override
    public BridgeContext getBridge(String tag) {
        if (null != bridge) {
            bridge.addTimePoint(tag);
        }
        return bridge;
    }

    @Override
    public String getStringValue(String name) {
        // The value is a fixed prefix followed by the app id, a slash and the given name.
        // getPagePath uses the same string.
        return "https://snipcode.example/" + appId + "/" + name;
    }

    /**
     * Duplicate names overwrite earlier values. The map is created on the first write.
     */
    @Override
    public void putValue(String name, Object data) {
        if (valueStore == null) {
            valueStore = new HashMap<>();
        }
        valueStore.put(name, data);
    }

    @Override
    public Object getValue(String name) {
        return valueStore == null ? null : valueStore.get(name);
    }

    @Override
    public void setItem(String name, Object data) {
        if (sessionStore == null) {
            sessionStore = new HashMap<>();
        }
        sessionStore.put(name, data);
    }

    @Override
    public Object getObject(String name) {
        return sessionStore == null ? null : sessionStore.get(name);
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes the caller makes are
     * visible through getPageParams. setItems treats the global data the same way.
     */
    @Override
    public void putValues(Map<String, Object> data) {
        pageData = data;
    }

    @Override
    public Map<String, Object> getPageParams() {
        return pageData;
    }

    @Override
    public void setItems(Map<String, Object> data) {
        globalData = data;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return globalData;
    }

    /**
     * Both share-info getters resolve through findShareInfo, so they look up the same map and
     * return null before any putShareInfo.
     */
    @Override
    public ShareInfoModel getShareInfo(String data) {
        return findShareInfo(data);
    }

    @Override
    public ShareInfoModel getShareInfo2(String key) {
        return findShareInfo(key);
    }

    @Override
    public void onPause2() {
        pausedBeforeAppInfo = true;
    }

    /**
     * Sends one lifecycle resume to the instance only if onPause2 was called since the last
     * onResume2. Clearing the flag keeps repeated calls from resending it.
     */
    @Override
    public void onResume2() {
        if (pausedBeforeAppInfo) {
            pausedBeforeAppInfo = false;
            if (appInstance != null) {
                appInstance.getLifecycle().onResume();
            }
        }
    }

    @Override
    public String getPagePath(String title) {
        return getStringValue(title);
    }

    @Override
    public void putShareInfo(String name, ShareInfoModel data) {
        if (shareInfos == null) {
            shareInfos = new HashMap<>();
        }
        shareInfos.put(name, data);
    }

    public ShareInfoModel findShareInfo(String name) {
        return shareInfos == null ? null : shareInfos.get(name);
    }

    /**
     * Returns the router's stack size. It needs the router to exist.
     */
    @Override
    public int getVersionCode() {
        return router.getStackSize();
    }

    /**
     * Reports the creation time of the bridge made in onCreate. reloadApp does not replace that
     * bridge, so this value stays the same across reloads.
     */
    @Override
    public long getStartTime() {
        return bridge.getCreateTime();
    }

    @Override
    public void setPageReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public String getPageName() {
        return utdId;
    }

    /**
     * Returns false when no Navigator2 service is registered. The downgrade paths still finish the
     * activity after 500 ms in that case.
     */
    public boolean openUrl(String url) {
        Navigator2 navigator = WMLRuntime.getInstance().getService(Navigator2.class);
        if (null != navigator) {
            navigator.openPage(this, url);
            return true;
        }
        return false;
    }

    /**
     * Parses the app code and picks the transition pair. The push-in extra is checked second, so
     * it overrides the primary-area animation when both apply. Each choice also plays the enter
     * animation at once.
     */
    protected AppCodeModel parseIntent(Intent intent) {
        AppCodeModel appCode = LauncherIntentParser.parseAppCode(intent);
        if (appCode != null && FrameType.isPrimaryArea(appCode.getFrameTempType())) {
            transitionAnim = new Pair<>(R.anim.wml_pri_enter_up_in,
                R.anim.wml_pri_exit_down_out);
            overridePendingTransition(transitionAnim.first, R.anim.wml_pri_enter_scale);
        }

        if (getIntent() != null && getIntent().getBooleanExtra("_wml_push_in", false)) { //push left in animation
            transitionAnim = new Pair<>(R.anim.wml_push_left_in,
                R.anim.wml_push_right_out);
            overridePendingTransition(transitionAnim.first, R.anim.wml_pri_enter_scale);
        }

        return appCode;
    }

    public boolean isUrlAllowed(String url) {
        return true;
    }

    public void onInitDone() {

    }

    public void onSnapshot(String path, Bitmap bitmap) {

    }

    /**
     * Restarts the app in place: it refreshes the nav bar text, clears the router's fragments,
     * destroys the current instance and runs the same job chain with a new bridge context and
     * tracer. With no router yet, it finishes instead.
     */
    public void reloadApp() {
        if (getRouter() == null || getAppCode() == null) {
            finish();
        } else {
            if (navBar != null) {
                appName = appCode.getAppName();
                navBar.setLogo(getAppCode().getAppLogo());
                navBar.setTitle(getAppCode().getAppName());
            }

            getRouter().clearFragments();

            if (appInstance != null) {
                appInstance.onDestroy();
            }
            jobLauncher = new JobLauncher.JobBuilder(WMLActivity.this, WMLActivity.this)
                .addJob("Package", PackageJob.class)
                .addJob("AppConfig", AppConfigJob.class)
                .addJob("Runtime", AppInstanceJob.class)
                .addJob("PluginJs", PluginJsJob.class)
                .addJob("AppJs", AppJsJob.class)
                .addJobListener("Package", pageCallback)
                .addJobListener("AppConfig", configCallback)
                .addJobListener("Runtime", runtimeCallback)
                .addJobListener("AppJs", appJsCallback)
                .addErrorListener(jobCallback)
                .build();
            // appCode here is the field itself, which the router check above implies was parsed.
            // The callbacks then rebuild the router and instance as they did on first launch.
            jobLauncher.start(appCode, new BridgeContext(),
                new TimingLogger(3, "AppLaunch"));
        }

    }

    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Plays the exit animation from the pair chosen by parseIntent. The app instance is destroyed
     * two seconds later, and the instance is checked again when the delay ends.
     */
    @Override
    public void finish() {
        super.finish();
        if (transitionAnim != null) {
            overridePendingTransition(R.anim.wml_pri_exit_scale,
                transitionAnim.second);
        }

        if (appInstance != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (appInstance != null) {
                        appInstance.onDestroy();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void setValue(String data) {
        // Forwarded only when the current fragment implements ValueStore. Otherwise the value is
        // dropped.
        if (getRouter() != null && getRouter().getCurrentFragment() instanceof ValueStore) {
            ((ValueStore)getRouter().getCurrentFragment()).setValue(data);
        }
    }

    @Override
    public String getValue() {
        // Falls back to "Page_MiniApp" when there is no router or the current fragment is not a
        // ValueStore.
        return getRouter() != null && getRouter().getCurrentFragment() instanceof ValueStore ? ((ValueStore)getRouter()
            .getCurrentFragment()).getValue() : "Page_MiniApp";
    }

    /**
     * Returns the analytics session name: the key made in onCreate, and after the Runtime job
     * completes, the instance id.
     */
    @Override
    public String getName() {
        return analyticsId;
    }

    /**
     * Delayed hide posted by hideNavBarDelayed. It checks visibility again when it runs, because
     * the bar may already be gone.
     */
    private Runnable hideNavRunnable = new Runnable() {
        @Override
        public void run() {
            if (navBar.getVisibility() == View.VISIBLE) {
                hideNavBar();
            }
        }
    };

    /**
     * Schedules a hide 3000 ms later, only if the bar is visible now. A hide that finishes earlier
     * removes this pending callback.
     */
    public void hideNavBarDelayed() {
        if (WMLActivity.this.navBar.getVisibility() == View.VISIBLE) {
            WMLActivity.this.navBar.postDelayed(hideNavRunnable, 3000L);
        }
    }

    /**
     * Fades the nav bar from full to zero alpha over 300 ms with deceleration, then removes any
     * pending delayed hide and sets the bar to GONE. Posting to the bar runs the animation on its
     * thread after the current work.
     */
    public void hideNavBar() {
        if (WMLActivity.this.navBar.getVisibility() == View.VISIBLE) {
            WMLActivity.this.navBar.post(new Runnable() {
                @Override
                public void run() {
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(WMLActivity.this.navBar, "alpha", 1, 0);
                    alpha.setDuration(300);
                    set.play(alpha);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WMLActivity.this.navBar.removeCallbacks(hideNavRunnable);
                            WMLActivity.this.navBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    set.start();
                }
            });
        }
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Debug broadcast receivers registered by appJsCallback and unregistered there on reload and
     * in onDestroy. Each stays null outside debuggable builds.
     */
    private BroadcastReceiver localReloadReceiver;
    private BroadcastReceiver remoteDebugReceiver;
    private WXRemoteDebugReceiver wxDebugReceiver;

    public TimingLogger getLaunchTracer() {
        return launchTracer;
    }

    /**
     * Timing logger created in onCreate and passed to the first launcher. reloadApp gives its
     * launcher a new logger, so this field keeps the first launch's timings.
     */
    private TimingLogger launchTracer;
}
