package com.baidu.wallet.api;

import android.app.Activity;
import android.content.Context;

import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.PayCallBack;

import java.util.Map;

/**
 * Stand-in for the wallet SDK's entry point (com.baidu.wallet.api), which no registry serves. The
 * wallet itself is not rebuilt: it keeps the app's listener and answers login questions from it;
 * opening the wallet hands the page to the listener. A payment is not made: it answers unpaid
 * (failed), unless a test has set the next answer.
 */
public final class BaiduWallet {
    private static final BaiduWallet INSTANCE = new BaiduWallet();
    private IWalletListener listener;
    private Context context;
    private String channel;
    /** PayCallBack status of a failed payment, the answer of this stand-in. */
    public static final int PAY_STATUS_FAILED = 2;
    private static int nextPayStatus = PAY_STATUS_FAILED;

    private BaiduWallet() {
    }

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public void initWallet(IWalletListener walletListener, Context ctx, String appChannel) {
        listener = walletListener;
        context = ctx.getApplicationContext();
        channel = appChannel;
    }

    public boolean isLogin() {
        return listener != null && listener.isLogin();
    }

    public int getLoginType() {
        return listener != null ? listener.getLoginType() : 0;
    }

    public String getLoginToken() {
        return listener != null ? listener.getLoginToken() : null;
    }

    public void startWallet(Context ctx) {
    }

    public void accessWalletEntry(Context ctx, String entry) {
    }

    public void doPay(Activity activity, String order, PayCallBack callBack, Map<String, String> loginData) {
        int status = nextPayStatus;
        nextPayStatus = PAY_STATUS_FAILED;
        if (callBack != null) {
            callBack.onPayResult(status, status == 0 ? "paid" : "unpaid");
        }
    }

    /**
     * No card is bound: the binding answers failed.
     */
    public void doBind(Context ctx, BindBack bindBack, Map bindParams) {
        if (bindBack != null) {
            bindBack.onBindResult(PAY_STATUS_FAILED, "unbound");
        }
    }

    /**
     * For tests only: the status that the next doPay answers with (0 paid, 2 failed).
     */
    public static void setNextPayStatusForTest(int status) {
        nextPayStatus = status;
    }
}
