/*
 * Times each stage of an OkHttp call from the listener callbacks, storing nanosecond stamps and
 * response facts in instance fields, and forwards every callback to an optional wrapped listener.
 * reportMetrics turns the stamps into millisecond durations and records them with ApfAnswers under
 * "network". A response with a known length reports at response body start, a chunked one reports
 * at callEnd, and a failure reports at callFailed if nothing was sent at body start. Because every
 * stamp lives in an instance field, the numbers are only coherent when one instance observes one
 * call.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;

import me.ele.wp.apfanswers.ApfAnswers;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 *   记录各阶段耗时并上报，同时把事件转发给被包装的监听器
 */
public class TimingEventListener extends EventListener {

    /**
     * Stamps come from System.nanoTime and mean something only as differences; a stage that never
     * ran keeps its stamps at 0.
     */
    private long callStartTime, callEndTime;
    private long dnsStartTime, dnsEndTime;
    private long connectStartTime, connectEndTime;
    private long requestHeadersStartTime, requestHeadersEndTime;
    /**
     * Only requestBodyEndTime starts at the -1 sentinel; requestBodyStartTime starts at 0, and
     * reportMetrics tests the sentinel to pick its request and response formulas.
     */
    private long requestBodyStartTime, requestBodyEndTime = -1; // 如果-1标示没有发送body
    private long responseHeadersStartTime, responseHeadersEndTime;
    private long responseBodyStartTime, responseEndTime;
    //ssl耗时
    private long secureConnectStartTime, secureConnectEndTime;
    private long callFailedTime;

    /**
     * May be null; every callback checks it before forwarding, so the listener also works on its
     * own.
     */
    private EventListener delegate;

    /**
     * connectStart sets 0, and connectionAcquired turns -1 into 1, so a connection acquired with
     * no connectStart counts as reused; is_reuse is reported as state > 0, so both -1 and 0 report
     * false.
     */
    private int connectionReuseState = -1; // 0创建连接，1复用连接

    // 埋点字段
    private long totalTime = 0;
    private boolean requestSuccess = false;
    private String url = "";
    private String method = "";
    private String serverIp = "";
    private String errorDomain = "";
    private int httpCode = 0;
    /**
     * Set from Content-Length in responseHeadersEnd and overwritten with the read byte count in
     * responseBodyEnd.
     */
    private long responseSize = 0;
    private String protocol = "";
    private long dnsTime = 0, tcpTime = 0, sslTime = 0, requestTime = 0, responseTime = 0;
    private boolean chunkedTransfer = false;


