/*
 * Wallet payment callback for ZaoCanWebView: success reloads the page, while cancellation and
 * failure only show a toast on the host's context and leave the page as it is.
 */
package com.baidu.lbs.waimai.web;

import java.util.Hashtable;

import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ZaoCanPayResultListener
        implements WalletPayer.PayResultCallback {
    private ZaoCanWebView host;

    ZaoCanPayResultListener(ZaoCanWebView webView) {
        host = webView;
    }

    @Override
    public final void onPaySuccess(Hashtable<String, Object> hashtable) {
        host.reloadPage();
    }

    @Override
    public final void onPayCancelled(Hashtable<String, Object> hashtable) {
        new MessageToast(host.context, "支付取消").showToast();
    }

    @Override
    public final void onPayFailed(Hashtable<String, Object> hashtable) {
        new MessageToast(host.context, "支付失败").showToast();
    }
}
