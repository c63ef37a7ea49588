/*
 * Builds OkHttp client builders that share cookie handling across the app. The singleton from
 * getInstance must be given a context through create before getOkHttpClient returns anything, and
 * create picks the cookie manager that each later builder's cookie jar wraps. Each builder comes
 * from a factory that applies the HTTP DNS setting, and every builder gets the same static
 * dispatcher and connection pool, so request limits and idle connections are pooled across
 * clients.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.Context;
import android.net.Uri;

import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.HttpDNSUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.OkHttpClientFactory;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMHostnameVerifier;
import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;
import com.baidu.lbs.waimai.waimaihostutils.cookie.PersistentCookieStore;
import com.baidu.lbs.waimai.waimaihostutils.utils.CookieHolder;

import gpt.ExceptionLogger;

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
    private CookieManager cookieManager;
    private PersistentCookieStore cookieStore;
    /**
     * Extra name/value pairs that the cookie jar appends to each outgoing request's cookies, on
     * top of those the cookie manager has stored.
     */
    private Map<String, String> mCookies = new HashMap<String, String>();

    /**
     * Bridges OkHttp's cookie callbacks to the cookie manager; exceptions are logged and caught so
     * a cookie error does not abort the call.
     */
    protected class WMCookieJar implements CookieJar {
        private final CookieManager cookieHandler;

        public WMCookieJar(CookieManager cookieHandler) {
            this.cookieHandler = cookieHandler;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            try {
                this.cookieHandler.put(url.uri(), cookies);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = null;
            try {
                // A null result means nothing is stored for this URI; it is replaced by an empty
                // list so the extra pairs can still be added.
                list = this.cookieHandler.get(url.uri());
                if (list == null) {
                    list = new ArrayList();
                }
                if (mCookies != null && mCookies.size() > 0) {
                    for (Map.Entry<String, String> e : mCookies.entrySet()) {
                        // Each extra pair becomes a cookie with the fixed domain and root path,
                        // whatever host the request targets.
                        list.add(new Cookie.Builder().domain("service.example").path("/").name(e.getKey()).value(e
                                .getValue()).build());
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // If the manager lookup throws, list is still null and an empty list is returned
            // instead.
            return list != null ? list : new ArrayList<Cookie>();
        }
    }

    /**
     * Must run before getOkHttpClient, which returns null while no application context is stored;
     * returns this so calls can chain off getInstance.
     */
    public WMOkHttpClient create(Context context) {
        this.applicationContext = context.getApplicationContext();
        this.cookieManager = CookieHolder.sharedCookieManager;
        if (this.cookieManager == null) {
            this.cookieManager = new CookieManager();
        }
        // When a shared manager exists, this switches its policy to accept all cookies.
        this.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        if (this.cookieStore == null) {
            this.cookieStore = PersistentCookieStore.getInstance(context.getApplicationContext());
        }

        // The manager kept is the shared one when it exists, otherwise a new manager backed by the
        // persistent store with the same accept-all policy.
        this.cookieManager = CookieHolder.sharedCookieManager;
        if (this.cookieManager == null) {
            this.cookieManager = new CookieManager(this.cookieStore, CookiePolicy.ACCEPT_ALL);
        }
        return this;
    }

    /**
     * Returns a builder rather than a built client, so callers can add settings before build();
     * the host in url feeds both the factory and the hostname verifier.
     */
    public OkHttpClient.Builder getOkHttpClient(String url) {
        if (applicationContext == null) return null;
        // The static factory is replaced on every call, so it holds the one made for the most
        // recent URL.
        factory = new OkHttpClientFactory(this.applicationContext);
        return factory
                .createOkHttpClient(url, HttpDNSUtil.getIsSettingHttpDns(applicationContext))
                .dispatcher(getDispatcher())
                .connectionPool(getConnectionPool())
                .hostnameVerifier(new WMHostnameVerifier(Uri.parse(url).getHost()))
                .cookieJar(new WMCookieJar(cookieManager));
    }

    private static WMOkHttpClient instance;
    private static Dispatcher dispatcher;
    private static OkHttpClientFactory factory;
    private static ConnectionPool connectionPool;

    public static synchronized WMOkHttpClient getInstance() {
        if (instance == null) {
            instance = new WMOkHttpClient();
        }
        return instance;
    }

    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            // Keeps at most 10 idle connections, each for up to 3 minutes, shared by every client
            // built from these builders.
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }
}
