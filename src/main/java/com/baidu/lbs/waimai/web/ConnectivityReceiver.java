package com.baidu.lbs.waimai.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;

/**
 * While the online service page is open, a lost connection calls the page's network error action
 * (its "netErrAct").
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private WMWebView webView;

    ConnectivityReceiver(WMWebView v) {
        webView = v;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!NetworkStatsUtil.isNetWorkAvaliable(context)) {
            webView.callJs(WMWebView.closeCallbackName, "");
        }
    }
}
