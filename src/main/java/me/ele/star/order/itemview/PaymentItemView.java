/*
 * Abstract layout base for one payment-method row; subclasses store the bound Payment in the
 * public field, and callers read it back through getPayment.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import me.ele.star.order.paymethod.Payment;

/**
 * 支付方式子布局
 */
public abstract class PaymentItemView extends RelativeLayout {

    public Payment payment;

    public PaymentItemView(Context context) {
        super(context);
    }

    public PaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Payment getPayment() {
        return payment;
    }
}
