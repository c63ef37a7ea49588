/*
 * Reads every plugin script listed in the app config through the page's resource loader, then runs
 * each one in the app instance and blocks until all report back. Reading stops at the first plugin
 * that has no model, no bundle path or empty content; the job then reports an error and returns
 * false without running anything. During execution, the callbacks share a PluginInitResult and a
 * CountDownLatch sized to the number of scripts read, and any onEvent marks the whole job failed.
 * It returns true when no plugins are configured or when every plugin reports ready in time.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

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
import com.taobao.windmill.bundle.container.launcher.LaunchParams;
import com.taobao.windmill.bundle.container.launcher.LauncherError;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.rt.runtime.AppInstance;

import app.network.ResourceLoader;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PluginJsJob extends AbsLauncherJob {
    public PluginJsJob(String jobName,JobLauncher jobLauncher) {
        super(jobName,jobLauncher);
    }

    @Override
    @LauncherMode(threadType = ThreadType.Launcher, jobName = "PluginJs", description = "read plugin.js,run plugin.js",completeStage = "pluginJsComplete")
    public boolean execute(final Context context, final WindmillContext windmillContext, final LaunchParams params) {
        AppConfigModel config = params.appConfig;
        // With no plugins there is nothing to wait for, so the job succeeds at once and skips all
        // logging.
        if (config.plugins == null || config.plugins.isEmpty()) {
            return true;
        }
        final AppCodeModel appCode = params.appCode;
        final RunMode runMode = appCode.runMode;
        ResourceLoader<?> loader = params.page;
        final BridgeContext bridgeContext = params.bridge;
        AppInstance instance = params.instance;
        final AppInfoModel appManifest = params.appInfo;
        final String traceId = params.path;
        boolean succeed = true;
        Set<String> plugins = config.plugins.keySet();
        ArrayList<Pair<String, String >> plugList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        String pluginJs;
        // Order follows the map's key set, and one bad plugin aborts the loop, so later plugins
        // are neither read nor listed.
        for (String plugin : plugins) {
            AppConfigModel.PluginModel pluginModel = config.plugins.get(plugin);
            if (pluginModel == null || TextUtils.isEmpty(pluginModel.bundlePath))  {
                succeed = false;
                break;
            }
            // The id is appended before the read, so the logged pluginIds also include the plugin
            // whose file failed to load.
            builder.append(pluginModel.pluginId).append(",");
            pluginJs = loader.readFile(pluginModel.bundlePath);
            if (TextUtils.isEmpty(pluginJs)) {
                succeed = false;
                break;
            }
            plugList.add(new Pair<String, String>(plugin, pluginJs));
        }

        AnalyzerReporter.putExtra(getLogId(), "pluginIds", builder.toString());

        if (!succeed) {
            final LauncherError error = new LauncherError();
            error.code = "PL_PLUGIN_FILE_LOSE";
            error.detail = "插件文件缺失";
            onJobError(error);
            // The last argument is false only in DEBUG mode.
            AnalyzerReporter.Monitor.logWithError(getLogId(), "launch", "PLUGIN_JS", LogStatus.ERROR, error.code, error.detail, null, runMode != RunMode.DEBUG);
            // Launch and performance reports go out only for run modes other than PREVIEW and
            // DEBUG, and the same rule applies to the execution failure below.
            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCode.getAppId(), appManifest.appInfo.templateAppId, appManifest.appInfo.version, "FAIL_PLUGIN_PLUGIN_FILE_LOSE", "插件文件缺失");
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, windmillContext, bridgeContext, traceId, "FAIL_PLUGIN_PLUGIN_FILE_LOSE", "插件文件缺失");
            }
            return false;
        }

        if (params.listener != null) {
            // The count covers the scripts actually read, which here is every configured plugin
            // because any failed read returned earlier.
            params.listener.putProperty("pluginCount", plugList.size() + "");
            params.listener.addTimingPoint("pluginJsReadComplete");
        }

        //初始化插件
        PluginInitResult result = new PluginInitResult();
        // The result starts as a success carrying the timeout code and message, so a timeout with
        // no callback error reports as a timeout, while any onEvent overwrites both.
        result.succeed = true;
        result.errorCode = "PL_PLUGIN_EXECUTE_TIME_OUT";
        result.errorMessage = "插件初始化超时";
        // There is one count per script, and each callback counts down once, whether it reports
        // ready or an error.
        final CountDownLatch latch = new CountDownLatch(plugList.size());
        for (Pair<String, String> pair : plugList) {
            // The lookup cannot return null here, because the read loop returned early for any
            // null model.
            AppConfigModel.PluginModel pluginModel = config.plugins.get(pair.first);
            instance.invokeWithCallback(
                    pluginModel.pluginId,
                    pair.second,
                    pluginModel.bundlePath,
                    new AppInstance.AppCallback() {
                        @Override
                        public void onReady() {
                            latch.countDown();
                        }

                        @Override
                        public void onEvent(String message, String code) {
                            // A failure event does not stop the other plugins; the last event to
                            // arrive decides the reported code and message.
                            result.succeed = false;
                            result.errorMessage = message;
                            result.errorCode = code;
                            latch.countDown();
                        }
                    });
        }

        try {
            // Waits at most 10 seconds. A timeout fails the job, keeping any error a callback
            // has already set.
            if (!latch.await(10, TimeUnit.SECONDS)) {
                result.succeed = false;
            }
        } catch (InterruptedException e) {
            LogUtils.logError("[AppLauncher]", "thread dispatch error", e);
        }
        if (!result.succeed) {
            final LauncherError error = new LauncherError();
            // Codes are prefixed for each channel: a callback code "X" becomes "PL_X" on the
            // launcher error and "FAIL_PLUGIN_X" in the launch reports.
            error.code = "PL_" + result.errorCode;
            error.detail = result.errorMessage;
            onJobError(error);
            AnalyzerReporter.Monitor.logWithError(getLogId(), "launch", "PLUGIN_JS", LogStatus.ERROR, error.code, error.detail, null, runMode != RunMode.DEBUG);
            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                WmlReportUtils.LaunchReporter.reportLaunchRaw(appCode.getAppId(), appManifest.appInfo.templateAppId, appManifest.appInfo.version, "FAIL_PLUGIN_" + result.errorCode, result.errorMessage);
                WmlReportUtils.PerformanceReporter.reportAppLaunch(context, windmillContext, bridgeContext, traceId, "FAIL_PLUGIN_" + result.errorCode, result.errorMessage);
            }
            return false;
        }
        AnalyzerReporter.Monitor.log(getLogId(), "launch", "PLUGIN_JS", LogStatus.SUCCESS, null);
        return true;
    }

    /**
     * This is a mutable holder shared by the callbacks and the waiting thread so they can pass
     * back the outcome and error details.
     */
    private class PluginInitResult {
        boolean succeed;
        String errorCode;
        String errorMessage;
    }
}
