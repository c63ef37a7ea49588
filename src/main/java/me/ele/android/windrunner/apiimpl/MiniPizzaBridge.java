/*
 * Serves a mini-program "sendPizza" bridge call by turning its JSON request into an HTTP request
 * on the shared NetClient. The api URL is split into a base and a path, a numeric method code is
 * mapped to an HTTP verb, and query parameters, a JSON or multipart body, and headers are added.
 * Then the request is enqueued. Results go back through the bridge callback: code 200 with the
 * data on success, or the error code and message on failure. A 401 response waits for a login and
 * re-enqueues the same request with the same callback object. Upload images are read from one of
 * three disk locations and recompressed as JPEG.
 */
package me.ele.android.windrunner.apiimpl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import app.network.ContextProvider;
import app.network.ExceptionForwardingCallback;
import app.network.FilePart;
import app.network.LoginManager;
import app.network.MultipartBuilder;
import app.network.SafeCallback;
import app.network.ShardHeader;
import app.network.TextBody;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;

import me.ele.android.enet.NetClient;
import me.ele.android.enet.Request2;
import me.ele.android.enet.biz.ErrorBody;
import me.ele.android.enet.biz.exception.AbstractNetException;
import me.ele.android.windrunner.ServiceRegistry;
import me.ele.android.windrunner.Windrunner;

public class MiniPizzaBridge extends JSBridge {

    /**
     * Obtained once, when the bridge is constructed, from the registered ContextProvider.
     */
    private NetClient netClient = ServiceRegistry.get(ContextProvider.class).getNetClient();

