/*
 * Receives the intent that comes back from an Alipay app jump, hands it to the LBS pay Alipay
 * handler, and closes at once.
 */
package com.baidu.lbs.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.lbspay.channelpay.alipay.LBSPayAli;

/**
 * app跳转回调处理
 */
public class AliPayEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LBSPayAli.getInstance().finishAuthPay(AliPayEntryActivity.this.getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This path covers an instance that is already running, so the handler gets the new intent
        // rather than the one the activity was first created with.
        LBSPayAli.getInstance().finishAuthPay(intent);
        finish();
    }

}
