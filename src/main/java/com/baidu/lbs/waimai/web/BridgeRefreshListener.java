/*
 * Pull-to-refresh listener that does no reloading itself: each refresh gesture becomes a
 * page-refresh notification sent to the page through BridgeWebView's jsBridge.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BridgeRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    private BridgeWebView bridgeView;

    BridgeRefreshListener(BridgeWebView view) {
        bridgeView = view;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<WebView> refreshView) {
        bridgeView.jsBridge.notifyPageRefresh();
    }
}
