/*
 * Issues requests against one base URL. Each request call wraps a Request2 and a response type in
 * a new OkCall bound to this client. The client takes the NetCore singleton when it is built, so
 * NetCore.init must already have run. Instances come from NetClientBuilder.
 */
package me.ele.android.enet;

import android.support.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.ele.android.enet.biz.TypeHolder;
import me.ele.android.enet.okhttp.OkCall;

import okhttp3.OkHttpClient;

public class NetClient {

    private String baseUrl;

    private NetCore netCore;

    private okhttp3.OkHttpClient okHttpClient;

    /**
     * Keyed by Request2 and returned directly by getActiveCalls, so every caller sees and changes
     * the same map.
     */
    private Map<Request2, Call2> activeCalls;

    /**
     * NetCore.getInstance throws a RuntimeException before NetCore.init, so building a client at
     * that point fails.
     */
    NetClient(NetClientBuilder builder) {
        this.baseUrl = builder.baseUrl;
        netCore = NetCore.getInstance();
        activeCalls = new HashMap<>();
    }

    public NetCore getNetCore() {
        return netCore;
    }

    public okhttp3.OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<Request2, Call2> getActiveCalls() {
        return activeCalls;
    }

    /**
     * @deprecated see {@link #request(Request2, Class)} or {@link #request(Request2, TypeHolder)}
     */
    @Deprecated
    public <T> Call2<T> request(Request2 request, final Type responseType) {
        return new OkCall<>(this, request, responseType);
    }

    /**
     * Each call returns a new OkCall. A Class cannot carry type arguments, so generic response
     * types need the TypeHolder overload.
     */
    public <T> Call2<T> request(Request2 request, final Class<T> responseType) {
        return new OkCall<>(this, request, responseType);
    }

    public <T> Call2<T> request(Request2 request, TypeHolder<T> typeHolder) {
        // Unwraps the holder into the Type that OkCall uses.
        return new OkCall<T>(this, request, typeHolder.getType());
    }

    public static class NetClientBuilder {

        String baseUrl;

        public NetClientBuilder(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public NetClient build() {
            return new NetClient(this);
        }
    }
}
