/*
 * Implements the WindVane view interface c with no rendering. Loading, refreshing, script
 * evaluation, events, loading views and caches all do nothing. The URL, Context and View come from
 * a ViewHost, while the user agent and dataOnActive are kept in fields. detach drops the host,
 * after which the URL and Context fall back to fixed defaults.
 */
package com.taobao.windmill.rt.web.module.compat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.taobao.windmill.rt.util.RuntimeEnv;

import app.network.ViewHost;

public class DummyWebView implements android.taobao.windvane.webview.c {

    private static final String    TAG       = "DummyWebView";

    private        String          userAgent;
    private        ViewHost        host;
    private        String          dataOnActive = null;

    public DummyWebView(ViewHost host) {
        this.host = host;
        // Computed once here; only setUserAgentString changes it afterwards.
        this.userAgent = buildUserAgent();
    }

    /**
     * Appends an AliApp(name/version) segment only when both values are non-empty, a TTID segment
     * when b() is non-empty, and always the WindVane suffix; with all three empty the result is "
     * WindVane/8.5.0", including the leading space.
     */
    private static String buildUserAgent() {
        StringBuilder builder = new StringBuilder();
        String name = android.taobao.windvane.config.a.a().h();
        String version = android.taobao.windvane.config.a.a().i();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version)) {
            builder.append(" AliApp(").append(name).append("/").append(version).append(")");
        }

        if (!TextUtils.isEmpty(android.taobao.windvane.config.a.a().b())) {
            builder.append(" TTID/").append(android.taobao.windvane.config.a.a().b());
        }

        builder.append(" WindVane/8.5.0");
        return builder.toString();
    }

    @Override
    public boolean _post(Runnable action) {
        // Returns false and never runs the action.
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // nothing
    }

    @Override
    public void refresh() {
        // nothing
    }

    @Override
    public String getUrl() {
        // After detach, or when built with a null host, this returns the literal "DummyWebView".
        return host == null ? "DummyWebView" : host.getPageUrl();
    }

    @Override
    public void evaluateJavascript(String script) {
        // nothing
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> valueCallback) {
        // nothing
    }

    @Override
    public boolean back() {
        // Returns false, reporting that no back navigation happened.
        return false;
    }

    @Override
    public void fireEvent(String event, String params) {
    }

    @Override
    public String getDataOnActive() {
        return dataOnActive;
    }

    @Override
    public void setDataOnActive(String data) {
        this.dataOnActive = data;
    }

    public View getView() {
        return host.getView();
    }

    @Override
    public void showLoadingView() {
        // nothing
    }

    @Override
    public void hideLoadingView() {
        // nothing
    }

    @Override
    public void clearCache() {
        // nothing
    }

    public void addJsObject(String key, Object object) {
        // nothing
    }

    @Override
    public Object getJsObject(String key) {
        // No JS objects are stored, so every key yields null.
        return null;
    }

    public Context _getContext() {
        // Without a host, the application context is returned.
        return host == null ? RuntimeEnv.getApplication() : host.getContext();
    }

    @Override
    public Context getContext() {
        return _getContext();
    }

    public String getUserAgentString() {
        return userAgent;
    }

    @Override
    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Clears the host, so later getUrl and getContext calls use their fallback values.
     */
    public void detach() {
        this.host = null;
    }
}
