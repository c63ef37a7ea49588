/*
 * Builds the long link's three form POSTs and hands them to one WMOkHttpClient. Each request
 * starts from buildPostParams, which puts the app id and the device's cuid. The request then adds
 * its own fields and goes through send to the server address that NetworkUtil builds for the path.
 * Calls are asynchronous, so the okhttp callback passed in answers on okhttp's thread; a
 * ComJsonDataCallback, for example, moves that answer to the main thread.
 */
package com.baidu.waimai.link.net;

import android.content.Context;
import android.os.Build;

import com.baidu.waimai.link.util.Util;

import java.util.List;

import okhttp3.Callback;

/**
 * The long link's requests to its server: device bind, user bind and tags.
 */
public class LinkNetInterface {
    private static final String PATH_DEVICE_BIND = "/channel/devicebind";
    private static final String PATH_USER_BIND = "/channel/userbind";
    private static final String PATH_SET_TAGS = "/channel/settags";

    private final Context mContext;
    private final String mAppId;
    private final WMOkHttpClient mOkHttpClient;

    /**
     * Keeps the application context rather than the caller's, since the instance holds on to it;
     * the client gets no extra headers and retries on connection failure.
     */
    private LinkNetInterface(Context context, String appId) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mOkHttpClient = new WMOkHttpClient(mContext, null, true);
    }

    /**
     * Each call builds a new instance with its own client; nothing is cached between calls.
     */
    public static LinkNetInterface getInstance(Context context, String appId) {
        return new LinkNetInterface(context, appId);
    }

    public void bindDevice(String appVersion, Callback callback) {
        RequestParams postParams = buildPostParams();
        postParams.put("device_type", "android");
        // A null version is dropped by RequestParams.put, so the request is then sent without that
        // field.
        postParams.put("version", appVersion);
        postParams.put("brand", Build.BRAND);
        send(PATH_DEVICE_BIND, postParams, callback, "bindDevice");
    }

    public void bindUser(String uid, Callback callback) {
        RequestParams postParams = buildPostParams();
        postParams.put("uid", uid);
        send(PATH_USER_BIND, postParams, callback, "bindUser");
    }

    public void setTags(List<String> tags, Callback callback) {
        RequestParams postParams = buildPostParams();
        // The list is copied here and later sent as one "tags" form field per element, in list
        // order.
        postParams.put("tags", tags);
        send(PATH_SET_TAGS, postParams, callback, "setTags");
    }

    private RequestParams buildPostParams() {
        RequestParams params = new RequestParams();
        params.put("appid", mAppId);
        params.put("cuid", Util.getCuid(mContext));
        return params;
    }

    private void send(String path, RequestParams postParams, Callback callback, String tag) {
        // Passes no query parameters, and async is true, so the callback runs on okhttp's thread.
        mOkHttpClient.sendRequest(NetworkUtil.buildRequestUrl(mContext, path), null, postParams, callback, tag, true);
    }
}
