/*
 * Stand-in for UC's web view core (com.uc.webview.export.WebView), which no registry serves. Like
 * UC's view it is a frame around a core view; here the core is the platform's
 * android.webkit.WebView, to which every call is handed on. The UC-typed clients and settings
 * beside it wrap the platform's.
 */
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView core;
    private WebSettings settings;
    private boolean destroyed;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        core = new android.webkit.WebView(context);
        addView(core, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view that draws the page. */
    public View getCoreView() {
        return core;
    }

    /** Kind of core all web views use: the platform's (2 would be UC's own, which is not here). */
    public static int getCoreType() {
        return 1;
    }

    /** Kind of core that draws: 2 would be UC's own core; the platform's is 1. */
    public int getCurrentViewCoreType() {
        return 1;
    }

    /** UC's extension API; there is none without UC's core. */
    public com.uc.webview.export.extension.UCExtension getUCExtension() {
        return null;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(core.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) { core.loadUrl(url); }
    public void loadUrl(String url, Map<String, String> headers) { core.loadUrl(url, headers); }
    public void loadData(String data, String mimeType, String encoding) { core.loadData(data, mimeType, encoding); }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void evaluateJavascript(String script, ValueCallback<String> callback) { core.evaluateJavascript(script, callback); }
    public String getUrl() { return core.getUrl(); }
    public String getOriginalUrl() { return core.getOriginalUrl(); }
    public String getTitle() { return core.getTitle(); }
    public void reload() { core.reload(); }
    public void stopLoading() { core.stopLoading(); }
    public boolean canGoBack() { return core.canGoBack(); }
    public void goBack() { core.goBack(); }
    public int getContentHeight() { return core.getContentHeight(); }
    @SuppressWarnings("deprecation")
    public float getScale() { return core.getScale(); }
    public void addJavascriptInterface(Object object, String name) { core.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { core.removeJavascriptInterface(name); }
    public void clearCache(boolean includeDiskFiles) { core.clearCache(includeDiskFiles); }
    @SuppressWarnings("deprecation")
    public void setVerticalScrollbarOverlay(boolean overlay) { core.setVerticalScrollbarOverlay(overlay); }
    public void onPause() { core.onPause(); }
    public void onResume() { core.onResume(); }

    public boolean isDestroied() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeView(core);
        core.destroy();
    }

    public void setDownloadListener(final DownloadListener listener) {
        core.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebViewClient(final WebViewClient client) {
        final WebView self = this;
        core.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(self, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(self, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(self, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(self, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(self, new SslErrorHandler(handler), error);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(self, new WebResourceRequest(request));
                return response == null ? null : response.toPlatform();
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        final WebView self = this;
        core.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int progress) {
                client.onProgressChanged(self, progress);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
                return client.onConsoleMessage(message);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(self, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(self, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return client.onJsPrompt(self, url, message, defaultValue, new JsPromptResult(result));
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return client.onShowFileChooser(self, callback, new WebChromeClient.FileChooserParams(params));
            }
        });
    }
}
