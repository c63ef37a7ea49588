/*
 * Represents one online pay item built from an OnlinePayModel item, whose displayed amount text
 * also serves as its pay amount and its title.
 */
package me.ele.star.order.paymethod;

import me.ele.star.order.model.OnlinePayModel;
import me.ele.star.waimaihostutils.pay.PayHelp;

public class OnlinePayMethod extends Payment {

    public String amountText;
    public int status;
    public int selected;

    public OnlinePayMethod(OnlinePayModel.OnlinePayItemModel model, String amountText) {
        payCode = model.getPayCode();
        name = model.getName();
        desc = model.getDesc();
        this.amountText = amountText;
        this.status = model.getStatus();
        payParams = model.getPay_params();
        this.selected = model.getSelected();
    }

    @Override
    public int getPayCode() {
        // The payCode copied from the model is ignored here; every instance reports the SmartPay
        // constant, which matches() also relies on.
        return PayHelp.SupportOnline.SmartPay.valueInt;
    }

    @Override
    public String getPayTitle() {
        return this.amountText;
    }

    public void setAmount(String amount) {
        this.amountText = amount;
    }

    @Override
    public String getPayAmount() {
        return amountText;
    }

    @Override
    public Payment combine(Payment combineWith) throws InvalidPayment {
        // Combining yields the other payment unchanged and never throws.
        return combineWith;
    }

    @Override
    public boolean matches(Payment other) {
        // Two OnlinePayMethod instances always match, because both report the same constant code.
        return getPayCode() == other.getPayCode();
    }

    @Override
    public String getParentName() {
        return null;
    }

    @Override
    public String getOtherPayAmount() {
        return null;
    }

}
