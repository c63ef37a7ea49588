/*
 * Pull-to-refresh WebView wrapper whose inner WebView comes from WMWebViewPreLoader when an idle
 * preloaded one is available, and otherwise from the superclass.
 */
package com.rallavik.router.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.waimai.comuilib.log.WMLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.uc.webview.export.WebView;

/**
 * 封装WebView预加载
 */
public class WMPTRWebView extends PullToRefreshWebView {
	public WMPTRWebView(Context context) {
		super(context);
	}

	public WMPTRWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WMPTRWebView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return a(context, attrs);
	}

	@Override
	protected WebView a(Context context, AttributeSet attrs) {
		// Null when the preloader is disabled or has no idle view.
		WebView webview = WMWebViewPreLoader.getInstance().acquire();
		if (webview != null) {
			// Both casts hold for preloaded views, because PreloadedWebView builds each one as an
			// InternalWebViewSDK9 over a MutableContextWrapper. Its base is switched here from the
			// application context to this view's context.
			MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webview.getContext();
			mutableContextWrapper.setBaseContext(context);
			WMWebViewPreLoader.InternalWebViewSDK9 sdk9 = (WMWebViewPreLoader.InternalWebViewSDK9) webview;
			// Lets the view forward its overscroll to this pull-to-refresh host.
			sdk9.setPTRHost(this);
            WMLog.e("webview preload");
		} else {
		    WMLog.e("webview default");
			webview = super.a(context, attrs);
		}
		return webview;
	}

}
