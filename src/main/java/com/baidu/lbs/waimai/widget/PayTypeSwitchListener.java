/*
 * Reacts to the balance-payment switch by telling the widget's listener which pay type to use with
 * the balance, or by turning the switch back on when no pay type is checked.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.PayTypeBean;

final class PayTypeSwitchListener implements SlipButton.OnSwitchListener {

    private PayTypeSwitchWidget widget;

    PayTypeSwitchListener(PayTypeSwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        // The new state is stored before the early return, so balanceEnabled always follows the
        // switch.
        widget.balanceEnabled = checked;
        // A set hasBalance flag makes this call only record the state and clear the flag; it is
        // set below just before the switch is forced back on.
        if (widget.hasBalance) {
            widget.hasBalance = false;
            return;
        }
        PayTypeBean bean = null;
        // Picks the first pay type marked as checked; a null or empty list leaves bean null.
        if (null != widget.payTypes && widget.payTypes.size() > 0) {
            for (PayTypeBean payTypeBean : widget.payTypes) {
                if (true == payTypeBean.isCheck()) {
                    bean = payTypeBean;
                    break;
                }
            }
        }
        if (null != widget.listener) {
            if (null != bean) {
                String toBalanceValue = PayTypeSwitchWidget.applyBalanceOffset(widget, bean.getPayType());
                widget.listener.onDataResult(false, toBalanceValue);
            } else {
                widget.hasBalance = true;
                widget.balanceSwitch.setSwitchState(true);
            }
        }
    }

}
