/*
 * Turns a launch Intent into an AppCodeModel, or returns null when no usable app can be resolved.
 * The source URL comes from the "orgUrl" extra, falling back to the Intent's data string. A debug
 * flag or a debug URI yields a synthetic debug model keyed by a hash of that URL. Otherwise the
 * app code is read from the Intent, mapped through the UrlMapper service, and the model's status
 * picks the run mode. Only a model that reports itself valid then receives the URL, its filtered
 * query, the start path and, in debug mode, a frame template type, all taken from that URL.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.bundle.WindmillRuntime;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.SwitchUtils;
import com.taobao.windmill.service.UrlMapper;

/**
 * 从intent解析出AppCodeModel启动对象
 */
public class LauncherIntentParser {

    public static AppCodeModel parseAppCode(Intent intent) {
        String orgUrl = intent.getStringExtra("orgUrl");
        if (TextUtils.isEmpty(orgUrl)) {
            orgUrl = intent.getDataString();
        }

        //debugMode
        boolean isDebugMode = intent.getBooleanExtra("debugMode", false) ||
                (!TextUtils.isEmpty(orgUrl) && CommonUtils.isDebugUri(Uri.parse(orgUrl)));

        AppCodeModel appCodeModel;
        String appCode;
        if (isDebugMode) {
            appCode = "debug_app_" + CommonUtils.md5WithoutQuery(orgUrl);
            // The fixed suffix keeps the "||"-separated field layout of this code string, and both
            // the constructor argument and the appCode field get the suffixed value.
            appCode = appCode + ("||0||debug测试包|img/663173d68ff9210d4d2232a5e2ddc1d3.png");
            appCodeModel = new AppCodeModel(appCode);
            appCodeModel.runMode = RunMode.DEBUG;
            appCodeModel.appCode = appCode;
        } else {
            appCode = getAppCodeFromIntent(intent);
            if (appCode == null) {
                // With no "appCode" extra and no "_wml_code" query parameter there is nothing to
                // launch.
                return null;
            }
            // 映射appCode
            UrlMapper urlMapper = WindmillRuntime.getInstance().getService(UrlMapper.class);
            String targetAppCode = urlMapper != null ? urlMapper.mapToLocal(appCode) : null;
            // A missing or empty mapping is tolerated only in debuggable builds, where the raw
            // code is used unchanged; this includes the case where no UrlMapper service is
            // registered. Otherwise the launch is rejected.
            if (targetAppCode == null || targetAppCode.length() == 0) {
                if (CommonUtils.isDebuggable()) {
                    targetAppCode = appCode;
                } else {
                    return null;
                }
            }
            appCodeModel = new AppCodeModel(targetAppCode);

            // The model is built from the mapped code but keeps the caller's unmapped code in
            // appCode.
            appCodeModel.appCode = appCode;
            if (appCodeModel.getStatus() == AppCodeModel.Status.ONLINE) {
                //可属性配置逻辑
                if (SwitchUtils.isSkipOnlinePlusMode() || TextUtils.isEmpty(appCodeModel.getZCacheKey())) {
                    appCodeModel.runMode = RunMode.ONLINE;
                } else {
                    appCodeModel.runMode = RunMode.ONLINE_PLUS;
                }
            } else if (appCodeModel.getStatus() == AppCodeModel.Status.PREVIEW || appCodeModel.getStatus() == AppCodeModel.Status.CHECKING) {
                appCodeModel.runMode = RunMode.PREVIEW;
            } else {
                // Any other status runs as ONLINE.
                appCodeModel.runMode = RunMode.ONLINE;
            }
        }

        if (appCodeModel.isValid()) {
            appCodeModel.orgUrl = orgUrl;
            // A null orgUrl becomes Uri.EMPTY, so the query lookups below run on an empty URI
            // instead of failing.
            Uri uri = orgUrl != null ? Uri.parse(orgUrl) : Uri.EMPTY;
            // 获取查询参数
            appCodeModel.query = CommonUtils.getFilteredQuery(uri);

            // 获取起始path
            appCodeModel.startPath = getStartPath(uri);

            // The frame template type from the URL is honoured only for debug launches.
            if (isDebugMode) {
                // 获取frame类型
                String frameType = getFrameTempType(uri);
                if (!TextUtils.isEmpty(frameType)) {
                    appCodeModel.setFrameTempType(frameType);
                }
            }
            return appCodeModel;
        } else {
            return null;
        }
    }

    private static String getAppCodeFromIntent(Intent intent) {
        String appCode = null;
        if (intent != null) {
            //取用户传入的服务端值
            appCode = intent.getStringExtra("appCode");
            // The explicit "appCode" extra wins, and the "_wml_code" query parameter of the Intent
            // data is read only when that extra is null or empty.
            if (TextUtils.isEmpty(appCode) && intent.getData() != null) {
                //scheme跳转,取回保存的appCode
                appCode = intent.getData().getQueryParameter("_wml_code");
            }
        }
        return appCode;
    }

    private static String getStartPath(Uri uri) {
        return uri.getQueryParameter("_wml_path");
    }

    private static String getFrameTempType(Uri uri) {
        return uri.getQueryParameter("_wml_frame_type");
    }
}
