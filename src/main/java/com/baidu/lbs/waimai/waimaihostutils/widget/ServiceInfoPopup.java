/*
 * Shows one WebView in a full-screen popup; setUrl only stores the address, and the page loads
 * when load or loadPage is called.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

/**
 * 规则说明弹窗：在弹出层中打开setUrl给出的说明页，点击外部关闭。
 */
public class ServiceInfoPopup extends PopupWindow {
    private final WebView webView;
    private String url;

    public ServiceInfoPopup(Context context) {
        super(context);
        webView = new WebView(context);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void load() {
        // Before any setUrl the call does nothing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void loadPage() {
        load();
    }
}
