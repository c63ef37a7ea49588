/*
 * Reports the outcome of each request to the configured ResultListener and to NetworkLogReporter.
 * interceptChain passes the request on, and its finally block picks logSuccess for a 2xx response.
 * It picks logFailure for a thrown exception or any other status. Both log methods take timing
 * fields from TimerRegistry.currentTimer(). Exceptions are rethrown unchanged after logging.
 */
package app.network;

import android.support.annotation.NonNull;

import java.io.IOException;

import me.ele.android.enet.track.NetworkLog;
import me.ele.android.enet.track.NetworkLogReporter;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor extends FallbackInterceptor {

    @Override
    protected Response interceptChain(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        boolean responseOk = false;
        Response response = null;
        Exception error = null;
        try {
            // The finally block runs on both the return and the rethrow, so each request through
            // here is logged once.
            response = chain.proceed(request);
            return response;
        } catch (Exception ex) {
            error = ex;
            throw ex;
        } finally {
            // Defaults used when there is no response: code 0 and protocol http/1.1.
            int code = 0;
            String protocol = "http/1.1";
            if (response != null) {
                protocol = response.protocol() != null ? response.protocol().toString() : "http/1.1";
                responseOk = response.isSuccessful();
                code = response.code();
            }
            // Only a non-null response with a 2xx code counts as success. A 404 response, for
            // example, goes to logFailure with a null error.
            if (responseOk) {
                logSuccess(request, response, protocol, code);
            } else {
                logFailure(request, response, protocol, code, error);
            }
        }
    }

    private void logSuccess(@NonNull Request request, Response response, String protocol, int httpCode) {

        NetworkMetrics metrics = TimerRegistry.currentTimer();
        me.ele.android.enet.NetConfig.ResultListener listener = me.ele.android.enet.NetCore.getInstance().getConfig().resultListener;
        if (listener != null) {
            listener.onSuccess(request, response, protocol, httpCode);
        }

        // The entry combines the request's URL and method with fields from the current
        // NetworkMetrics, and is tagged network.
        NetworkLog log = new NetworkLog.NetworkLogBuilder(request.url().toString())
                .setProtocol(protocol)
                .setMethod(request.method())
                .setTime(metrics.getTotalElapsedTime())
                .setHttpCode(httpCode)
                .setRequestId(metrics.getHost())
                .setResponseSize(metrics.getEndTime())
                .putExtra("tags", "network")
                .build();
        NetworkLogReporter.reportNetwork(log);
    }

    /**
     * ex is null when the request returned a non-2xx response, so the error domain is set only for
     * thrown exceptions.
     */
    private void logFailure(@NonNull Request request, Response response, String protocol, int code, @NonNull Throwable ex) {

        NetworkMetrics metrics = TimerRegistry.currentTimer();
        me.ele.android.enet.NetConfig.ResultListener listener = me.ele.android.enet.NetCore.getInstance().getConfig().resultListener;
        if (listener != null) {
            listener.onFailure(request, response, protocol, code, ex);
        }

        NetworkLog log = new NetworkLog.NetworkLogBuilder(request.url().toString())
                .setProtocol(protocol)
                .setHttpCode(code)
                .setMethod(request.method())
                .setTime(metrics.getTotalElapsedTime())
                .setRequestId(metrics.getHost())
                .setResponseSize(metrics.getEndTime())
                .setErrorDomain(ex != null ? describeError(ex) : null)
                .putExtra("tags", "network")
                .build();


        NetworkLogReporter.reportNetwork(log);
    }

    /**
     * Walks the cause chain to its root and describes only that, as class name, colon and message.
     * For example, an IOException caused by a SocketTimeoutException with no further cause gives
     * java.net.SocketTimeoutException followed by its message.
     */
    private String describeError(@NonNull Throwable ex) {
        Throwable cur = ex.getCause();

        if (cur == null) {
            return ex.getClass().getName() + ": " + ex.getMessage();
        } else {
            return describeError(cur);
        }
    }
}
