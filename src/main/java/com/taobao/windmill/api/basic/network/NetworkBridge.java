/*
 * Exposes three methods callable from page script: HTTP request, file upload and file download,
 * each passing the page's parameters and callback on to NetworkBridge2. Request adds tracing
 * headers first. It wraps the reply so the caller gets a status string of SUCCESS, FAILED or
 * PARSE_RESPONSE_FAILED, and it logs every outcome to the analyzer with its elapsed time. Upload
 * and download check their arguments first and report failures through the same callback with
 * numeric error codes.
 */
package com.taobao.windmill.api.basic.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import app.network.WindmillFileManager;

import java.util.HashMap;
import java.util.Map;

public class NetworkBridge extends JSBridge {
    private static final String TAG = "Windmill:NetworkBridge";

    @JSBridgeMethod
    public void request(Map<String, Object> params, final BridgeCallback callback) {
        final JSONObject options = new JSONObject(params);
        // The page's dataType value is also copied under the key "type"; the original dataType
        // entry stays in place.
        options.put("type", params.get("dataType"));
        final String pageName = com.taobao.windmill.analyzer.PageNameResolver.resolve(callback.getContext());
        // The same requestId is sent as a header and used in the analyzer log entries written when
        // the reply arrives, so the two can be matched.
        final String requestId = com.taobao.windmill.analyzer.AnalyzerReporter.generateRequestId(pageName);
        final long startTime = System.currentTimeMillis();

        // If no headers were given, a new object is stored in options so the added headers have
        // somewhere to go.
        JSONObject headers = null;
        if (options.containsKey("headers")) {
            headers = options.getJSONObject("headers");
        } else {
            headers = new JSONObject();
            options.put("headers", headers);
        }

        headers.put("x-miniapp-request-id", requestId);
        if (callback.appInfo != null) {
            headers.put("x-miniapp-id-taobao", callback.appInfo.get("appId"));
        }
        final String url = options.getString("url");

        // The last argument is the appId as a string, or null when the callback has no appInfo.
        NetworkBridge2.request(callback, options, new NetworkBridge2.ReplyCallback() {
            @Override
            public void onResponse(Object result) {
                // A reply that is not a Map cannot be read for a status, so it is reported as a
                // parse failure instead.
                if (result instanceof Map) {
                    Map res = (Map) result;
                    //过一下网络返回的状态码，如果是-1就报错
                    if ((Integer) res.get("status") == -1) {
                        // The numeric code is replaced with a string before the map goes back to
                        // the page, so the page never sees -1 here.
                        res.put("status", "FAILED");
                        callback.failed(res);

                        final JSONObject args = new JSONObject();
                        args.put("url", url);
                        // rt is the time in milliseconds from the moment request was entered until
                        // this reply, so it also counts the time spent preparing the headers.
                        args.put("rt", (System.currentTimeMillis() - startTime));
                        com.taobao.windmill.analyzer.AnalyzerReporter.reporter.logWithError(pageName, requestId, "http", "HTTP_REQUEST", LogStatus.ERROR, "FAILED", "FAILED", args);
                    } else {
                        res.put("status", "SUCCESS");
                        callback.success(res);

                        final JSONObject args = new JSONObject();
                        args.put("url", url);
                        args.put("rt", (System.currentTimeMillis() - startTime));
                        com.taobao.windmill.analyzer.AnalyzerReporter.reporter.log(pageName, requestId, "http", "HTTP_REQUEST", LogStatus.SUCCESS, args);
                    }
                } else {
                    Map resultMap = new HashMap();
                    resultMap.put("status", "PARSE_RESPONSE_FAILED");
                    callback.failed(resultMap);

                    final JSONObject args = new JSONObject();
                    args.put("url", url);
                    args.put("rt", (System.currentTimeMillis() - startTime));
                    com.taobao.windmill.analyzer.AnalyzerReporter.reporter.logWithError(pageName, requestId, "http", "HTTP_REQUEST", LogStatus.ERROR, "PARSE_RESPONSE_FAILED", "PARSE_RESPONSE_FAILED", args);
                }
            }
        }, callback.appInfo == null ? null : String.valueOf(callback.appInfo.get("appId")));
    }

    @JSBridgeMethod
    public void uploadFile(Map<String, Object> params, BridgeCallback callback) {
        // The page's path is mapped to a local file path before it is checked, so a path that does
        // not resolve also fails here with error 11.
        String filePath = WindmillFileManager.getInstance().resolveLocalPath((String) params.get("filePath"));
        JSONObject header = (JSONObject) params.get("header");
        if (TextUtils.isEmpty(filePath)) {
            HashMap<String, Object> errorResult = new HashMap<>();
            errorResult.put("error", 11);
            errorResult.put("errorMessage", "filePath null");
            callback.failed(errorResult);
            return;
        }

        // Upload through NetworkBridge2.uploadFileByArup is the default; only an explicit useArup
        // false selects the plain HTTP upload, which needs more arguments.
        boolean useArup = true;
        if (params.containsKey("useArup")) {
            useArup = (Boolean) params.get("useArup");
        }
        if (useArup) {
            NetworkBridge2.uploadFileByArup(callback, filePath, header);
        } else {
            Map formData = (Map) params.get("formData");
            String fileName = (String) params.get("fileName");
            String fileType = (String) params.get("fileType");
            String url = (String) params.get("url");
            // fileName must split on dots into exactly two parts: "photo.jpg" passes, while
            // "a.b.jpg" (three parts), "photo" (one) and "photo." (one, because split drops
            // trailing empty parts) are rejected.
            if (TextUtils.isEmpty(fileName) || fileName.split("\\.").length != 2 || TextUtils.isEmpty(fileType) || TextUtils.isEmpty(url)) {
                HashMap<String, Object> errorResult = new HashMap<>();
                errorResult.put("error", 12);
                errorResult.put("errorMessage", "arguments error");
                callback.failed(errorResult);
                return;
            }
            NetworkBridge2.uploadFileByHttp(callback, formData, filePath, fileName, fileType, url, header);
        }
    }

    @JSBridgeMethod
    public void downloadFile(Map<String, Object> params, BridgeCallback callback) {
        String url = (String) params.get("url");
        // An empty or missing url fails with error 12, the same code upload uses for bad
        // arguments.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url is null");
            HashMap<String, Object> errorResult = new HashMap<>();
            errorResult.put("error", 12);
            errorResult.put("errorMessage", "url is null");
            callback.failed(errorResult);
            return;
        }

        NetworkBridge2.downloadFile(callback, url);
    }
}