    public TimingEventListener(EventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void callStart(Call call) {
        // A failure reading the request only leaves url and method empty instead of breaking the
        // callback chain.
        try {
            this.url = call.request().url().toString();
            this.method = call.request().method();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callStartTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.callStart(call);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        this.dnsStartTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.dnsStart(call, domainName);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        this.dnsEndTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        this.connectStartTime = System.nanoTime();
        // Setting 0 before connectionAcquired runs is what lets that callback tell a new
        // connection from a pooled one.
        connectionReuseState = 0;
        try {
            // getAddress returns null for an unresolved address; the NullPointerException is
            // caught and serverIp keeps its old value.
            this.serverIp = inetSocketAddress.getAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(this.delegate != null){
            this.delegate.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        this.connectEndTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        this.secureConnectStartTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.secureConnectStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        this.secureConnectEndTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if(ioe != null){
            this.errorDomain = ioe.getClass().getSimpleName();
        }
        if (protocol != null){
            this.protocol = protocol.toString();
        }
        // Stamping the end here makes total time stop at the failed connect unless a later
        // callback overwrites it; no report is sent from this callback.
        this.callEndTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }


    @Override
    public void connectionAcquired(Call call, Connection connection) {
        try {
            // Reads the peer of the socket actually used, which covers pooled connections where
            // connectStart never fired.
            this.serverIp = connection.socket().getInetAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionReuseState == -1){ // 如果之前没有状态，表示复用了连接
            connectionReuseState = 1;
        }
        if (this.delegate != null) {
            this.delegate.connectionAcquired(call, connection);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        this.requestHeadersStartTime = System.nanoTime();
        if (this.delegate != null){
            this.delegate.requestHeadersStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        this.requestHeadersEndTime = System.nanoTime();
        if (this.delegate != null){
            this.delegate.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        this.requestBodyStartTime = System.nanoTime();
        if (this.delegate != null) {
            this.delegate.requestBodyStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        this.requestBodyEndTime = System.nanoTime();
        if (this.delegate != null){
            this.delegate.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        this.responseHeadersStartTime =System.nanoTime();
        if (this.delegate != null) {
            this.delegate.responseHeadersStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        this.responseHeadersEndTime = System.nanoTime();
        try {
            // The code and success flag are stored first, so a malformed Content-Length that makes
            // Long.valueOf throw below still leaves them recorded.
            this.httpCode = response.code();
            this.requestSuccess = response.isSuccessful();
            this.protocol = response.protocol().toString();
            if ( "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))){
                // A chunked response has no length up front, so its size must come from
                // responseBodyEnd and its report is deferred to callEnd.
                chunkedTransfer = true;
            } else {
                String contentLength = response.header("Content-Length");
                if (!TextUtils.isEmpty(contentLength)){
                    this.responseSize = Long.valueOf(contentLength);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.delegate != null) {
            this.delegate.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        this.responseBodyStartTime = System.nanoTime();
        // The end stamp is taken at body start for every response, so "time" runs to the first
        // body read, not to the body being fully consumed.
        this.callEndTime = System.nanoTime();
        if (this.delegate != null){
            this.delegate.responseBodyStart(call);
        }
        // Responses with a known length report here, before the body is read, so the
        // Content-Length value is what reaches the report.
        if (!chunkedTransfer)reportMetrics();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (this.delegate != null){
            this.delegate.responseBodyEnd(call, byteCount);
        }
        // Stored after forwarding; for chunked responses this count is the size that callEnd's
        // report sends.
        this.responseSize = byteCount;
    }

    @Override
    public void callEnd(Call call) {
        if (this.delegate != null) {
            this.delegate.callEnd(call);
        }
        if (chunkedTransfer)reportMetrics();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        this.callEndTime = System.nanoTime();
        if(ioe != null){
            this.errorDomain = ioe.getClass().getSimpleName();
        }
        // Failures not already reported at body start report immediately, before the delegate sees them.
        if (chunkedTransfer || responseBodyStartTime == 0) reportMetrics();
        if (this.delegate != null) {
            this.delegate.callFailed(call, ioe);
        }
    }


    /**
     * Builds one parameter map from the stored fields, converts the stamps into clamped
     * millisecond durations, optionally logs it, and records it under "network".
     */
    private void reportMetrics() {
        // 对埋点进行抽样随机
        int randomPercentage = (int) (Math.random() * 101);

        // Calls to this one fixed URL are sampled: only draws 0 through 10 pass, 11 of 101 values,
        // about 10.9%; every other URL is always reported.
        if (!TextUtils.isEmpty(url) && "https://app-monitor.example/log".equals(url) && randomPercentage > 10) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", this.requestSuccess ? 1 : 0);
        params.put("url", this.url);
        params.put("method", this.method);
        params.put("network_type", NetworkUtils.getNetworkType());
        params.put("server_ip", this.serverIp);
        params.put("error_domain", this.errorDomain);
        params.put("http_code", this.httpCode);
        params.put("response_size", responseSize);
        params.put("is_reuse", connectionReuseState > 0);
        if (!TextUtils.isEmpty(this.protocol)){
            params.put("protocol", this.protocol);
        }

        // 以下字段单位为毫秒
        dnsTime = (dnsEndTime - dnsStartTime) / 1000000;
        if (dnsTime < 0){
            dnsTime = 0;
        }
        params.put("dns_time", dnsTime);

        tcpTime = (connectEndTime - connectStartTime) / 1000000;
        if (tcpTime < 0){
            tcpTime = 0;
        }
        params.put("tcp_time", tcpTime);

        sslTime = (secureConnectEndTime - secureConnectStartTime)/ 1000000;
        if (sslTime < 0){
            sslTime = 0;
        }
        params.put("ssl_time", sslTime);

        // Request time starts at header start and ends at body end if a body was sent, e.g. header
        // start at 0 ms and body end at 40 ms gives 40.
        if (requestBodyEndTime == -1) { // 如果没有body部分
            requestTime = (requestHeadersEndTime - requestHeadersStartTime) / 1000000;
        } else {
            requestTime = (requestBodyEndTime - requestHeadersStartTime) / 1000000;
        }
        if (requestTime < 0){
            requestTime = 0;
        }
        params.put("request_time", requestTime);

        // Response time runs from the end of the request to body start, e.g. request end 40 ms and
        // body start 140 ms gives 100; if the body never started its stamp is 0 and the negative
        // result clamps to 0.
        if (requestBodyEndTime == -1){ // 如果没有消息体
            responseTime = (responseBodyStartTime - requestHeadersEndTime) / 1000000;
        } else {
            responseTime = (responseBodyStartTime - requestBodyEndTime) / 1000000;
        }

        if (responseTime < 0){
            responseTime = 0;
        }
        params.put("response_time", responseTime);

        // Total time ends at whichever of connectFailed, responseBodyStart or callFailed last set
        // callEndTime.
        totalTime = (callEndTime - callStartTime) / 1000000;
        if (totalTime < 0){
            totalTime = 0;
        }
        params.put("time", totalTime);


        if (debugEnabled){
            Log.e("EventListener", params.toString());
        }

        ApfAnswers.getInstance().record("network", params);
    }

    /**
     * Static, so turning it on logs the parameter maps of every listener instance at error level.
     */
    public static boolean debugEnabled = false;
}
