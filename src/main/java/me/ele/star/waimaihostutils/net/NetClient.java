/*
 * Supplies OkHttp client builders whose cookie jar merges persisted cookies with values added
 * through addHeader, which are sent as cookies rather than headers. Call init first:
 * newClientBuilder returns null until appContext is set. Every builder shares one static
 * Dispatcher and one ConnectionPool. The instance's extraHeaders map is shared state: addHeader
 * writes to it, and each cookie load reads it under the same NetClient lock.
 */
package me.ele.star.waimaihostutils.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.network.AppConfig;
import app.network.CertHostnameVerifier;
import app.network.HttpClientBuilder;
import app.network.TlsTrustConfig;
import app.network.UserSession;

import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.star.waimaihostutils.cookie.PersistentCookieManager;
import me.ele.star.waimaihostutils.cookie.PersistentCookieStore;
import me.ele.star.waimaihostutils.utils.HttpUtils;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class NetClient {
    public NetClient() {
        extraHeaders = new HashMap<>();
    }

    /**
     * Lazily set by getInstance; being public, it can also be assigned directly.
     */
    public static NetClient  instance;
    public        PersistentCookieStore cookieStore;
    public        PersistentCookieManager cookieManager;
    /**
     * Replaced on every newClientBuilder call, so it holds only the most recent builder.
     */
    public static HttpClientBuilder apiBuilder;
    public        Context appContext;
    /**
     * Keeps entries across requests; putting an existing key overwrites its value, so each key
     * yields at most one cookie.
     */
    public        Map<String, String> extraHeaders;
    public static Dispatcher     dispatcher;
    public static ConnectionPool connectionPool;

    /**
     * Inner class, so every jar reads and writes its enclosing NetClient's extraHeaders.
     */
    public class CookieJarAdapter implements CookieJar {
        public final PersistentCookieManager store;

        public CookieJarAdapter(PersistentCookieManager store) {
            this.store = store;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Storage failures are printed and swallowed, so a response is never failed by cookie
            // persistence.
            try {
                store.storeCookies(url.uri(), cookies);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = null;
            try {
                cookies = store.loadCookies(url.uri());
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }
                // copy the x5sec cookie from the WebView cookie store, if present
                String accsFrom = CookieManager.getInstance().getCookie(url.url().toString());
                if (!TextUtils.isEmpty(accsFrom)) {
                    // The WebView cookie string is split on "; ", and only the first x5sec entry
                    // with a non-empty value is copied.
                    String[] split = accsFrom.split("; ");
                    for (String s : split) {
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        String[] split1 = s.split("=");
                        if ("x5sec".equals(split1[0]) && split1.length > 1 && !TextUtils.isEmpty(split1[1])) {
                            addHeader("x5sec", split1[1]);
                            break;
                        }
                    }
                }
                // Session values are re-added on every load, so a changed login takes effect on
                // the next request.
                addHeader("ELEUSS", UserSession.getEleUss());
                addHeader("ELEUID", UserSession.getUserId());

                // Locks the same monitor as addHeader, so the map is never modified while it is
                // being iterated.
                synchronized (NetClient.this) {
                if (extraHeaders != null && extraHeaders.size() > 0) {
                    for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        // Every extra entry becomes a cookie on a fixed domain with path "/", so
                        // the matches check below drops it for other hosts.
                        Cookie.Builder builder = new Cookie.Builder().domain("delivery.example").path("/");
                        String key = entry.getKey();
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
                        Cookie cookie = builder.build();
                        // If it matches the URL, the entry is sent alongside the persisted
                        // cookies.
                        if (cookie.matches(url)) {
                            cookies.add(cookie);
                        }
                    }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    }

    public NetClient init(Context context) {
        appContext = context.getApplicationContext();
        cookieManager = HttpUtils.cookieStore;
        if (cookieManager == null) {
            cookieManager = new PersistentCookieManager();
        }
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // The persistent store is created only once per instance, even if init runs again.
        if(cookieStore == null){
            cookieStore = PersistentCookieStore.getInstance(context.getApplicationContext());
        }
        if (HttpUtils.cookieStore != null) {
            cookieManager = HttpUtils.cookieStore;
        }else{
            cookieManager =  new PersistentCookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        }
        return this;
    }


    public OkHttpClient.Builder newClientBuilder(String url) {
        if (appContext == null) {
            return null;
        }
        // Each call builds a fresh HttpClientBuilder, while the dispatcher and pool below are
        // shared by every client.
        apiBuilder = new HttpClientBuilder(appContext);
        return apiBuilder.createBuilder(url,AppConfig.isHttpDnsEnabled())
                .dispatcher(getDispatcher())
                .connectionPool(getConnectionPool())
                .sslSocketFactory(TlsTrustConfig.getInstance().getSocketFactory(),TlsTrustConfig.getInstance().getTrustManager())
                .hostnameVerifier(new CertHostnameVerifier(Uri.parse(url).getHost()))
                .cookieJar(new CookieJarAdapter(cookieManager));
    }

    public static synchronized NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    private static synchronized Dispatcher getDispatcher(){
        if(dispatcher == null){
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    public synchronized void addHeader(String key, String value){
        extraHeaders.put(key,value);
    }
    private static synchronized ConnectionPool getConnectionPool(){
        if(connectionPool == null){
            // Keeps up to 10 idle connections, each evicted after 3 minutes unused.
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }
}
