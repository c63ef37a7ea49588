/*
 * Builds OkHttpClient instances for the app and for SDK code. Each one starts from a copy of a
 * replaceable base builder and shares one Dispatcher and one ConnectionPool. Each builder method
 * sets 15-second connect, write and read timeouts. It then adds an interceptor that turns a
 * SecurityException into a stub 400 response, then the coordinate header interceptor, and
 * optionally gzip. The socket factory depends on whether the app is debuggable and on useHttps. A
 * printable-ASCII User-Agent string is built lazily from device and app details and then cached.
 */
package me.ele.okhttp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.domain.HostSwitcher;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;

public class OkHttpFactory {

    private static final int DEFAULT_TIME_OUT = 15; // second
    /**
     * Template that every factory method copies through builder(); replacing it with
     * setBaseBuilder affects only clients built afterwards.
     */
    private static OkHttpClient.Builder baseBuilder;
    /**
     * Cached User-Agent; null until getUserAgent first builds it.
     */
    private static String agent;

    /**
     * Zero-length body with no media type, shared by the stub responses the SecurityException
     * interceptors build.
     */
    public static final ResponseBody EMPTY_BODY = ResponseBody.create(null, new byte[0]);

    static {
        baseBuilder = new OkHttpClient().newBuilder();
        agent = null;
    }

    /**
     * 你构建的Builder对象将作为默认的Builder对象提供给 {@link #newClient()}方法使用
     *
     * @param builder
     */
    public static void setBaseBuilder(OkHttpClient.Builder builder) {
        if (builder == null)
            throw new NullPointerException("builder == null");
        // Interceptors already on this builder are kept in each copy, so they run before the ones
        // the factory methods add.
        baseBuilder = builder;
    }

    /**
     * 不使用HTTPS的OkHttpClient
     *
     * @return
     */
    public static OkHttpClient newClient() {
        return newClient(false, false);
    }

    private final static Dispatcher dispatcher;
    private final static ConnectionPool pool;

    static {
        // Shared by every client built here, so the limit of 7 concurrent requests per host
        // applies across all of them together, not per client. The pool likewise lets them reuse
        // connections.
        dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(7);

        pool = new ConnectionPool();
    }


    /**
     * 使用HTTPS的OkHttpClient
     *
     * @return
     */
    public static OkHttpClient newHttpsClient() {
        return newClient(true, false);
    }

    public static OkHttpClient newClient(boolean useHttps, boolean gzip) {
        return newClientBuilder(useHttps, gzip).build();
    }

    /**
     * 供sdk使用的OkHttpClient
     *
     * @param useHttps
     * @param gzip
     * @return
     */
    public static OkHttpClient newSdkClient(boolean useHttps, boolean gzip) {
        return newSdkClientBuilder(useHttps, gzip).build();
    }

    /**
     * Same as newClientBuilder, except that HostSwitcher's interceptor sits between the
     * SecurityException guard and the coordinate header interceptor.
     */
    public static Builder newSdkClientBuilder(boolean useHttps, boolean gzip) {
        Builder builder = builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(pool)
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        // As the first interceptor added here, this try wraps every interceptor
                        // added after it and the network call. A SecurityException thrown
                        // downstream therefore becomes a synthetic 400 response with message stub
                        // and an empty body, and callers see an unsuccessful response instead of
                        // an exception.
                        try {
                            response = chain.proceed(chain.request());
                        } catch (SecurityException e) {
                            response = new Response.Builder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(HTTP_BAD_REQUEST)
                                    .message("stub")
                                    .body(EMPTY_BODY)
                                    .build();
                        }
                        return response;
                    }
                })
                .addInterceptor(HostSwitcher.interceptor())
                .addInterceptor(MultiDataCenterInterceptor.INSTANCE);

        // In a debuggable app the socket factory from setUnsafeSSL is used even when useHttps is
        // false, and the one from BaseValueProvider is skipped.
        if (appDebuggable()) {
            setUnsafeSSL(builder);
        } else if (useHttps) {
            builder.sslSocketFactory(BaseValueProvider.sslSocketFactory());
        }

        // Added last, so the gzip interceptor sees the request after the headers above have been
        // added.
        if (gzip) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        return builder;
    }

    /**
     * 创建一个OkHttpClient
     *
     * @param useHttps 是否使用Https
     * @return OkHttpClient Builder
     */
    public static OkHttpClient.Builder newClientBuilder(boolean useHttps, boolean gzip) {
        // Builds the configuration that newClient and newHttpsClient use; returning the builder
        // lets callers add more before build().
        Builder builder = builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(pool)
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        try {
                            response = chain.proceed(chain.request());
                        } catch (SecurityException e) {
                            response = new Response.Builder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(HTTP_BAD_REQUEST)
                                    .message("stub")
                                    .body(EMPTY_BODY)
                                    .build();
                        }
                        return response;
                    }
                })
                .addInterceptor(MultiDataCenterInterceptor.INSTANCE);

        if (appDebuggable()) {
            setUnsafeSSL(builder);
        } else if (useHttps) {
            builder.sslSocketFactory(BaseValueProvider.sslSocketFactory());
        }

        if (gzip) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        return builder;
    }

    /**
     * Installs an SSL context whose only trust manager is the first X509TrustManager from the
     * platform default factory, which init with a null KeyStore loads from the default trust
     * store. If none is found, or any step throws, the builder is left as it was and no error is
     * reported.
     */
    private static void setUnsafeSSL(final Builder builder) {
        try {
            final TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                return;
            }
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (final Exception e) {
            // pass do nothing
        }
    }

    private static boolean appDebuggable() {
        Context appContext = Application.getApplicationContext();
        // False when no application context is available yet, so early calls take the useHttps
        // path.
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static Builder builder() {
        // Building and then calling newBuilder gives an independent copy each time, so
        // interceptors and settings added by the factory methods never change baseBuilder.
        OkHttpClient copy = baseBuilder.build();
        return copy.newBuilder();
    }

    /**
     * Build User-Agent
     *
     * @return String
     */
    public static synchronized String getUserAgent() {
        // Built once under the class lock and then reused, so later changes to the values it reads
        // are not reflected.
        if (agent == null) {
            // Most parts go through encodeHeader. The final replaceAll then drops any character
            // outside 0x20 to 0x7e, for example from the package name or app ID, which are not
            // encoded.
            agent = String.format("Rajax/1 %s/%s Android/%s Display/%s %s/%s ID/%s; KERNEL_VERSION:%s API_Level:%s",
                    encodeHeader(Build.MODEL),
                    encodeHeader(Build.PRODUCT),
                    encodeHeader(android.os.Build.VERSION.RELEASE),
                    encodeHeader(Build.DISPLAY),
                    Application.getPackageName(),
                    encodeHeader(Application.getVersionName()),
                    Device.getAppUUID(),
                    encodeHeader(System.getProperty("os.version")),
                    Build.VERSION.SDK_INT)
                    .replaceAll("[^\\x20-\\x7e]", "");
        }
        return agent;
    }

    private static String encodeHeader(String value) {
        // Whitespace runs become underscores before URL encoding, so "A B  C" gives "A_B_C"; if
        // UTF-8 encoding throws, the empty default is returned.
        String ret = "";
        try {
            ret = URLEncoder.encode(removeSpace(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        return ret;
    }

    private static String removeSpace(String value) {
        return value.replaceAll("\\s+", "_");
    }
}
