/*
 * Starts CMB payments by opening WebPayActivity on the given URL, then turns its result into
 * either a PayStatusListener call or a PayEventBus event. The singleton keeps at most one pending
 * listener: startPayWithCallback stores it, startPay clears it, and onResult uses it and then
 * clears it. The most recent start therefore decides where the next result goes.
 */
package me.ele.pay.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.network.PayStatusDispatcher;
import app.network.PayStatusListener;

import me.ele.pay.PayEventBus;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayResultCodes;

public class CmbPay implements PayProvider, PayResultHandler {

    private PayStatusListener callback;

    private CmbPay() {
    }

    public static CmbPay getInstance() {
        return INSTANCE;
    }

    private static final CmbPay INSTANCE = new CmbPay();

    @Override
    public void startPayWithCallback(Activity context, String payMethod, String payInfo, String payData, PayStatusListener payCallback) {
        if (TextUtils.isEmpty(payData)) {
            // The failure is tracked under CMB_PAY whatever payMethod was passed, and it is
            // reported as status zero with both codes "0".
            PayTracker.trackFailure(PayMethod.CMB_PAY.name(), payData, "请切换其他支付方式重试");
            PayStatusDispatcher.dispatchStatusZero(payCallback, "0", "0", "请切换其他支付方式重试");
        } else {
            // The listener is stored before the screen opens so onResult can find it; a later
            // start replaces any listener still waiting.
            callback = payCallback;
            context.startActivity(new Intent(context, WebPayActivity.class)
                .putExtra("payMethod", PayMethod.CMB_PAY.name())
                .putExtra("url", payData));
        }
    }

    @Override
    public void startPay(Activity context, String payMethod, String payInfo, String payData) {
        callback = null;
        if (TextUtils.isEmpty(payData)) {
            PayTracker.trackFailure(PayMethod.CMB_PAY.name(), payData, "请切换其他支付方式重试");
            PayEventBus.payFail(new PayResultCodes() {

                @Override
                public String getCode() {
                    return "2005";
                }

                @Override
                public String getMessage() {
                    return "请切换其他支付方式重试";
                }
            });
        } else {
            context.startActivity(new Intent(context, WebPayActivity.class)
                .putExtra("payMethod", PayMethod.CMB_PAY.name())
                .putExtra("url", payData));
        }
    }

    @Override
    public void onResult(boolean success, PayMethod payMethod) {
        if (success) {
            if (callback != null) {
                PayStatusDispatcher.dispatchStatusTwo(callback, "1", "1", "支付成功");
            } else {
                PayEventBus.paySucceed(payMethod);
            }
        } else {
            if (callback != null) {
                PayStatusDispatcher.dispatchStatusZero(callback, "2", "2", "支付取消");
            } else {
                PayEventBus.payCancel();
            }
        }
        // Clearing the field means each stored listener hears at most one result.
        callback = null;
    }
}
