/*
 * Rewrites every response that passes through it so that its Cache-Control header allows public
 * caching for 240 seconds, replacing any value the server sent.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {

    public CacheControlInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request())
                .newBuilder()
                .header("Cache-Control", "public, max-age=240")
                .build();
    }
}
