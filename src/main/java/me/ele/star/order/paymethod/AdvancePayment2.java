/*
 * Wraps an advance-payment option read from an AdvancePayModel, which can be attached to an
 * OnlinePayment parent. When a parent is set, the pay code and the pay amount come from the
 * combination with the parent rather than from this option alone.
 */
package me.ele.star.order.paymethod;

import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class AdvancePayment2 extends CompositePayment {
    public String totalAmount;
    public String needPayAmount;
    public String needOtherPayAmount;
    public boolean onlyAdvance;

    /**
     * With a null source only the parent is set and every other field keeps its default.
     * onlyAdvance is true only for the exact string "1"; "0" or null give false.
     */
    public AdvancePayment2(AdvancePayModel source, OnlinePayment parent) {
        this.parent = parent;
        if (source != null) {
            this.payCode = source.getPayCode();
            this.name = source.getName();
            this.totalAmount = source.getTotal_amount();
            this.needPayAmount = source.getNeed_pay_amount();
            this.needOtherPayAmount = source.getNeed_other_pay_amount();
            this.onlyAdvance = "1".equals(source.getOnly_advance());
            this.desc = source.getPrompt();
            this.iconUrl = source.getIconUrl();
            this.payParams = source.getPayParams();
            this.available = source.isAvailable();
        }
    }

    @Override
    public int getPayCode() {
        // The two codes are added, so an own code of 2 with a parent code of 10 gives 12.
        return parent == null ? payCode : payCode + parent.getPayCode();
    }

    @Override
    public String getPayAmount() {
        // With a parent the amount is taken from the parent's title, not from needPayAmount.
        return parent == null ? this.needPayAmount : parent.getPayTitle();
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
        return parent;
    }

    @Override
    public String getTotalAmount() {
        return totalAmount;
    }

    @Override
    public boolean isOnlyAdvance() {
        return onlyAdvance;
    }

    @Override
    public String getParentName() {
        return parent == null ? null : parent.getName();
    }

    @Override
    public String getOtherPayAmount() {
        return needOtherPayAmount;
    }

    @Override
    public boolean hasPositiveAmount() {
        return NumberUtils.parseDouble(this.totalAmount) > 0;
    }
}
