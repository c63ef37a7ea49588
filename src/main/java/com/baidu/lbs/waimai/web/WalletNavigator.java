/*
 * Callback whose onStart opens the wallet screen through the wallet SDK's singleton with the
 * stored context; onDone is empty and does nothing.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.wallet.api.BaiduWallet;

final class WalletNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    WalletNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        BaiduWallet.getInstance().startWallet(context);
    }

    @Override
    public final void onDone() {
    }
}
