/*
 * Stand-in for WindVane's UC web view (android.taobao.windvane.extra.uc.WVUCWebView; WindVane is
 * not served by any registry): a UC web view (here over the platform's core) with WindVane's
 * default clients, scripts injected at each page start, and the current url.
 */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

public class WVUCWebView extends WebView {

    private final List<String> earlyScripts = new ArrayList<>();
    private String currentUrl;

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new p(context));
        setWebChromeClient(new o(context));
    }

    /** Whether UC's own core is in use; without it the platform's core draws. */
    public static boolean getUCSDKSupport() {
        return false;
    }

    /** Runs the script in every page as it starts, before the page's own scripts finish. */
    public void injectJsEarly(String script) {
        if (script != null && !earlyScripts.contains(script)) {
            earlyScripts.add(script);
        }
    }

    public String getCurrentUrl() {
        return currentUrl != null ? currentUrl : getUrl();
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = url;
        super.loadUrl(url);
    }

    /** Called by the clients when a page starts: notes its url and runs the early scripts. */
    void pageStarted(String url, Bitmap favicon) {
        currentUrl = url;
        for (String script : earlyScripts) {
            evaluateJavascript(script, null);
        }
    }
}
