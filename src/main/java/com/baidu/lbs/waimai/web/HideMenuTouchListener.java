/*
 * Touch handler that hides the share panel when it exists and is visible. It returns true for
 * every event, so the touched view's own touch handling never runs.
 */
package com.baidu.lbs.waimai.web;

import android.view.MotionEvent;
import android.view.View;

final class HideMenuTouchListener implements View.OnTouchListener {

    private WMWebView webView;
    
    HideMenuTouchListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        
        if (null != webView.wxShareLayout) {
            if (webView.wxShareLayout.getVisibility() == android.view.View.VISIBLE) {
                webView.wxShareLayout.setVisibility(android.view.View.GONE);
            }
        }
        return true;
    }
}
