/*
 * Abstract PaymentItemView that adds a factory method building a payment row from a Payment, an
 * invalid flag and a click listener.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.ele.star.order.paymethod.Payment;

public abstract class ClickItemView extends PaymentItemView {

    public ClickItemView(Context context) {
        super(context);
    }

    public ClickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Subclasses decide how the invalid flag and the listener shape the returned view.
     */
    public abstract PaymentItemView createPaymentItemView(Payment payment, boolean invalid, View.OnClickListener listener);
}
