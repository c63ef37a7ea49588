package com.baidu.waimai.link.net;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the link's requests: the query parameters go on the address, and with body parameters
 * the request is a form POST, else a GET. The answer goes to the okhttp callback.
 */
public class WMOkHttpClient {
    private static final int TIMEOUT_SECONDS = 15;
    private static final OkHttpClient SHARED = new OkHttpClient();
    private final OkHttpClient client;
    private final Map<String, String> headers;

    public WMOkHttpClient(Context context, Map<String, String> headers, boolean retryOnConnectionFailure) {
        this.headers = headers;
        this.client = SHARED.newBuilder().retryOnConnectionFailure(retryOnConnectionFailure)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * @param tag   names the request, e.g. "bindDevice"
     * @param async true to answer on okhttp's thread, false to run on the calling thread
     */
    public Call sendRequest(String url, RequestParams getParams, RequestParams postParams, Callback callback,
                            String tag, boolean async) {
        String fullUrl = url;
        if (getParams != null && !getParams.getUrlParams().isEmpty()) {
            fullUrl = NetworkUtil.getQueryUrl(url + (url.contains("?") ? "&" : "?"), getParams);
        }
        Request.Builder builder = new Request.Builder().url(fullUrl).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (postParams != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : postParams.getUrlParams().entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<String>> entry : postParams.getUrlParamsWithLists().entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            builder.post(form.build());
        }
        Call call = client.newCall(builder.build());
        if (async) {
            call.enqueue(callback);
        } else {
            try {
                Response response = call.execute();
                callback.onResponse(call, response);
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
        return call;
    }
}
