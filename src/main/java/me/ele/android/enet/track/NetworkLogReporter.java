/*
 * Sends network and count logs to ApfAnswers under two tags. reportNetworkCall turns an OkHttp
 * call, its response (which may be null) and an optional throwable into a NetworkLog. The other
 * two methods forward records built elsewhere unchanged.
 */
package me.ele.android.enet.track;

import android.text.TextUtils;
import android.util.Log;

import me.ele.android.enet.NetUtils;
import me.ele.wp.apfanswers.ApfAnswers;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkLogReporter {

    public static final String NETWORK_TAG = "network";
    private static final String COUNT_TAG = "count";

    public static void onResponse(Call call, Response response) {

    }

    public static void reportNetworkCall(Call call, Response response, Throwable throwable) {

        // These are the values used when response is null: no request id yet, protocol http/1.1
        // and size 0.
        String requestId = null;
        String protocol = "http/1.1";
        long responseSize = 0;
        if (response != null) {
            requestId = response.request().header("X-Eleme-RequestID");
            if (response.protocol() != null) {
                protocol = response.protocol().toString();
            }
            if (response.body() != null) {
                // contentLength is -1 when OkHttp does not know the body length, so the log can
                // carry -1.
                responseSize = response.body().contentLength();
            }
        }

        Request request = call.request();
        // The request id is taken from the response's request first. It falls back to the call's
        // original request when that header is missing or empty.
        if (TextUtils.isEmpty(requestId)) {
            requestId = request.header("X-Eleme-RequestID");
        }
        // http_code is 0 without a response, which also makes status 0, and a null throwable gives
        // an empty error_domain string.
        NetworkLog.NetworkLogBuilder builder = new NetworkLog.NetworkLogBuilder(request.url().toString())
                .setHttpCode(response != null ? response.code() : 0)
                .setErrorDomain(Log.getStackTraceString(throwable))
                .setMethod(request.method())
                .setNetworkType(NetUtils.getNetworkType())
                .setMethod(request.method())
                .setProtocol(protocol)
                .setResponseSize(responseSize)
                .setRequestId(requestId)
                .putExtra("tags", NetworkLogReporter.NETWORK_TAG);
        ApfAnswers.getInstance().send(NETWORK_TAG, builder.build());
    }

    public static void reportCount(SlsCountLog slsCountLog) {
        ApfAnswers.getInstance().send(COUNT_TAG, slsCountLog);
    }

    public static void reportNetwork(NetworkLog networkLog) {
        ApfAnswers.getInstance().send(NETWORK_TAG, networkLog);
    }
}
