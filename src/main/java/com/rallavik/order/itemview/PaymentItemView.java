/*
 * Abstract relative-layout base for payment rows. It holds only the Payment that subclasses assign
 * when bound, so getPayment returns null until a bind.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rallavik.order.paymethod.Payment;

public abstract class PaymentItemView extends RelativeLayout {

    protected Payment payment;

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
