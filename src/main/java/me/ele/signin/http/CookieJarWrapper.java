/*
 * Adapts SDKCookieManager to OkHttp's cookie jar. Cookies from each response are turned into
 * strings and stored under the response URL, and before each request the manager's name=value
 * header for that URL is split back into Cookie objects. Exceptions in either direction are logged
 * and swallowed, so cookie trouble does not fail a call.
 */
package me.ele.signin.http;

import java.util.ArrayList;
import java.util.List;

import me.ele.signin.util.LogUtil;
import me.ele.signin.util.StringUtil;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarWrapper implements CookieJar {

    public static final String TAG = "CookieJarWrapper";
    private SDKCookieManager cookieManager;

    public CookieJarWrapper(SDKCookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        try {
            if (cookies != null && cookies.size() >= 0) {
                LogUtil.d(TAG, "saveFromResponse", toStrings(cookies).toString());
                // Each cookie is handed over in its toString form, which setCookie parses again
                // against the same URL.
                for (String cookie : toStrings(cookies)) {
                    cookieManager.setCookie(url.uri().toString(), cookie);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "saveFromResponse", "Exception");
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = null;
        try {
            cookies = parseCookies(url, cookieManager.getCookieHeader(url.uri().toString()));
        } catch (Exception e) {
            LogUtil.d(TAG, "saveFromResponse", "Exception");
        }
        // An empty list, not null, is returned when loading fails, since OkHttp expects a list.
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }

    private static List<String> toStrings(List<Cookie> cookies) {
        List<String> strings = new ArrayList<>();
        for (Cookie cookie : cookies) {
            strings.add(cookie.toString());
        }
        return strings;
    }

    /**
     * Splits a header such as a=1; b=2 on semicolons and parses each piece against url; pieces
     * that Cookie.parse rejects are dropped, and an empty header gives an empty list.
     */
    private static List<Cookie> parseCookies(HttpUrl url, String cookies) {
        List<Cookie> list = new ArrayList<>();
        if (StringUtil.isNotEmpty((CharSequence) cookies)) {
            String[] array = cookies.split(";");
            for (String cookieStr : array) {
                Cookie cookie = Cookie.parse(url, cookieStr);
                if (cookie != null) {
                    list.add(cookie);
                }
            }
        }
        return list;
    }
}
