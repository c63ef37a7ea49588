/*
 * Builds the URI that opens a Windmill app page. buildUrl takes a base URI from buildBaseUrl, then
 * adds an optional page path and the caller's params. In debug mode the base is the model's
 * original URL unchanged. Otherwise it is a share link whose host and path follow
 * SwitchUtils.getShareNewDomain, and it carries the resolved app code and a user-agent string
 * built from WindmillContext params.
 */
package com.taobao.windmill.bundle.container.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.service.SecurityService;

import java.util.Map;

public class AppUrlBuilder {
    /**
     * Without a zcache key, the model's appCode is used as is. With one, the code goes through
     * mapToLocal, the first match of the key is removed (replaceFirst reads the key as a regular
     * expression), and the rest goes through mapToRemote. When mapToLocal gives an empty result,
     * appCode is used instead.
     */
    private static String resolveAppCode(AppCodeModel model) {
        String appCode;
        if (TextUtils.isEmpty(model.getZCacheKey())) { // 非zcache的应用
            appCode = model.appCode;
        } else { // zcache缓存下来的应用
            SecurityService securityService = new SecurityService();
            String remoteCode = securityService.mapToLocal(model.appCode);
            if (!TextUtils.isEmpty(remoteCode)) {
                remoteCode = remoteCode.replaceFirst(model.getZCacheKey(), "");
                appCode = securityService.mapToRemote(remoteCode);
            } else {
                appCode = model.appCode;
            }
        }
        return appCode;
    }

    public static Uri buildUrl(AppCodeModel model, String pagePath, JSONObject params) {
        Uri uri;
        // A blank path and the literal homePage both mean the entry page, so no _wml_path is added
        // for either.
        if (!TextUtils.isEmpty(pagePath) && !pagePath.equals("homePage")) { // wml_path  可能是一个子页面，Scheme加上该参数
            uri = buildBaseUrl(model);
            if (uri != null) {
                uri = uri.buildUpon().appendQueryParameter("_wml_path", pagePath).build();
            }
        } else { //没有wml_path路径，
            uri = buildBaseUrl(model);
        }

        // Caller params are added last, on top of the base URI and any _wml_path.
        if (params != null) {
            uri = CommonUtils.appendQuery(uri, params);
        }

        return uri;
    }

    private static Uri buildBaseUrl(AppCodeModel model) {
        final Uri rawUri;
        // Debug mode uses orgUrl unchanged and gets neither _wml_code nor _wml_user_agent; a blank
        // orgUrl yields null.
        if (RunMode.DEBUG.equals(model.runMode)) { //调试模式
            rawUri = !TextUtils.isEmpty(model.orgUrl) ? Uri.parse(model.orgUrl) : null;
        } else {
            Uri baseUri = !TextUtils.isEmpty(model.orgUrl) ? Uri.parse(model.orgUrl) : Uri.parse("https://m.shop.example");
            // Only the scheme and any fragment of orgUrl or the default survive here. The
            // authority and path are replaced by the switch-driven host and path, and the whole
            // query is replaced by model.query.
            Uri uri = baseUri.buildUpon().authority(getHost()).path(getPath()).encodedQuery(model.query).build();

            JSONObject queryParams = new JSONObject();
            queryParams.put("_wml_code", resolveAppCode(model));
            queryParams.put("_wml_user_agent", getUserAgent());
            rawUri = CommonUtils.appendQuery(uri, queryParams);
        }

        return rawUri;
    }

    /**
     * getHost and getPath change together. With no share-domain switch the link becomes
     * huodong.m.shop.example/act/snipcode.html. With a switch value such as a.example, the host
     * becomes a.example and the path is empty.
     */
    private static String getHost() {
        String shareNewDomain = SwitchUtils.getShareNewDomain();
        if (TextUtils.isEmpty(shareNewDomain)) {
            return "huodong.m.shop.example";
        }
        return shareNewDomain;
    }

    private static String getPath() {
        String shareNewDomain = SwitchUtils.getShareNewDomain();
        if (TextUtils.isEmpty(shareNewDomain)) {
            return "act/snipcode.html";
        }
        return "";
    }
    
    /**
     * Yields appGroup(appName/appVersion); a missing key is appended as the text null, giving for
     * example G(null/1.0).
     */
    private static String getUserAgent() {
        Map<String, String> map = WindmillContext.getInstance().getParams();
        StringBuilder builder = new StringBuilder();
        builder.append(map.get("appGroup"))
                .append("(")
                .append(map.get("appName"))
                .append("/")
                .append(map.get("appVersion"))
                .append(")");
        return builder.toString();
    }

}
