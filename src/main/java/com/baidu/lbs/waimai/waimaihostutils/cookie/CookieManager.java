/*
 * Exposes the persistent cookie manager's store and load operations under the names put and get,
 * working on OkHttp cookies per URI.
 */
package com.baidu.lbs.waimai.waimaihostutils.cookie;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.List;

import me.ele.star.waimaihostutils.cookie.PersistentCookieManager;
import okhttp3.Cookie;

/**
 * The cookie manager of the host's HTTP tasks: the PersistentCookieManager with put/get.
 */
public class CookieManager extends PersistentCookieManager {

    public CookieManager() {
        super();
    }

    /**
     * Passes the store and policy straight to the superclass, whose policy decides which cookies
     * are accepted.
     */
    public CookieManager(PersistentCookieStore store, CookiePolicy cookiePolicy) {
        super(store, cookiePolicy);
    }

    public void put(URI uri, List<Cookie> cookies) throws IOException {
        storeCookies(uri, cookies);
    }

    public List<Cookie> get(URI uri) throws IOException {
        return loadCookies(uri);
    }
}
