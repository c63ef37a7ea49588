/*
 * Thin wrapper over the WebView CookieManager that picks the persistence call by Android release.
 * Before Lollipop, writes are flushed through a CookieSyncManager made in the constructor; from
 * Lollipop on they go through CookieManager.flush, and the sync manager is left null.
 */
package me.ele.signin.http;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

@SuppressWarnings("deprecation")
final class WebCookieManager {
    private final CookieManager cookieManager;
    private final CookieSyncManager syncManager;


    WebCookieManager(Context context) {
        this.cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            syncManager = CookieSyncManager.createInstance(context);
        } else {
            syncManager = null;
        }
    }

    void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    void setCookie(String url, String cookie) {
        cookieManager.setCookie(url, cookie);
    }

    void removeAllCookies() {
        cookieManager.removeAllCookie();
    }

    /**
     * syncManager is only touched on the same pre-Lollipop branch that created it, so its null
     * value is never used.
     */
    void flushCookies() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            syncManager.sync();
        } else {
            cookieManager.flush();
        }
    }
}
