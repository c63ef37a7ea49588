/*
 * Forces every request onto HTTPS by rewriting the URL scheme, and always removes the "Is-Https"
 * header so it is not sent upstream, whether or not it was present.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsInterceptor implements Interceptor {
    public static final String SCHEME_HTTPS = "https";

    @Override
    public Response intercept(Chain chain) throws IOException {

        return proceedWithHttps(chain);
    }

    private static Response proceedWithHttps(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // Only the scheme is changed on the URL; host, path and query come from the original
        // request.
        Request requestWithHttps = originalRequest.newBuilder()
                .removeHeader("Is-Https")
                .url(originalRequest.url().newBuilder().scheme(SCHEME_HTTPS).build())
                .build();
        return chain.proceed(requestWithHttps);
    }
}
