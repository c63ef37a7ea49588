/*
 * Abstract base for payment item views that carry an on/off switch. Subclasses supply the switch
 * listener and build item views. applySwitchState holds the shared rule for setting a SlipButton
 * from a candidate payment and the currently chosen base payment. PaymentSwitchListener reports a
 * switch together with the payment opened and the one closed.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.paymethod.CompositePayment;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.order.view.SlipButton;

public abstract class SwitchItemView extends PaymentItemView {

    public SwitchItemView(Context context) {
        super(context);
        InstantFixClassMap.get(409, 2323);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(409, 2324);
    }

    public abstract void setOnPaymentSwitchListener(PaymentSwitchListener listener);

    public abstract PaymentItemView createItemView(CompositePayment compositePayment, Payment preparePayment, PaymentSwitchListener listener);

    public boolean applySwitchState(SlipButton switchButton, Payment pay, Payment basePay) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(409, 2327);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(2327,
                    new Object[]{this, switchButton, pay, basePay});
        }
        // Returns true and sets the switch only when both PaymentUtils checks pass for basePay and
        // pay is available. Otherwise the switch is left untouched and false is returned. If the
        // checks pass with a null basePay, the switch goes off. Otherwise it is on exactly when
        // basePay.matches(pay).
        boolean result = true;
        if (PaymentUtils.isNotSmartPayment(basePay)
                && PaymentUtils.isNotCashPayment(basePay)
                && pay.isAvailable()) {
            if (basePay == null) {
                switchButton.setSwitchState(false, false);
            } else {
                boolean state = basePay.matches(pay);
                switchButton.setSwitchState(state, false);
            }
        } else {
            result = false;
        }
        return result;
    }

    public interface PaymentSwitchListener {
        void onPaymentSwitched(boolean open, Payment openPayment, Payment closePayment);
    }
}
