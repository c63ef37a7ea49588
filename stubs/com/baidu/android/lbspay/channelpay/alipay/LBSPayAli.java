package com.baidu.android.lbspay.channelpay.alipay;

import android.content.Intent;

/**
 * Stand-in for the LBS pay SDK's Alipay channel (com.baidu.android.lbspay.channelpay.alipay),
 * which no registry serves. No Alipay authorization is ever pending here, so a return from Alipay
 * has nothing to finish.
 */
public class LBSPayAli {
    private static final LBSPayAli INSTANCE = new LBSPayAli();

    public static LBSPayAli getInstance() {
        return INSTANCE;
    }

    public void finishAuthPay(Intent intent) {
    }
}
