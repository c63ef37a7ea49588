/* Stand-in for UC's CookieManager (not served by any registry): hands on to the platform's cookie manager. */
package com.uc.webview.export;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();
    private static boolean acceptFileSchemeCookies;

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    /** The platform dropped file-scheme cookies; the wish is kept for callers that ask. */
    public static void setAcceptFileSchemeCookies(boolean accept) {
        acceptFileSchemeCookies = accept;
    }

    public static boolean allowFileSchemeCookies() {
        return acceptFileSchemeCookies;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(WebView view, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies((android.webkit.WebView) view.getCoreView(), accept);
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }
}
