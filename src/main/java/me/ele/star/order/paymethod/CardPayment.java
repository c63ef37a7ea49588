/*
 * Holds a card-backed payment source with string amounts, built either from an AdvancePayModel or
 * from a CardPayInfo, that can be chained under an OnlinePayment parent. Attached, its pay code is
 * its own code plus the parent's and its reported amount is the parent's title; detached, it
 * reports its own code and need-pay amount. Its only-advance flag decides whether combining keeps
 * or drops a parent.
 */
package me.ele.star.order.paymethod;

import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.order.model.CardPayInfo;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class CardPayment extends CompositePayment {
    public String needOtherPayAmount;
    public String needPayAmount;
    public boolean onlyAdvance;
    public String totalAmount;

    public CardPayment(AdvancePayModel payInfo, OnlinePayment parent) {
        this.parent = parent;
        this.payCode = payInfo.getPayCode();
        this.name = payInfo.getName();
        this.totalAmount = payInfo.getTotal_amount();
        this.needPayAmount = payInfo.getNeed_pay_amount();
        this.needOtherPayAmount = payInfo.getNeed_other_pay_amount();
        // True only when the field is exactly the string "1"; null or any other text gives false.
        this.onlyAdvance = "1".equals(payInfo.getOnly_advance());
        this.desc = payInfo.getPrompt();
        this.iconUrl = payInfo.getIconUrl();
        this.payParams = payInfo.getPayParams();
        this.available = payInfo.isAvailable();
    }

    public CardPayment(CardPayInfo payInfo, OnlinePayment parent) {
        this.parent = parent;
        // The card path uses a fixed constant as pay code, clears the description and leaves name,
        // icon URL and pay params unset.
        this.payCode = PayHelp.SupportOnline.WaimaiFanka.valueInt;
        this.desc = null;
        this.totalAmount = payInfo.getAmount();
        this.needPayAmount = payInfo.getNeed_card_pay_amount();
        this.needOtherPayAmount = payInfo.getNeed_other_pay_amount();
        // Here the only-advance flag comes from the all-card field, again true only for "1".
        this.onlyAdvance = "1".equals(payInfo.getAll_card_left());
    }

    @Override

    public int getPayCode() {
        // Detached, the raw code is returned; attached with own code 3 and parent code 4, the
        // result is 7.
        if (this.parent == null) {
            return this.payCode;
        }
        // combined code of this payment and its online parent
        return this.payCode + this.parent.getPayCode();
    }

    @Override

    public String getPayAmount() {
        // Once attached, the amount text is taken from the parent's title instead of this card's
        // need-pay amount.
        if (this.parent == null) {
            return this.needPayAmount;
        }
        return this.parent.getPayTitle();
    }

    @Override
    public String getPayTitle() {
        return this.needPayAmount;
    }

    @Override
    public void setParent(OnlinePayment parent) {
            this.parent = parent;
    }

    @Override
    public OnlinePayment getParent() {
        return this.parent;


    }

    @Override
    public String getTotalAmount() {
        return this.totalAmount;
    }

    @Override
    public boolean isOnlyAdvance() {
        return this.onlyAdvance;
    }

    @Override
    public String getParentName() {
        // A detached card has no parent name to show.
        if (this.parent == null) {
            return null;
        }
        return this.parent.getName();
    }

    @Override
    public String getOtherPayAmount() {
        return this.needOtherPayAmount;
    }

    @Override
    public boolean hasPositiveAmount() {
        // Parsed from the string total; a total of "0" gives false and "12.5" gives true.
        if (NumberUtils.parseDouble(this.totalAmount) > 0.0d) {
            return true;
        }
        return false;
    }
}
