package com.baidu.waimai.link.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.waimai.link.net.callback.ComJsonDataCallback;
import com.baidu.waimai.link.util.Util;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The long link's requests to its server (device bind, user bind, tags); answers reach the
 * callback on the main thread.
 */
public class LinkNetInterface {
    private static final String PATH_DEVICE_BIND = "/channel/devicebind";
    private static final String PATH_USER_BIND = "/channel/userbind";
    private static final String PATH_SET_TAGS = "/channel/settags";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context mContext;
    private final String mAppId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LinkNetInterface(Context context, String appId) {
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    public static LinkNetInterface getInstance(Context context, String appId) {
        return new LinkNetInterface(context, appId);
    }

    public void bindDevice(String appVersion, ComJsonDataCallback<?> callback) {
        FormBody.Builder body = baseBody();
        body.add("device_type", "android");
        body.add("version", appVersion);
        body.add("brand", Build.BRAND == null ? "" : Build.BRAND);
        post(PATH_DEVICE_BIND, body, callback);
    }

    public void bindUser(String uid, ComJsonDataCallback<?> callback) {
        FormBody.Builder body = baseBody();
        body.add("uid", uid);
        post(PATH_USER_BIND, body, callback);
    }

    public void setTags(List<String> tags, ComJsonDataCallback<?> callback) {
        FormBody.Builder body = baseBody();
        if (tags != null) {
            for (String tag : tags) {
                body.add("tags", tag);
            }
        }
        post(PATH_SET_TAGS, body, callback);
    }

    private FormBody.Builder baseBody() {
        FormBody.Builder body = new FormBody.Builder();
        body.add("appid", mAppId == null ? "" : mAppId);
        body.add("cuid", Util.getCuid(mContext));
        return body;
    }

    private void post(String path, FormBody.Builder body, final ComJsonDataCallback<?> callback) {
        Request request = new Request.Builder().url(NetworkUtil.buildRequestUrl(mContext, path)).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            callback.onCallCancel(call);
                        } else {
                            callback.onCallFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body() != null ? response.body().string() : "";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(text);
                    }
                });
            }
        });
    }
}
