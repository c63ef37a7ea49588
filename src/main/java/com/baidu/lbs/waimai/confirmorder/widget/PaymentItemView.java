/*
 * Abstract base layout for one payment-method row, holding the Payment it shows; itemPayment stays
 * null until a subclass assigns it, and getItemPayment returns whatever was last assigned.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;

/**
 * 支付BaseView
 */
public abstract class PaymentItemView extends RelativeLayout {
    public PaymentItemView(Context context) {
        super(context);
    }

    public PaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected Payment itemPayment;

    public Payment getItemPayment() {
        return itemPayment;
    }
}
