package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for WindVane's JS bridge: the base of a plugin that pages call by name. The bridge makes
 * one instance per web view and hands it each call's action, JSON parameters and callback.
 */
public abstract class e {

    protected Context mContext;

    protected android.taobao.windvane.webview.c mWebView;

    public void initialize(Context context, android.taobao.windvane.webview.c webView, Object param, String pluginName) {
        mContext = context;
        mWebView = webView;
    }

    /** Runs one action; false when the plugin has no such action. */
    protected abstract boolean execute(String action, String params, h callback);

    boolean run(String action, String params, h callback) {
        return execute(action, params, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
