/*
 * Click handler that closes the given ConfirmDialog and then reports failure to the page by
 * calling the named JavaScript callback on the stored WebView with BridgeJsonHelper's fail
 * response.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;
import android.webkit.WebView;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class DialogDismissRetryClickListener
        implements View.OnClickListener {
    private ConfirmDialog dialog;
    /**
     * Name of the page-side callback that receives the failure result.
     */
    private String callbackName;
    private WebView webView;

    DialogDismissRetryClickListener(ConfirmDialog dialog,
                                                String callback, WebView wv) {
        this.dialog = dialog;
        callbackName = callback;
        webView = wv;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissDialog();
        BridgeJsonHelper.notifyCallback(callbackName,
                BridgeJsonHelper.failResponse(), webView);
    }
}
