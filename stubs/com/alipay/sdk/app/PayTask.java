package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app), which no registry serves.
 * Payments are not made here: every order answers unpaid, with status 6001 (not completed by
 * the user) in the SDK's "resultStatus={..};result={..};memo={..}" form.
 */
public class PayTask {
    /** The SDK's status of a payment the user did not complete. */
    public static final String STATUS_NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_NOT_PAID + "};result={};memo={unpaid}";
    }
}
