package com.baidu.android.lbspay.view;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.android.lbspay.CashierData;
import com.baidu.android.lbspay.LBSPayBack;

/**
 * Stand-in for the LBS pay SDK's third-party pay channel (com.baidu.android.lbspay.view), which no
 * registry serves. No channel is reached: each payment answers failed (unpaid).
 */
public class PayChannelController {

    public interface GetPayOrderListener {
        void onGetPayOrder(String payOrder);
    }

    public PayChannelController(Activity activity, Object channel) {
    }

    public void doDirectCallThirdPay(GetPayOrderListener listener, CashierData cashierData, String params) {
        answerUnpaid();
    }

    public void getUnionPayResult(Bundle bundle) {
        answerUnpaid();
    }

    private static void answerUnpaid() {
        LBSPayBack payBack = BaiduLBSPay.getInstance().getCallBack();
        if (payBack != null) {
            payBack.onPayResult(BaiduLBSPay.STATE_CODE_FAILD, "unpaid");
        }
    }
}