    @JSBridgeMethod
    public void sendPizza(JSONObject request, final com.taobao.windmill.module.base.a<JSONObject> callback) throws EOFException {

        String api = request.getString("api");
        String method = request.getString("method");
        Uri uri = Uri.parse(api);
        String host = uri.getHost();
        Request2.RequestBuilder builder;
        if (TextUtils.isEmpty(host)) {
            builder = new Request2.RequestBuilder(api);
        } else {
            String bizName = uri.getScheme() + "://" + host;
            builder = new Request2.RequestBuilder(api.substring(bizName.length())).setBizName(bizName);
        }
        // A missing or empty method is treated as "0".
        if (TextUtils.isEmpty(method)) {
            method = "0"; // defaults to GET
        }

        // Codes "1", "2" and "3" map to POST, PUT and DELETE. Any other string, including "0",
        // becomes GET.
        switch (method) {
            case "1":
                builder.method("POST");
                break;
            case "2":
                builder.method("PUT");
                break;
            case "3":
                builder.method("DELETE");
                break;
            default:
                builder.method("GET");
        }

        // Any exception while adding the query, body or headers is reported through callback.b
        // with the string code "-10000" and the exception message, and no request is sent. This
        // includes a failed image load and an upload value that is not a JSON object.
        try {
            addQueryParams(builder, request.getJSONObject("query"));
            JSONObject jbody = request.getJSONObject("param");
            JSONObject upload = (JSONObject) request.get("upload");
            // The JSON body is used only when there is no upload. With an upload, param goes into
            // the multipart body instead. With neither, no body is set.
            if (jbody != null && (upload == null || upload.isEmpty())) {
                builder.body(new TextBody(
                        "application/json; charset=UTF-8",
                        JSON.toJSONString(jbody)));
            } else if (upload != null && !upload.isEmpty()) {
                addUploadBody(builder, request, callback);
            }
            int timeout = request.getIntValue("timeout");
            if (timeout > 0) {
                // the timeout is read but not applied
            }
            // Headers are added last, after the body has been chosen.
            addExtraHeaders(callback, builder, request);
        } catch (Exception e) {
            JSONObject ret = new JSONObject();
            ret.put("code", "-10000");
            ret.put("msg", e.getMessage());
            callback.b(ret);
            return;
        }

        final Request2 netRequest = builder.build();
        // A single instance is created per sendPizza call and re-enqueued on retry, so its counter
        // carries across attempts.
        SafeCallback<Object> safeCallback = new ExceptionForwardingCallback<Object>() {

            private int retryCount;

            @Override
            protected void onStart() {
                // Counts starts of this callback. The first attempt makes it 1, so a 401 can lead
                // to one login retry before the error is passed on.
                retryCount++;
            }

            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                final JSONObject ret = new JSONObject();
                ret.put("code", 200);
                ret.put("data", data);
                ret.put("msg", "Success");
                // The 200 result is passed to callback.a, while every error result in this class
                // goes to callback.b.
                callback.a(ret);

            }

            @Override
            protected void onNetError(AbstractNetException exception) {
                super.onNetError(exception);

                // The early return skips the error report, because loginAndRetry reports the
                // outcome itself.
                if (exception.getCode() == 401 && retryCount < 2) {
                    loginAndRetry(callback, netRequest, this, exception);
                    return;
                }

                final JSONObject ret = new JSONObject();
                ret.put("code", exception.getCode());
                ret.put("data", exception.getMessage());
                ret.put("msg", "Success");
                callback.b(ret);
            }
        };
        // When callback.b() returns an Activity, the network callback is bound to it.
        if (callback.b() instanceof Activity) {
            safeCallback.bindActivity((Activity) callback.b());
        }
        netClient.request(netRequest, Object.class).enqueue(safeCallback);
    }

    /**
     * Registers a login listener rather than reporting the error right away. After a login the
     * already-built request is enqueued again with the same SafeCallback. A cancel reports the
     * original exception's code and message.
     */
    void loginAndRetry(final com.taobao.windmill.module.base.a<JSONObject> callback, final Request2 request,
                       final SafeCallback<Object> safeCallback, final AbstractNetException exception) {
        final LoginManager loginManager = ServiceRegistry.get(LoginManager.class);
        loginManager.addLoginCallback(new LoginManager.LoginCallback() {
            @Override
            public void onLogin(LoginManager.Account newAccount) {
                netClient.request(request, Object.class).enqueue(safeCallback);
            }

            @Override
            public void onCancel() {
                JSONObject ret = new JSONObject();
                ret.put("code", exception.getCode());
                ret.put("msg", exception.getMessage());
                callback.b(ret);
            }
        });
    }

    /**
     * A JSON array value is expanded into repeated parameters under a key ending in "[]". For
     * example, {"ids":[1,2]} adds ids[]=1 and ids[]=2, and a key that already ends in "[]" is not
     * suffixed again. Other values are converted with TypeUtils.castToString.
     */
    private void addQueryParams(Request2.RequestBuilder builder, JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.isEmpty()) {
            return;
        }
        for (String key : jsonObject.keySet()) {
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                if (!key.endsWith("[]")) {
                    key += "[]";
                }
                JSONArray array = ((JSONArray) value);
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    builder.queryParam(key, array.getString(i));
                }
            } else {
                builder.queryParam(key, TypeUtils.castToString(value));
            }
        }
    }

    /**
     * Image parts are added only when the upload type equals "image", ignoring case. Any other
     * type still produces a multipart body that holds just the data part, if there is one.
     */
    private void addUploadBody(Request2.RequestBuilder builder, JSONObject request,
                               com.taobao.windmill.module.base.a<JSONObject> callback) {

        MultipartBuilder multipartBuilder = new MultipartBuilder();
        JSONObject jbody = request.getJSONObject("param");
        JSONObject upload = (JSONObject) request.get("upload");

        if ("image".equalsIgnoreCase(upload.getString("type"))) {
            // A missing compression ratio defaults to 0.8, which compressImageFile turns into JPEG
            // quality 80.
            Float ratio = upload.getFloat("compressionRation");
            if (ratio == null) {
                ratio = 0.8f;
            }
            JSONArray imgPaths = upload.getJSONArray("filePath");
            for (int i = 0; i < imgPaths.size(); i++) {
                String imgUrl = imgPaths.getString(i);
                String filename;
                // The part name is the last path segment plus ".jpg", so "dir/pic.png" becomes
                // "pic.png.jpg". A path without a slash becomes "images0.jpg" for index 0.
                int index = imgUrl.lastIndexOf("/");
                if (index >= 0) {
                    filename = imgUrl.substring(index + 1, imgUrl.length());
                } else {
                    filename = "images" + i;
                }
                filename += ".jpg";
                byte[] data = loadImageBytes(imgUrl, filename, ratio, callback);
                if (data == null) {
                    throw new IllegalArgumentException("cannot load image: " + imgUrl);
                }

                multipartBuilder.addPart("resource", filename, new FilePart("image/*", data));
            }
        }

        // The param JSON follows the image parts as a "data" part.
        if (jbody != null && !jbody.isEmpty()) {
            multipartBuilder.addPart("data", new TextBody("application/json; charset=UTF-8", jbody.toJSONString()));
        }
        builder.body(multipartBuilder);
    }

    private void addExtraHeaders(com.taobao.windmill.module.base.a callback, Request2.RequestBuilder builder,
                                 JSONObject request) {
        JSONObject jhheaders = request.getJSONObject("ext_headers");
        if (jhheaders != null && !jhheaders.isEmpty()) {
            for (String key : jhheaders.keySet()) {
                builder.header(key, jhheaders.getString(key));
            }
        }
        // String.valueOf yields the text "null" when the callback has no appId.
        String appId = String.valueOf(callback.d.get("appId"));
        builder.header("x-miniapp-id", appId);

        JSONObject location = request.getJSONObject("location");
        ShardHeader.Builder shardBuilder = new ShardHeader.Builder();
        // Location coordinates are added only when a non-empty location object is present.
        // xShardInfo is always passed to the builder, even when absent.
        if (location != null && !location.isEmpty()) {
            float latitude = location.getFloat("latitude");
            float longitude = location.getFloat("longitude");
            shardBuilder.location(latitude, longitude);
        }
        shardBuilder.addParam(request.getString("xShardInfo"));
        builder.header("X-Shard", shardBuilder.build());
    }

    /**
     * Tries three paths in order and keeps the first that decodes: the path as given, the external
     * cache "Pissarro" folder with cacheName (which includes the added ".jpg"), then
     * files/windmill/<appId>/ joined with the original path.
     */
    private byte[] loadImageBytes(String imgUrl, String cacheName, float ratio,
                                  com.taobao.windmill.module.base.a<JSONObject> callback) {
        byte[] data = compressImageFile(imgUrl, ratio);
        if (data == null) {
            data = compressImageFile(Windrunner.getApplication().getExternalCacheDir().getAbsolutePath()
                    + File.separator + "Pissarro"
                    + File.separator + cacheName, ratio);
            if (data == null) {
                data = compressImageFile(Windrunner.getApplication().getFilesDir()
                        + File.separator + "windmill"
                        + File.separator + callback.d.get("appId")
                        + File.separator + imgUrl, ratio);
            }
        }

        return data;
    }

    /**
     * Returns null when the file is missing or is not a decodable image. The ratio is capped at 1,
     * so 0.8 gives quality 80 and 1.5 gives 100.
     */
    private byte[] compressImageFile(String url, float c) {
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            return null;
        }
        c = Math.min(c, 1);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100.0f * c), bos);
        try {
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bos.toByteArray();
    }

    /**
     * Only defers to JSBridge. This bridge keeps nothing of its own to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
