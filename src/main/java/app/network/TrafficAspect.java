/*
 * Weaves timing advice into OkHttp internals: each advice starts or stops a stopwatch on the
 * calling thread's NetworkMetrics, so a matching start and stop must happen on one thread. Request
 * time runs from the start of CallServerInterceptor.intercept to the end of finishRequest. Header
 * time runs from there until readHeaders begins, covering the wait for the server.
 */
package app.network;

import okhttp3.Interceptor;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class TrafficAspect {
    @Pointcut(value = "call(* okhttp3.Dns.lookup(..))")
    void lookupDns() {

    }

    @Pointcut(value = "call(void okhttp3.internal.connection.RealConnection.connectSocket(..))")
    void connectSocket() {

    }

    @Pointcut(value = "call(void okhttp3.internal.connection.RealConnection.connectTls(..))")
    void connectSSL() {

    }

    /**
     * execution plus args binds the intercepted Chain so the advice can read the connection's
     * protocol.
     */
    @Pointcut(value = "execution(* okhttp3.internal.http.CallServerInterceptor.intercept(okhttp3.Interceptor.Chain)) && args(chain)")
    void sendRequest(Interceptor.Chain chain) {

    }

    @Pointcut(value = "call(void okhttp3.internal.http.HttpCodec.finishRequest(..))")
    void finishRequest() {

    }

    /**
     * Only the HTTP/1 codec's readHeaders is matched.
     */
    @Pointcut(value = "call(* okhttp3.internal.http1.Http1Codec.readHeaders(..))")
    void readHeaders() {

    }

    @Before(value = "lookupDns()")
    public void onLookupDnsStart() {
        NetworkMetrics.get().dnsTimer.start();
    }

    @After(value = "lookupDns()")
    public void onLookupDnsEnd() {
        NetworkMetrics.get().dnsTimer.stop();
    }

    @Before(value = "connectSocket()")
    public void onConnectSocketStart() {
        NetworkMetrics.get().connectTimer.start();
    }

    @After(value = "connectSocket()")
    public void onConnectSocketEnd() {
        NetworkMetrics.get().connectTimer.stop();
    }

    @Before(value = "connectSSL()")
    public void onConnectSSLStart() {
        NetworkMetrics.get().sslTimer.start();
    }

    @After(value = "connectSSL()")
    public void onConnectSSLEnd() {
        NetworkMetrics.get().sslTimer.stop();
    }

    @Before(value = "sendRequest(chain)")
    public void onSendRequest(Interceptor.Chain chain) {
        NetworkMetrics.get().setProtocol(chain.connection().protocol().toString());
        NetworkMetrics.get().requestTimer.start();
    }

    @After(value = "finishRequest()")
    public void onFinishRequest() {
        NetworkMetrics.get().requestTimer.stop();
        NetworkMetrics.get().responseHeaderTimer.start();
    }

    @Before(value = "readHeaders()")
    public void onReadHeadersStart() {
        NetworkMetrics.get().responseHeaderTimer.stop();
    }

    /**
     * Shared instance; the aspect keeps no state of its own, and all data goes to the per-thread
     * NetworkMetrics.
     */
    private static final TrafficAspect INSTANCE = new TrafficAspect();

    public static TrafficAspect getInstance() {
        return INSTANCE;
    }
}
