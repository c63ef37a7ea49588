package me.ele.foundation.domain;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the requests of the libraries' clients to another host when one is set: the system
 * property "ele.api.host" (a base url such as http://127.0.0.1:8080) replaces the scheme, host and
 * port of every request. Unset, requests go where they were addressed. The setting is read with
 * each request, so one made after the start counts too.
 */
public final class HostSwitcher {

    public static final String PROPERTY = "ele.api.host";

    private HostSwitcher() {
    }

    /**
     * Called once the application starts; the interceptor reads the setting itself.
     */
    public static void tryFirstNetwork(Context context) {
    }

    private static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(value) ? null : HttpUrl.parse(value);
    }

    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl to = target();
                if (to == null) {
                    return chain.proceed(request);
                }
                HttpUrl url = request.url().newBuilder()
                        .scheme(to.scheme())
                        .host(to.host())
                        .port(to.port())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        };
    }
}
