/*
 * Click handler that calls the page's resume callback with an empty argument on the wrapped web
 * screen and changes nothing else.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {

    private WMWebView webView;
    
    CallbackClickListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onClick(View view) {
        webView.callJs(WMWebView.resumeCallbackName, "");
    }

}
