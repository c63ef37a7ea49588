/*
 * Represents paying offline, with a display title that serves as both its amount text and its pay
 * title. Its pay code is a fixed constant, whatever code the model carried.
 */
package me.ele.star.order.paymethod;

import me.ele.star.order.model.OnlinePayModel;
import me.ele.star.waimaihostutils.pay.PayHelp;

public class OfflinePayment extends Payment {
    public String title;

    public OfflinePayment(OnlinePayModel.OnlinePayItemModel offline, String title) {
        this.name = offline.getName();
        // getPayCode ignores this field and returns the constant instead, so any two offline
        // payments match each other.
        this.payCode = offline.getPayCode();
        this.title = title;
        this.desc = null;
    }

    @Override

    public Payment combine(Payment newPayment) throws Payment.InvalidPayment {
        // Whatever is picked next, including null, replaces the offline choice.
        return newPayment;
    }

    @Override

    public boolean matches(Payment newPayment) {
        // Only pay codes are compared, so any payment reporting the offline constant matches.
        if (getPayCode() != newPayment.getPayCode()) {
            return false;
        }
        return true;
    }

    @Override

    public String getPayAmount() {
        return this.title;
    }

    @Override

    public int getPayCode() {
        return PayHelp.SupportOnline.OffLinePay.valueInt;
    }

    @Override
    public String getPayTitle() {
        return this.title;
    }

    public void setTitle(String titile) {
           this.title = titile;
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
