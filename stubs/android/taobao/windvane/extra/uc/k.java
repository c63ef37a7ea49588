package android.taobao.windvane.extra.uc;

import com.uc.webview.export.WebView;

/**
 * Stand-in for WindVane's client of UC's own view events (WindVane is served by no registry):
 * UC's core reports events such as a blank page (type 9) through it; without UC's core none come.
 */
public class k {

    protected android.taobao.windvane.webview.c webView;

    public k() {
    }

    public k(android.taobao.windvane.webview.c webView) {
        this.webView = webView;
    }

    public void onWebViewEvent(WebView view, int type, Object data) {
    }
}
