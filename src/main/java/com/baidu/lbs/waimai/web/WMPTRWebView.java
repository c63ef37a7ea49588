/*
 * A pull-to-refresh WebView wrapper that reuses a WebView from WMWebViewPreLoader when one is
 * available and otherwise builds a new one through the library.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.waimai.comuilib.log.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class WMPTRWebView extends PullToRefreshWebView {

    // ***************************************************************
    // Constructors
    // ***************************************************************

    public WMPTRWebView(Context context) {
        super(context);
    }

    public WMPTRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WMPTRWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    /*
     * Create Refreshable View: 优先使用预加载的WebView
     */
    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
    	// A preloaded view has its base context switched to this view's context and is linked back
    	// to this host. Its context must be a MutableContextWrapper and the view an
    	// InternalWebViewSDK9, or the casts throw ClassCastException.
    	WebView webView = WMWebViewPreLoader.getInstance().takeWebView();
    	if (webView == null) {
    		LogUtil.info("webview default");
    	    webView = super.createRefreshableView(context, attrs);
    	} else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            ((WMWebViewPreLoader.InternalWebViewSDK9) webView).setPTRHost(this);
            LogUtil.info("webview preload");
    	}
        return webView;
    }
}
