/*
 * Click handler that first dismisses the confirm dialog and then sends status 1 to the page's
 * callback, so each click reports success.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;
import android.webkit.WebView;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class DialogClickListener implements View.OnClickListener {
    private String callbackName;
    private ConfirmDialog dialog;
    private WebView webView;

    DialogClickListener(ConfirmDialog dialog, String callbackName, WebView webView) {
        this.dialog = dialog;
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.successResponse(), webView);
    }
}
