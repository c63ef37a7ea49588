/*
 * Handles an Alipay payment result on the handler's thread and maps the returned status to toasts
 * and to the caller's PayResultCallback. AlipayThread posts what 1 with an AlipayResult; what 2
 * only shows a toast built from msg.obj. The callback, order parameters and activity are all read
 * from the owning AlipayThread, and each callback call is skipped when the callback is null.
 */
package com.baidu.lbs.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.AlipayResult;
import me.ele.pay.thirdparty.PayResult2;

import de.greenrobot.event.EventBus;

final class AlipayResultHandler extends Handler {

    private AlipayThread payThread;

    AlipayResultHandler(AlipayThread payThread) {
        this.payThread = payThread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A what-1 message with a null obj is ignored, so no callback fires.
                if (null != msg.obj) {
                    AlipayResult res = (AlipayResult) msg.obj;
                    PayResult2 payResult = new PayResult2(res.getResult());
                    {
                        String resultStatus = payResult.getResultStatus();
                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            EventBus.getDefault().post(
                                    new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
                            if (payThread.payCallback != null) {
                                payThread.payCallback
                                        .onPaySuccess(payThread.orderParams);
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 only shows a toast; no callback method is called on this
                            // path.
                            Toast.makeText(payThread.activity, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // Status 6001 reports onPayFailed without any toast.
                            if (payThread.payCallback != null) {
                                payThread.payCallback
                                        .onPayFailed(payThread.orderParams);
                            }
                        } else {
                            // Any other status, including a null one, shows the SDK memo and
                            // reports onPayCancelled.
                            Toast.makeText(payThread.activity,
                                    payResult.getMemo(), Toast.LENGTH_SHORT)
                                    .show();
                            if (payThread.payCallback != null) {
                                payThread.payCallback
                                        .onPayCancelled(payThread.orderParams);
                            }
                        }
                    }
                }
                break;
            case 2:
                // msg.obj is joined as text, so a null obj shows as "null".
                Toast.makeText(payThread.activity, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
