/*
 * Click listener that restarts loading by calling retry on the BridgeWebView it was given.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

final class BridgeRetryClickListener implements View.OnClickListener {
    private BridgeWebView bridgeView;

    BridgeRetryClickListener(BridgeWebView view) {
        bridgeView = view;
    }

    @Override
    public final void onClick(View v) {
        bridgeView.retry();
    }
}
