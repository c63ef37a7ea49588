/*
 * Abstract base for payment rows that carry an on/off switch, letting one payment be combined with
 * another. Subclasses build their row with createItemView and report toggles through
 * OnPaymentSwitchListener. applySwitchState is shared logic that sets a SlipButton from two
 * payments.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.paymethod.PaymentChannel;
import com.rallavik.order.paymethod.PaymentUtils;
import com.rallavik.order.view.SlipButton;

public abstract class SwitchItemView extends PaymentItemView {

    public SwitchItemView(Context context) {
        super(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract PaymentItemView createItemView(PaymentChannel channel, Payment payment,
            OnPaymentSwitchListener listener);

    public abstract void setOnPaymentSwitchListener(OnPaymentSwitchListener listener);

    /**
     * Sets the switch state of the button when the second payment can be combined with the first one.
     * Returns whether the state was applied.
     */
    public boolean applySwitchState(SlipButton button, Payment payment, Payment payment2) {
        boolean handled = false;
        // All three checks must pass, otherwise the button is left untouched and false is
        // returned. Inside, the button shows on only when payment2 reports it is switched with
        // payment.
        if (PaymentUtils.isSwitchPayment(payment2) && PaymentUtils.isSwitchAvailable(payment2) && payment.canSwitch()) {
            if (payment2 == null) {
                button.setSwitchState(false, false);
            } else {
                button.setSwitchState(payment2.isSwitchedWith(payment), false);
            }
            handled = true;
        }
        return handled;
    }

    public interface OnPaymentSwitchListener {
        void onSwitchChanged(boolean checked, Payment switchButton, Payment payment);
    }

}
