/*
 * Builds OkHttp client builders for one application context, wiring each to a process-wide
 * dispatcher and connection pool, the SSL socket factory and trust manager from WMSSLSocketClient,
 * a verifier bound to the request host, and a cookie jar. create must run before getOkHttpClient,
 * which otherwise returns null because the context is unset. The cookie jar stores response
 * cookies in a CookieManager and, on each request, appends every mCookies entry as an extra
 * cookie. The singleton, pool and dispatcher are built lazily under the class lock.
 */
package com.baidu.lbs.waimai.waimaihostutils.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.HttpDNSUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.OkHttpClientFactory;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMHostnameVerifier;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMSSLSocketClient;
import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;
import com.baidu.lbs.waimai.waimaihostutils.cookie.PersistentCookieStore;
import com.baidu.lbs.waimai.waimaihostutils.utils.HttpUtils;

import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class WMOkHttpClient {

    private Context applicationContext;

    /**
     * Name-to-value pairs that WMCookieJar turns into cookies on every request, alongside those
     * the manager returns.
     */
    private Map<String, String> mCookies = new HashMap<>();

    private CookieManager cookieManager;

    private PersistentCookieStore persistentCookieStore;

    public WMOkHttpClient create(Context context) {
        this.applicationContext = context.getApplicationContext();
        cookieManager = HttpUtils.COOKIE_MANAGER;
        if (cookieManager == null) {
            cookieManager = new CookieManager();
        }
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        if (persistentCookieStore == null) {
            persistentCookieStore = PersistentCookieStore.getInstance(context.getApplicationContext());
        }
        // The manager is looked up again, so a set HttpUtils.COOKIE_MANAGER wins; otherwise a new
        // one backed by the persistent store replaces the one made above.
        cookieManager = HttpUtils.COOKIE_MANAGER;
        if (cookieManager == null) {
            cookieManager = new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
        }
        return this;
    }

    /**
     * The url decides the host passed to the hostname verifier; HttpDNS use comes from the stored
     * setting.
     */
    public OkHttpClient.Builder getOkHttpClient(String url) {
        if (applicationContext == null) {
            return null;
        }
        // Assigns the shared static factory, so each call replaces the one left by the previous
        // call.
        factory = new OkHttpClientFactory(applicationContext);
        boolean isUseHttpDns = HttpDNSUtil.getIsSettingHttpDns(applicationContext);
        return factory.createOkHttpClient(url, isUseHttpDns)
                .dispatcher(WMOkHttpClient.getDispatcher())
                .connectionPool(WMOkHttpClient.getConnectionPool())
                .sslSocketFactory(WMSSLSocketClient.getInstance().getSSLSocketFactory(), WMSSLSocketClient.getInstance().getTrustManager())
                .hostnameVerifier(new WMHostnameVerifier(Uri.parse(url).getHost()))
                .cookieJar(new WMCookieJar(cookieManager));
    }

    protected class WMCookieJar implements CookieJar {
        private final CookieManager cookieHandler;

        public WMCookieJar(CookieManager cookieHandler) {
            this.cookieHandler = cookieHandler;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A failure to store cookies is only printed, so the response still proceeds.
            try {
                cookieHandler.put(url.uri(), cookies);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // If the lookup throws, an empty list is returned instead.
            List<Cookie> cookies = null;
            try {
                cookies = cookieHandler.get(url.uri());
                // A null result becomes a new list so default cookies can still be appended.
                if (null == cookies) {
                    cookies = new ArrayList<Cookie>();
                }
                // add default cookies
                if (mCookies == null || mCookies.size() <= 0) {
                    return cookies;
                }

                for (Map.Entry<String, String> entry : mCookies.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    // Every default cookie gets the same fixed domain and path "/", whatever host
                    // the request targets.
                    Cookie.Builder builder = new Cookie.Builder()
                            .domain("shop.example")
                            .path("/");

                    String key = entry.getKey();
                    // A null or empty key, or value below, is passed as "" instead.
                    if (!TextUtils.isEmpty(key)) {
                        builder.name(key);
                    } else {
                        builder.name("");
                    }

                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        builder.value(value);
                    } else {
                        builder.value("");
                    }

                    cookies.add(builder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the loop throws after the lookup succeeded, the cookies added so far are still
            // returned.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    }

    private static WMOkHttpClient instance;
    private static ConnectionPool connectionPool;
    private static Dispatcher dispatcher;
    private static OkHttpClientFactory factory;

    public static synchronized WMOkHttpClient getInstance() {
        if (instance == null) {
            instance = new WMOkHttpClient();
        }
        return instance;
    }

    /**
     * One dispatcher is shared by every builder, so its request limits apply across all clients
     * made here.
     */
    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            // Keeps up to 10 idle connections, each evicted after 3 minutes unused, shared by all
            // clients.
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }
}
