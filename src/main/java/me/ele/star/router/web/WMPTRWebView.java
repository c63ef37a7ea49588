/*
 * Adds pull-to-refresh to a web view and reuses a web view that WMWebViewPreLoader has already
 * built when one is ready, falling back to the parent's own creation otherwise.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import com.uc.webview.export.WebView;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshWebView;

public class WMPTRWebView extends PullToRefreshWebView {

    public WMPTRWebView(Context context) {
        super(context);
    }

    public WMPTRWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public WMPTRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WebView createWebView(Context context, AttributeSet attrs) {

        WebView webView = null;

        webView = WMWebViewPreLoader.getInstance().obtainWebView();

        // The preloaded view was built on a MutableContextWrapper around the session context, so
        // its base is switched to this host's context. It is then attached as the overscroll host
        // so pulling the page drives this refresh view.
        if (webView != null) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            ((WMWebViewPreLoader.InternalWebViewSDK9) webView).setPTRHost(this);
            Logger.log("webview preload");
            return webView;
        } else {
            Logger.log("webview default");
            return super.createWebView(context, attrs);
        }
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // The refreshable child is whatever createWebView returns, so the preloaded path also
        // applies here.
        return createWebView(context, attrs);
    }

}
