/*
 * Starts a UnionPay payment for a channel pay request. Each pay overload runs the base setup, then
 * reads the transaction number tn from the pay data. Only when an activity and a non-empty tn are
 * present does it hand tn to UPPayAssistEx, with mode 00 when the debug environment is ONLINE and
 * 01 otherwise.
 */
package com.baidu.android.lbspay.channelpay.union;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.android.lbspay.channelpay.AbstractChannelPay;
import com.baidu.android.lbspay.channelpay.PayDataBean;
import com.baidu.android.lbspay.network.GetPayContent;
import com.baidu.apollon.utils.LogUtil;
import com.baidu.wallet.core.DebugConfig;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class ChannelUnionaPay extends AbstractChannelPay {

    /**
     * lastActivity is used only for the null check and the environment lookup, while the UnionPay
     * screen is launched from payActivity. super receives the two-argument form.
     */
    @Override
    public void pay(Activity lastActivity, Activity payActivity,
            GetPayContent payContent) {
        super.pay(lastActivity, payContent);
        PayDataBean payData = getPayData(payContent);
        // Starting from an empty string lets a null payData fall through the isEmpty check, so
        // nothing is launched.
        String tn = "";
        if (payData != null) {
            tn = payData.tn;
        }
        if (lastActivity != null && !TextUtils.isEmpty(tn)) {
            String mode = "";
            // Any environment other than exactly ONLINE, including null, selects test mode 01.
            if ("ONLINE".equals(DebugConfig.getInstance(lastActivity).getEnvironment())) {
                mode = "00";// 00 表示生产环境、01
                            // 表示测试环境
            } else {
                mode = "01";
            }
            LogUtil.d("银联环境：" + mode);
            UPPayAssistEx.startPayByJAR(payActivity, PayActivity.class, null, null, tn,
                    mode);

        }
    }

    @Override
    public void pay(Activity activity, GetPayContent payContent) {
        super.pay(activity, payContent);
        PayDataBean payData = getPayData(payContent);
        String tn = "";
        if (payData != null) {
            tn = payData.tn;
        }
        if (activity != null && !TextUtils.isEmpty(tn)) {
            String mode = "";
            if ("ONLINE".equals(DebugConfig.getInstance(activity).getEnvironment())) {
                mode = "00";// 00 表示生产环境、01
                            // 表示测试环境
            } else {
                mode = "01";
            }
            LogUtil.d("银联环境：" + mode);
            UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);

        }
    }

    /**
     * Channel id 128 is reported to callers for this UnionPay channel.
     */
    @Override
    public int getChannelId() {
        return 128;
    }

}
