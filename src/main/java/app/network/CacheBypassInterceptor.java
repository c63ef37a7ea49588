/*
 * Sends each outgoing request past the HTTP cache unless the request carries the opt-in header.
 * When the header is present, it is removed before sending so it never reaches the server.
 */
package app.network;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheBypassInterceptor implements Interceptor {
    public static final String USE_CACHE_HEADER_LINE = "Eleme-Use-Cache: true";
    private static final String USE_CACHE_HEADER = "Eleme-Use-Cache";

    @Override public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Only the presence of the header matters, so any value keeps normal cache handling.
        // USE_CACHE_HEADER_LINE is the full "name: value" form, for callers that attach the header
        // as a single line.
        if (originalRequest.headers().get(USE_CACHE_HEADER) != null) {
            return chain.proceed(originalRequest.newBuilder().removeHeader(USE_CACHE_HEADER).build());
        } else {
            return chain.proceed(originalRequest.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
        }
    }
}
