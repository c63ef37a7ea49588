/*
 * Adapts java.net.URI-based cookie calls to an okhttp3 PersistentCookieStore: loadCookies and
 * storeCookies convert the URI with HttpUrl.get and then read or write the store under that URL's
 * host. A CookiePolicy is kept and can be replaced, and the store reference is public, set by the
 * constructor or by direct assignment.
 */
package me.ele.star.waimaihostutils.cookie;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie管理，通过PersistentCookieStore进行Cookie的持久化
 */
public class PersistentCookieManager {

    /**
     * Response header names for Set-Cookie and Set-Cookie2.
     */
    public final static String SET_COOKIE_HEADER = "Set-cookie";
    public  final static  String SET_COOKIE2_HEADER = "Set-cookie2";

    public PersistentCookieStore cookieStore;
    public CookiePolicy cookiePolicy;

    /**
     * Leaves cookieStore null, so it must be assigned before loadCookies or storeCookies is
     * called.
     */
    public PersistentCookieManager() {
        this(null, null);
        InstantFixClassMap.get(3260, 21182);
    }

    public PersistentCookieManager(PersistentCookieStore store,CookiePolicy cookiePolicy){
        InstantFixClassMap.get(3260, 21183);
        this.cookieStore = store;
        // use ACCEPT_ORIGINAL_SERVER in case if CookiePolicy was not specified.
        this.cookiePolicy = cookiePolicy==null ? CookiePolicy.ACCEPT_ORIGINAL_SERVER : cookiePolicy;
    }

    public List<Cookie> loadCookies(URI uri) throws IOException {
        IncrementalChange change = InstantFixClassMap.get(3260, 21184);
        if (change != null) {
            return (List<Cookie>) change._access$dispatch(21184, this, uri);
        }
        if (uri == null)
            throw new IllegalArgumentException();
        // Returns the store's list for the host, which may also hold the shared extra cookie that
        // PersistentCookieStore.get appends.
        return cookieStore.get(HttpUrl.get(uri));
    }

    public void storeCookies(URI uri, List<Cookie> cookies) throws IOException {
        IncrementalChange change = InstantFixClassMap.get(3260, 21185);
        if (change != null) {
            change._access$dispatch(21185, this, uri, cookies);
            return;
        }
        if (uri == null || cookies == null)
            throw new IllegalArgumentException();

       // Each cookie is added under the URI's host; an empty list stores nothing.
       for (Cookie Cookie:cookies){
           cookieStore.add(HttpUrl.get(uri),Cookie);
       }
    }

    public void setCookiePolicy(CookiePolicy cookiePolicy) {
        IncrementalChange change = InstantFixClassMap.get(3260, 21186);
        if (change != null) {
            change._access$dispatch(21186, this, cookiePolicy);
            return;
        }
        // A null policy is ignored and the current one is kept.
        if (cookiePolicy != null)
            this.cookiePolicy = cookiePolicy;
    }
}
