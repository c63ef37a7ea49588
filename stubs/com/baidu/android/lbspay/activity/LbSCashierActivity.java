package com.baidu.android.lbspay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.android.lbspay.LBSPayBack;

/**
 * Stand-in for the LBS pay SDK's cashier screen (com.baidu.android.lbspay.activity), which no
 * registry serves. No payment is made: it answers the order as failed (unpaid) and closes.
 */
public class LbSCashierActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LBSPayBack payBack = BaiduLBSPay.getInstance().getCallBack();
        if (payBack != null) {
            payBack.onPayResult(BaiduLBSPay.STATE_CODE_FAILD, "unpaid");
        }
        finish();
    }
}
