/*
 * WindVane event client for the UC WebView that watches only events of type 9. For those it finds
 * a URL, first from the view and then from WVUCWebView's current URL, and passes it to the
 * registered listener with the data and a fixed error code. Any Throwable raised inside is
 * swallowed.
 */
package com.taobao.windmill.rt.web.module.compat;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.k;
import android.text.TextUtils;

import com.uc.webview.export.WebView;

/**
 * UCLib的WebViewclient
 */
public class UcWebViewEventAdapter extends k {
    /**
     * Leaves webView null; only the other constructor passes a view to the superclass and keeps
     * it.
     */
    public UcWebViewEventAdapter(){}

    android.taobao.windvane.webview.c webView = null;

    public UcWebViewEventAdapter(android.taobao.windvane.webview.c wvWebView) {
        super(wvWebView);
        webView = wvWebView;
    }

    /**
     * Sent as the errorCode argument with every event this adapter forwards.
     */
    private static final String ERROR_CODE = "-9601";
    private ViewEventListener listener;

    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    public interface ViewEventListener {
        public void onViewEvent(String url, Object message, String errorCode);
    }

    /**
     * ucWebview 回调的错误码
     */
    @Override
    public void onWebViewEvent(WebView view, int type, Object data) {
        try {
            // Every other event type is ignored.
            if (type == 9) {
                String url = view.getUrl();
                // When getUrl is empty, the listener is only called if the view is a WVUCWebView
                // whose current URL is non-empty; otherwise the event is dropped.
                if (TextUtils.isEmpty(url)) {
                    if (view instanceof WVUCWebView) {
                        url = ((WVUCWebView) view).getCurrentUrl();
                        if (!TextUtils.isEmpty(url)) {
                            if (listener != null) {
                                listener.onViewEvent(url, data, ERROR_CODE);
                            }
                        }
                    }
                } else {
                    // Any Throwable from this call, including one from the listener itself, ends
                    // up in the catch below.
                    listener.onViewEvent(url, data, ERROR_CODE);
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
