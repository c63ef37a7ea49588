/*
 * Turns script-side network calls into native Android work and reports the outcome as maps. A
 * JSON-described request is normalized into NetworkOptions and sent through the HttpClient service
 * found at runtime. ResponseListener collects the response headers and passes them, with the raw
 * status code and body bytes, to a NetworkCallback, which decodes and parses the body into the
 * ReplyCallback result. Uploads go either through an uploader task built from bizType and extra
 * parameters, or through a hand-built multipart POST on a new thread. Downloads hand a
 * DownloadRequest to DownloadManager. Uploads and downloads report through BridgeCallback success
 * or failed, with "error" and "errorMessage" on failure.
 */
package com.taobao.windmill.api.basic.network;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.ErrorUtils;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.api.basic.utils.AppConfigUtils;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.service.HttpClient;
import com.uploader.export.d;
import com.uploader.export.h;
import com.uploader.export.i;
import com.uploader.export.j;

import vendor.DownloadItem;
import vendor.DownloadListener;
import vendor.DownloadManager;
import vendor.DownloadRequest;
import vendor.NetworkLimitInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and the class keeps no mutable state of its own, so calls may overlap
 * freely at this level.
 */
public class NetworkBridge2 {

    public static final String STATUS_TEXT_KEY = "statusText";
    public static final String STATUS_KEY = "status";
    public static final String USER_AGENT_KEY = "user-agent";

    /**
     * Codes placed under "error" in the failure maps that the upload and download paths pass to
     * bridge.failed.
     */
    public static final int ERROR_FILE_NOT_FOUND = 11;
    public static final int ERROR_GENERAL = 12;
    public static final int ERROR_PERMISSION_DENIED = 13;
    public static final int ERROR_UPLOAD_FAILED = 12;

    public static final int ERROR_PERMISSION_CODE = 13;

    /**
     * Passed to requestPermissions; the grant result is not awaited, because the calling method
     * fails right away and the script must call again once access is given.
     */
    private static final int READ_STORAGE_REQUEST_CODE = 00001;
    private static final int WRITE_STORAGE_REQUEST_CODE = 00002;

    private static final String LOG_TAG = "Windmill:NetworkBridge";
    /**
     * Separates the multipart parts written by uploadFileByHttp, and is repeated in the
     * Content-Type request header so the server can split the body.
     */
    private static final String MULTIPART_BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    /**
     * Applied to a lowercased Content-Type, so "text/html; Charset=GBK" yields "gbk" as the
     * decoding charset.
     */
    static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");


