/*
 * Mutable settings that NetCore reads once in init. They choose the network type and supply an
 * optional callback executor, client provider, signing keys, and metrics and result hooks.
 */
package me.ele.android.enet;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import me.ele.android.enet.okhttp.OkHttpClientProvider;

import okhttp3.Request;
import okhttp3.Response;

public class NetConfig {

    /**
     * With TYPE_DEFAULT, NetCore builds an OkHttpClient; with any other value it creates a degrade
     * service and no OkHttpClient.
     */
    public static final short TYPE_DEFAULT = 0;
    public static final short TYPE_ALTERNATE = 1;

    /**
     * When null, NetCore posts callbacks to the main thread.
     */
    public Executor callbackExecutor;
    public ExecutorService threadPool;
    /**
     * When set, NetCore uses its client unchanged, in place of the derived shared client and
     * without the signing interceptor.
     */
    public OkHttpClientProvider interceptor;
    /**
     * A non-empty appKey makes NetCore add the signing interceptor to the client it derives.
     */
    public String appKey;
    public String appSecret;
    public MetricsProvider metricsProvider;
    public ResultListener resultListener;

    @NetCoreConfig.NetType
    public int netType = TYPE_DEFAULT;

    public abstract static class MetricsProvider {
        public abstract double[] getLatencyBuckets();

        public abstract String getDeviceId();

        public abstract long getReportIntervalMs(Context context);

        public abstract long getRetentionMs(Context context);
    }

    public abstract static class ResultListener {

        public abstract void onSuccess(@NonNull Request request, Response response,
                                       String bizName, int details);

        public abstract void onFailure(@NonNull Request request, Response response,
                                       String bizName, int details, @NonNull Throwable throwable);
    }
}
