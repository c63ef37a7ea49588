package android.taobao.windvane.webview;

import android.webkit.WebView;

/**
 * Stand-in for WindVane's page hook (the WindVane SDK is served by no registry) that the app calls
 * when a page has finished loading. Without the SDK's JS bridge there is nothing to attach to the
 * page, so it does nothing.
 */
public final class h {
    private h() {
    }

    public static void a(WebView webView) {
    }
}
