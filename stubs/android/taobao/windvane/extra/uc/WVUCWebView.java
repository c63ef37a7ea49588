/*
 * Stand-in for WindVane's UC web view (android.taobao.windvane.extra.uc.WVUCWebView; WindVane is
 * not served by any registry): a UC web view (here over the platform's core) with WindVane's
 * default clients, scripts injected at each page start, the current url, and the WindVane
 * plugins that its pages call (see o).
 */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

public class WVUCWebView extends WebView implements android.taobao.windvane.webview.c {

    private final List<String> earlyScripts = new ArrayList<>();
    private final java.util.Map<String, Object> jsObjects = new java.util.HashMap<>();
    private String currentUrl;
    private String dataOnActive;
    private String bizCode;
    private android.taobao.windvane.jsbridge.n plugins;
    protected Context context;

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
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

    /** The business the view loads pages for. */
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void coreDestroy() {
        destroy();
    }

    @Override
    public boolean _post(Runnable action) {
        return post(action);
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Dispatches a DOM event of that name on the page's document, with params as its detail. */
    @Override
    public void fireEvent(String event, String params) {
        evaluateJavascript("document.dispatchEvent(new CustomEvent(" + org.json.JSONObject.quote(event)
                + ", {detail: " + (params == null || params.isEmpty() ? "{}" : params) + "}));");
    }

    @Override
    public String getDataOnActive() {
        return dataOnActive;
    }

    @Override
    public void setDataOnActive(String data) {
        dataOnActive = data;
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void clearCache() {
        clearCache(true);
    }

    /** The WindVane plugins of this view, made on their first call from the page. */
    android.taobao.windvane.jsbridge.n plugins() {
        if (plugins == null) {
            plugins = new android.taobao.windvane.jsbridge.n(getContext(), this);
        }
        return plugins;
    }

    /** Hands a plugin's answer to the page's WindVane script: fn is onSuccess or onFailure. */
    void answer(final String fn, String token, String json) {
        final String script = "window.WindVane&&window.WindVane." + fn + "(" + org.json.JSONObject.quote(token)
                + "," + org.json.JSONObject.quote(json == null ? "{}" : json) + ");";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    public void addJsObject(String key, Object object) {
        jsObjects.put(key, object);
        addJavascriptInterface(object, key);
    }

    @Override
    public Object getJsObject(String key) {
        return jsObjects.get(key);
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setWebChromeClient(com.uc.webview.export.WebChromeClient client) {
        if (client instanceof o) {
            ((o) client).mWebView = this;
        }
        super.setWebChromeClient(client);
    }
}
