package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentAdapter;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentHelper;
import com.baidu.lbs.waimai.widget.SlipButton;

/**
 * Base for payment rows that carry an on/off switch. Subclasses supply the data binding and the
 * switch listener.
 */
public abstract class SwitchItemView extends PaymentItemView {

    public SwitchItemView(Context context) {
        super(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PaymentSwitchListener {
        void onPaymentSwitch(boolean checked, Payment payment, Payment accountPayment);
    }

    public abstract void setOnPaymentSwitchListener(PaymentSwitchListener paymentSwitchListener);

    /**
     * Initialized data.
     * @param payment 属于SwitchItemView的Payment
     */
    public abstract PaymentItemView initData(PaymentAdapter adapter,
                                             Payment payment,
                                             PaymentSwitchListener paymentSwitchListener);

    /**
     * Refresh States of SlipButton.
     * @param account account支付方式
     * @return true if the switch state was refreshed
     */
    public boolean refreshSwitchState(SlipButton slipButton, Payment payment, Payment account) {
        // The button is left untouched when the account payment is disabled or unavailable, or
        // this row's payment is disabled. Returning false tells the caller nothing was refreshed.
        if (!PaymentHelper.isAccountEnabled(account) || !PaymentHelper.isAccountAvailable(account)
                || !payment.isEnabled()) {
            // switch state does not apply, leave it as it is.
            return false;
        }
        if (account == null) {
            // no account payment selected, switch off.
            slipButton.setSwitchState(false, false);
        } else {
            // The switch is on only when the account payment is compatible with this row's
            // payment.
            slipButton.setSwitchState(account.isCompatibleWith(payment), false);
        }
        return true;
    }

}