    /**
     * Reads url, method, headers, body, type and timeout from data, builds NetworkOptions, and
     * sends them under appId; the reply map carries "ok", "status", "statusText", "data" and
     * "headers" as far as the outcome allows.
     */
    public static void request(final BridgeCallback bridge, JSONObject data, final ReplyCallback callback, String appId) {
        // Any exception while building or sending the request ends the call with "ok" false and
        // ERR_INVALID_REQUEST.
        try {

            // A missing "url" key also gives null here, so both an absent data object and an
            // absent url fail before anything is sent.
            boolean isParamsMissing = data == null || data.getString("url") == null;

            if (isParamsMissing) {
                if (callback != null) {
                    Map<String, Object> options = new HashMap<>();
                    options.put("ok", false);
                    options.put(STATUS_TEXT_KEY, "ERR_INVALID_REQUEST");
                    callback.onResponse(options);
                }
                return;
            }

            String method = data.getString("method");
            String url = data.getString("url");
            JSONObject headers = data.getJSONObject("headers");
            String body = data.getString("body");

            // Only the exact header key "Content-Type" with exactly this value triggers form
            // encoding; for example, a JSON body {"q":"a b"} becomes "q=a+b". Any other value,
            // including one with a charset suffix, leaves the body as given.
            if (headers != null && TextUtils.equals("application/x-www-form-urlencoded", headers.getString("Content-Type"))) {
                JSONObject jsonParams = JSONObject.parseObject(body);
                body = encodeForm(jsonParams);
            }

            String type = data.getString("type");

            // getIntValue gives 0 when "timeout" is absent; a positive REQUEST timeout from the
            // app config replaces the caller's value in every case.
            int timeout = data.getIntValue("timeout");
            if (AppConfigUtils.getNetworkTimeout(AppConfigUtils.NetworkTimeout.REQUEST, bridge.getContext()) > 0) {
                timeout = AppConfigUtils.getNetworkTimeout(AppConfigUtils.NetworkTimeout.REQUEST, bridge.getContext());
            }

            // Uppercasing lets "post" pass the check below; null, or any method outside the six
            // listed, falls back to GET.
            if (method != null) {
                method = method.toUpperCase();
            }

            NetworkOptions.Builder builder = new NetworkOptions.Builder()
                    .setMethod("GET".equals(method) || "POST".equals(method) || "PUT".equals(method) ||
                            "DELETE".equals(method) || "HEAD".equals(method) || "PATCH".equals(method) ?
                            method : "GET")
                    .setUrl(url)
                    .setData(body)
                    .setTypeName(type)
                    .setTimeout(timeout);

            applyHeaders(headers, builder);

            final NetworkOptions options = builder.build();
            // This runs when the listener finishes, after request has already returned, so the
            // surrounding try does not cover exceptions thrown in here.
            final NetworkCallback callbackBridge = new NetworkCallback() {
                @Override
                public void onComplete(String resultCode, byte[] data, Map<String, String> headers) {
                    if (callback != null) {
                        Map<String, Object> result = new HashMap<>();
                        // "-1" marks a failed connection; this branch sets no "ok" key and no
                        // "data".
                        if ("-1".equals(resultCode)) {
                            result.put(STATUS_KEY, -1);
                            result.put(STATUS_TEXT_KEY, "ERR_CONNECT_FAILED");
                        } else {
                            int status = Integer.parseInt(resultCode);
                            result.put(STATUS_KEY, status);
                            // Only 2xx counts as ok: 204 gives true, while 304 or 404 give false,
                            // but the body is still decoded and returned.
                            result.put("ok", status >= 200 && status <= 299);
                            if (data == null) {
                                result.put("data", null);
                            } else {
                                // With no header map, "" is passed and decodeBody keeps utf-8;
                                // otherwise the header is looked up as given, then in lowercase.
                                String contentType = headers != null ? getHeader(headers, "Content-Type") : "";
                                String body = decodeBody(data, contentType);
                                try {
                                    result.put("data", parseBody(body, options.getType()));
                                } catch (JSONException e) {
                                    ThrowableExtension.printStackTrace(e);
                                    // A parse failure overrides a 2xx "ok" with false and replaces
                                    // the data with a fixed error string.
                                    result.put("ok", false);
                                    result.put("data", "{'err':'Data parse failed!'}");
                                }
                            }
                            result.put(STATUS_TEXT_KEY, StatusTextMapper.getStatusText(resultCode));
                        }
                        // Headers are attached in both branches and may be null when none were
                        // received.
                        result.put("headers", headers);
                        callback.onResponse(result);
                    }
                }
            };

            sendRequest(options, callbackBridge, appId);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("ok", false);
                result.put(STATUS_TEXT_KEY, "ERR_INVALID_REQUEST");
                callback.onResponse(result);
            }
        }
    }


    /**
     * Every entry of data except "bizType" is passed on as an extra parameter, and each value is
     * converted to a String. "bizType" itself must be non-empty.
     */
    static void uploadFileByArup(final BridgeCallback bridge, final String filePath, JSONObject data) {

        if (data == null) {
            Map<String, Object> result = new HashMap<>();
            result.put("error", ERROR_GENERAL);
            result.put("errorMessage", "header is null");
            bridge.failed(result);
            return;
        }
        // Extra parameters are gathered before bizType is checked, so a missing bizType still
        // costs this pass over data.
        final Map<String, String> extraParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!TextUtils.equals("bizType", entry.getKey())) {
                extraParams.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : null);
            }
        }
        // The cast throws ClassCastException when "bizType" holds a non-String value such as a
        // number.
        final String bizType = (String) data.get("bizType");
        if (TextUtils.isEmpty(bizType)) {
            Map<String, Object> result = new HashMap<>();
            result.put("error", ERROR_GENERAL);
            result.put("errorMessage", "bieType is null");
            bridge.failed(result);
            return;
        }

        // Read access is required from Android M on; when it is missing, it is requested and the
        // upload fails at once with ERROR_PERMISSION_DENIED instead of waiting for the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                bridge.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            ((Activity) bridge.getContext()).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST_CODE);
            if (!((Activity) bridge.getContext()).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            }
            Map<String, Object> result = new HashMap<>();
            result.put("error", ERROR_PERMISSION_DENIED);
            result.put("errorMessage", "Permission denied");
            bridge.failed(result);
            return;
        }

        // The anonymous task answers with values captured above: the biz type, the file path, the
        // file extension and the extra parameters.
        h task = new h() {
            @Override
            @NonNull
            public String a() {
                return bizType;
            }

            @Override
            @NonNull
            public String b() {
                return filePath;
            }

            @Override
            @NonNull
            public String c() {
                // The extension is the text after the last dot: "/sdcard/photo.jpg" gives "jpg",
                // and a path without any dot gives "".
                String splitArr[] = filePath.split("\\.");
                String fileType = "";
                if( splitArr.length > 1 ){
                    fileType = splitArr[splitArr.length - 1];
                }
                return fileType;
            }

            @Override
            @Nullable
            public Map<String, String> d() {
                return extraParams;
            }
        };
        // Only a(h, d) and a(h, i) report to the bridge; every other override is left empty.
        com.uploader.export.c callback = new com.uploader.export.c() {
            @Override
            public void a(h h) {
            }

            @Override
            public void b(h h) {

            }

            @Override
            public void c(h h) {

            }

            @Override
            public void d(h h) {

            }

            @Override
            public void a(h h, d result) {
                // "data" comes from result.b(), "statusCode" from the "response_code" entry of the
                // map result.c(), and "header" is that whole map.
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("data", result.b());
                resMap.put("statusCode", result.c().get("response_code"));
                resMap.put("header", result.c());
                bridge.success(resMap);
                Log.d(LOG_TAG, "uploadFileByArup success, url is " + result.b());
            }

            @Override
            public void a(h h, i error) {

                Map<String, Object> result = new HashMap<>();
                // The error code is chosen by searching error.c: text containing "Permission
                // denied" gives 13, text containing "!file.exists()" gives 11, and anything else,
                // including null, gives 12.
                if( error.c != null && error.c.indexOf("Permission denied") > -1){
                    result.put("error", ERROR_PERMISSION_DENIED);
                }else if( error.c != null && error.c.indexOf("!file.exists()") > -1 ){
                    result.put("error", ERROR_FILE_NOT_FOUND);
                }else{
                    result.put("error", ERROR_GENERAL);
                }
                if( error.c != null ){
                    result.put("errorMessage", error.c);
                }
                bridge.failed(result);
            }

            @Override
            public void e(h h) {

            }

            @Override
            public void a(h h, int i) {

            }
        };

        j.a().a(task, callback, null);
    }

    /**
     * Sends formData fields and then the file as one multipart POST to serverUrl; type is the MIME
     * major type, and the subtype comes from the extension of name.
     */
    static void uploadFileByHttp(final BridgeCallback bridge, final Map<String, Object> formData, final String filePath, final String name, final String type, final String serverUrl, final JSONObject header) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                bridge.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            ((Activity) bridge.getContext()).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST_CODE);
            if (!((Activity) bridge.getContext()).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            }
            Map<String, Object> result = new HashMap<>();
            result.put("error", ERROR_PERMISSION_DENIED);
            result.put("errorMessage", "Permission denied");
            bridge.failed(result);
            return;
        }

        // The upload blocks on file and network I/O, so it runs on a new thread; success and
        // failed are therefore called from that thread, not from the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    File file = new File(filePath);
                    StringBuilder buffer = new StringBuilder();
                    // Each form field becomes its own part; values are joined by string
                    // concatenation, so a null value is sent as the text "null".
                    if (formData != null) {
                        Set<String> keySet = formData.keySet();
                        for (String key : keySet) {//把form表单数据读取出来
                            buffer.append("--" + MULTIPART_BOUNDARY + "\r\n")
                                    .append("Content-Disposition: form-data; name=\"" + key + "\"\r\n")
                                    .append("\r\n")
                                    .append(formData.get(key) + "\r\n");
                        }
                    }
                    buffer.append("--" + MULTIPART_BOUNDARY + "\r\n")
                            .append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + name + "\"\r\n")
                            .append("Content-Type: " + type + "/" + name.substring(name.lastIndexOf('.') + 1) + "\r\n");
                    buffer.append("\r\n");
                    // fileDivider holds every byte written before the file content, and endMark
                    // closes the body with "--boundary--", which the multipart format requires as
                    // the final line.
                    byte[] fileDivider = buffer.toString().getBytes("UTF-8");
                    byte[] endMark = ("\r\n--" + MULTIPART_BOUNDARY + "--" + "\r\n").getBytes("UTF-8");

                    URL url = new URL(serverUrl);
                    con = (HttpURLConnection) url.openConnection();
                    // A timeout is set only when the app config gives a positive UPLOAD value;
                    // otherwise the connection keeps its defaults.
                    if(AppConfigUtils.getNetworkTimeout(AppConfigUtils.NetworkTimeout.UPLOAD, bridge.getContext()) > 0){
                        int uploadTimeout = AppConfigUtils.getNetworkTimeout(AppConfigUtils.NetworkTimeout.UPLOAD, bridge.getContext());
                        con.setConnectTimeout(uploadTimeout);
                        con.setReadTimeout(uploadTimeout);
                    }
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + MULTIPART_BOUNDARY);
                    // The body is exactly prefix, file and end mark; for example, a 200-byte
                    // prefix, a 1000-byte file and the 46-byte endMark give 1246. The file must
                    // not change size before the copy below, or the declared length stops
                    // matching.
                    long contentLength = fileDivider.length + file.length() + endMark.length;
                    con.setRequestProperty("Content-Length", String.valueOf(contentLength));
                    // Caller headers are set last, so they can replace Content-Type or
                    // Content-Length. A non-String value throws ClassCastException, which the
                    // general catch reports as "File upload failed".
                    if (header != null) {
                        for (Map.Entry<String, Object> entry : header.entrySet()) {
                            con.setRequestProperty(entry.getKey(), (String) entry.getValue());
                        }
                    }
                    con.setDoOutput(true);
                    OutputStream out = con.getOutputStream();
                    try {
                        // A missing file throws FileNotFoundException here, after the connection
                        // is opened; the catch below maps it to ERROR_FILE_NOT_FOUND.
                        InputStream fin = new FileInputStream(file);
                        try {
                            out.write(fileDivider);
                            byte[] readBuffer = new byte[1024];
                            int len = 0;
                            while ((len = fin.read(readBuffer)) != -1) {
                                out.write(readBuffer, 0, len);//上传文件
                            }
                            out.write(endMark);
                        } finally {
                            fin.close();
                        }

                        out.flush();
                    } finally {
                        out.close();
                    }
                    // Only 200 counts as success; 201 or any other code goes to the failure branch
                    // with its statusCode.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = con.getInputStream();
                        ByteArrayOutputStream returnMsg = new ByteArrayOutputStream();
                        int ch = 0;
                        // The bytes are collected, decoded as UTF-8, and the text is then parsed
                        // as a JSON object.
                        while ((ch = in.read()) != -1) {
                            returnMsg.write(ch);
                        }
                        // A body that is not a JSON object throws here even after a 200, and the
                        // general catch reports it as an upload failure.
                        JSONObject obj = JSON.parseObject(new String(returnMsg.toByteArray(), "UTF-8").trim());
                        Map<String, Object> resMap = new HashMap<>();
                        resMap.put("statusCode", con.getResponseCode());
                        resMap.put("data", obj);
                        Map<String, List<String>> reponseMap = con.getHeaderFields();
                        Map<String, Object> resHeader = new HashMap<>();
                        // The null key, which HttpURLConnection uses for the status line, is
                        // skipped; each remaining header keeps its full list of values.
                        for (Map.Entry<String, List<String>> entry : reponseMap.entrySet()) {
                            if (entry.getKey() != null) {
                                resHeader.put(entry.getKey(), entry.getValue());
                            }
                        }
                        resMap.put("header", resHeader);
                        bridge.success(resMap);
                    } else {
                        Map<String, Object> result = new HashMap<>();
                        result.put("statusCode", con.getResponseCode());
                        result.put("error", ERROR_GENERAL);
                        result.put("errorMessage", "response error: " + con.getResponseCode() + ", " + con.getResponseMessage());
                        bridge.failed(result);
                        Log.e(LOG_TAG, "UploadFileByHttp errorMessage: " + con.getResponseCode() + ", " + con.getResponseMessage());
                    }

                } catch (FileNotFoundException fileNotFoundException) {
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("error", ERROR_FILE_NOT_FOUND);
                    result.put("errorMessage", "File not exist");
                    bridge.failed(result);
                    ThrowableExtension.printStackTrace(fileNotFoundException);
                    Log.e(LOG_TAG, "Catch FileNotFoundException: " + ErrorUtils.getStackTrace(fileNotFoundException));
                } catch (IOException ioException) {
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("error", ERROR_GENERAL);
                    result.put("errorMessage", "File upload failed");
                    bridge.failed(result);
                    ThrowableExtension.printStackTrace(ioException);
                    Log.e(LOG_TAG, "Catch IOException: " + ErrorUtils.getStackTrace(ioException));
                } catch (Exception e) {
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("error", ERROR_GENERAL);
                    result.put("errorMessage", "File upload failed");
                    bridge.failed(result);
                    ThrowableExtension.printStackTrace(e);
                    Log.e(LOG_TAG, "Catch Exception: " + ErrorUtils.getStackTrace(e));
                } finally {
                    // disconnect runs on every path, including failures, and releases the
                    // connection.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * Downloads fileUrl into a per-app cache folder and reports the local path under "apFilePath",
     * or the downloader's message on error.
     */
    static void downloadFile(final BridgeCallback bridge, final String fileUrl) {
        // Files land under the external cache dir, e.g. appId "123" gives ".../windmill/123".
        final String savePath = RuntimeEnv.getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "windmill" + File.separator + bridge.params.get("appId");
        // Write access is checked from Android M on; when it is missing, it is requested and the
        // call fails immediately, as in the upload paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                bridge.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            ((Activity) bridge.getContext()).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST_CODE);
            if (!((Activity) bridge.getContext()).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            Log.e(LOG_TAG, "Permission denied");
            Map<String, Object> result = new HashMap<>();
            result.put("error", ERROR_PERMISSION_DENIED);
            result.put("errorMessage", "Permission denied");
            bridge.failed(result);
            return;
        }
        // Only onDownloadError and onDownloadFinish reach the bridge; progress, state, finish-all
        // and network-limit events are just logged or ignored.
        DownloadListener callback = new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
                Log.i(LOG_TAG, "onDownloadProgress: " + progress);
            }

            @Override
            public void onDownloadError(String filePath, int errorCode, String msg) {
                Log.e(LOG_TAG, "onDownloadError: , errorCode: " + errorCode + ",msg: " + msg);
                Map<String, Object> result = new HashMap<>();
                result.put("error", ERROR_GENERAL);
                result.put("errorMessage", msg);
                bridge.failed(result);
            }

            @Override
            public void onDownloadStateChange(String filePath, boolean isDownloading) {

            }

            @Override
            public void onDownloadFinish(String url, String filePath) {
                Log.i(LOG_TAG, "onDownloadFinish filePath: " + filePath);
                Map<String, Object> result = new HashMap<>();
                result.put("apFilePath", filePath);
                bridge.success(result);
            }

            @Override
            public void onFinish(boolean isUrlEmpty) {
                Log.e(LOG_TAG, "All download finish");
            }

            @Override
            public void onNetworkLimit(int type, NetworkLimitInfo stateResult, DownloadListener.NetworkLimitCallback notifyDownloadListener) {
                Log.e(LOG_TAG, "onNetworkLimit");
            }
        };

        DownloadRequest downloadTask = new DownloadRequest();

        downloadTask.param.storePath = savePath;
        downloadTask.param.bizId = "windmill";
        DownloadItem downloadParams = new DownloadItem();
        downloadParams.url = fileUrl;
        String name[] = fileUrl.split("/");
        downloadParams.name = name[name.length - 1];
        downloadTask.items.add(downloadParams);

        DownloadManager.getInstance().download(downloadTask, callback);
    }

    /**
     * The json type parses the whole body, jsonp parses the text between the first "(" and the
     * last ")", and every other type returns the string unchanged. Parse errors are thrown to the
     * caller as JSONException.
     */
    private static Object parseBody(String body, NetworkOptions.Type contentType) throws JSONException {
        Object json = body;
        if (contentType == NetworkOptions.Type.json) {
            json = JSONObject.parse(body);
        } else if (contentType == NetworkOptions.Type.jsonp) {
            if (body == null || body.isEmpty()) {
                json = new JSONObject();
            } else {
                // For "cb({"a":1})", l is 3 and r is 10, so substring(3, 10) is {"a":1}. A body
                // with no "(" gives l of 0, and a ")" that comes first gives l >= r; both yield an
                // empty object.
                int l = body.indexOf("(") + 1;
                int r = body.lastIndexOf(")");
                if ((l == 0) || (l >= r) || (r <= 0)) {
                    json = new JSONObject();
                } else {
                    json = JSONObject.parse(body.substring(l, r));
                }
            }
        }
        return json;
    }

    /**
     * Tries the key as given, then its lowercase form; "Content-Type" finds either that key or
     * "content-type", but other casings return null.
     */
    private static String getHeader(Map<String, String> headers, String key) {
        if (headers == null || key == null) {
            return null;
        }
        if (headers.containsKey(key)) {
            return headers.get(key);
        }
        return headers.get(key.toLowerCase());
    }

    /**
     * Falls back to utf-8 when no charset is named. A charset name that the platform does not know
     * throws UnsupportedEncodingException and is decoded with the platform default instead.
     */
    private static String decodeBody(byte[] data, String contentType) {
        Matcher matcher;
        String encoding = "utf-8";
        if (contentType != null) {
            matcher = CHARSET_PATTERN.matcher(contentType.toLowerCase());
            if (matcher.find()) {
                encoding = matcher.group(1);
            }
        }
        String body;
        try {
            body = new String(data, encoding);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            body = new String(data);
        }
        return body;
    }

    /**
     * Copies every caller header to the builder, then adds "user-agent" last: the caller's value
     * if given, otherwise RuntimeEnv.userAgent.
     */
    private static void applyHeaders(JSONObject header, NetworkOptions.Builder builder) {
        String userAgent = RuntimeEnv.userAgent;
        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                // Only the exact lowercase key replaces the default; a key such as "User-Agent" is
                // added as an ordinary header next to it.
                if (key.equals(USER_AGENT_KEY)) {
                    userAgent = header.getString(key);
                    continue;
                }
                builder.addHeader(key, header.getString(key));
            }
        }
        builder.addHeader(USER_AGENT_KEY, userAgent);
    }

    /**
     * Adapts HttpClient events for NetworkCallback; headers kept from onHeadersReceived are handed
     * over in onHttpFinish, and they stay null if no headers event arrived first.
     */
    private static class ResponseListener implements HttpClient.HttpListener {
        private Map<String, Object> result = new HashMap<>();
        private Map<String, String> responseHeaders;
        private NetworkCallback callback;

        private ResponseListener(NetworkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            result.put("readyState", 2);
            result.put(STATUS_KEY, statusCode);
            Map<String, String> resultHeaders = new HashMap<>();
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    // Only the first value of each header is kept, and the null status-line key is
                    // stored as "_"; headers with an empty value list are dropped.
                    if (header.getValue().size() > 0) {
                        resultHeaders.put(header.getKey() == null ? "_" : header.getKey(), header.getValue().get(0));
                    }
                }
            }
            result.put("headers", resultHeaders);
            responseHeaders = resultHeaders;
        }

        @Override
        public void onHttpResponseProgress(int bytesWritten) {
            result.put("length", bytesWritten);
        }

        @Override
        public void onHttpFinish(String statusCode, byte[] responseData) {
            if (callback != null) {
                callback.onComplete(statusCode, responseData, responseHeaders);
            }

            if (RuntimeEnv.isDebuggable()) {
                // The debug log decodes with the platform charset, which may differ from the
                // charset used for the reply.
                Log.d("windmill:NetworkImpl", responseData != null ? new String(responseData) : "response data is NUll!");
            }
        }
    }

    /**
     * Receives the raw status code string, the body bytes and the single-valued headers, before
     * any decoding.
     */
    private interface NetworkCallback {
        void onComplete(String statusCode, byte[] responseData, Map<String, String> headers);
    }

    /**
     * Receives the result map built in request.
     */
    interface ReplyCallback {
        void onResponse(Object result);
    }

    /**
     * Rewrites the URL with RequestUrlProcessor for appId, then passes method, body, headers and
     * timeout to the HttpClient as one property map.
     */
    private static void sendRequest(NetworkOptions option, NetworkCallback callback, String appId) {
        String url = option.getUrl();
        Uri uri = Uri.parse(url);
        String requestUrl = RequestUrlProcessor.process(appId, RequestUrlProcessor.SCENE_REQUEST, uri).toString();

        HttpClient client = ServiceLocator.getService(HttpClient.class);
        if (client != null) {
            Map<String, String> requestProperty = new HashMap<>();
            requestProperty.put("method", option.getMethod());
            requestProperty.put("body", option.getData());
            // Headers share the map with the request settings: a header named "method" or "body"
            // replaces those values, while "timeout" is written afterwards and so always wins.
            requestProperty.putAll(option.getHeaders());
            requestProperty.put("timeout", String.valueOf(option.getTimeout()));

            client.request(requestUrl, requestProperty, new ResponseListener(callback));
        } else {
            // Without an HttpClient, the request only logs, and the ReplyCallback is never called.
            Log.e("windmill:NetworkImpl", "No HttpAdapter found,request failed.");
        }
    }

    /**
     * Joins the params as key=value pairs, URL-encoding only the values as UTF-8, with "&" between
     * them in the map's iteration order; for example, {"q":"a b","n":1} may give "q=a+b&n=1".
     */
    private static String encodeForm(JSONObject params) {
        String encodedString = "";
        try {
            int count = 0;
            for (Map.Entry<String, Object> oneParam : params.entrySet()) {
                String key = oneParam.getKey();
                String value = oneParam.getValue().toString();
                // The separator is skipped for the last entry alone, so no trailing "&" is added.
                if (count < params.size() - 1) {
                    String formatValue = URLEncoder.encode(value, "UTF-8");
                    String sigString = key + "=" + formatValue + "&";
                    encodedString += sigString;
                } else {
                    String formatValue = URLEncoder.encode(value, "UTF-8");
                    String sigString = key + "=" + formatValue;
                    encodedString += sigString;
                }
                count += 1;
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed, so null params give "", and a null value stops the loop,
        // leaving only the pairs built before it.
        return encodedString;
    }
}
