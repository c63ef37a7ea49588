/*
 * Holds a payment source whose amounts arrive as strings, built either from an AdvancePayModel or
 * from a LeftPayInfo, that can be chained under an OnlinePayment parent which covers the rest.
 * When attached, its pay code becomes the sum of its own code and the parent's, and the amount it
 * reports is the parent's title; when detached, it reports its own need-pay amount. The
 * onlyAdvance flag lets CompositePayment.combine refuse to attach any parent.
 */
package me.ele.star.order.paymethod;

import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.order.model.LeftPayInfo;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class AdvancePayment extends CompositePayment {
    public String needOtherPayAmount;
    public String needPayAmount;
    public boolean onlyAdvance;
    public String totalAmount;

    public AdvancePayment(AdvancePayModel payInfo, OnlinePayment parent) {
        this.parent = parent;
        this.payCode = payInfo.getPayCode();
        this.name = payInfo.getName();
        this.totalAmount = payInfo.getTotal_amount();
        this.needPayAmount = payInfo.getNeed_pay_amount();
        this.needOtherPayAmount = payInfo.getNeed_other_pay_amount();
        // Any value other than the exact string "1", including null, yields false.
        this.onlyAdvance = "1".equals(payInfo.getOnly_advance());
        this.desc = payInfo.getPrompt();
        this.iconUrl = payInfo.getIconUrl();
        this.payParams = payInfo.getPayParams();
        this.available = payInfo.isAvailable();
    }

    public AdvancePayment(LeftPayInfo payInfo, OnlinePayment parent) {
        this.parent = parent;
        // This path takes its pay code from a fixed constant and never sets name, icon URL or pay
        // params, so available keeps its default of true.
        this.payCode = PayHelp.SupportOnline.WaimaiLeft.valueInt;
        this.totalAmount = payInfo.getLeft_amount();
        this.needPayAmount = payInfo.getNeed_left_pay_amount();
        this.needOtherPayAmount = payInfo.getNeed_other_pay_amount();
        this.onlyAdvance = "1".equals(payInfo.getAll_left());
        this.desc = payInfo.getLeft_pay_prompt();
    }

    @Override

    public int getPayCode() {
        // With no parent the stored code is returned unchanged; attached, an own code of 5 and a
        // parent code of 2 give 7.
        if (this.parent == null) {
            return this.payCode;
        }
        // combined code of this payment and its online parent
        return this.payCode + this.parent.getPayCode();
    }

    @Override

    public String getPayAmount() {
        // Attached, the amount shown is the parent's title rather than this payment's own need-pay
        // amount, which stays reachable through getPayTitle.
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
        if (this.parent != null) {
            return this.parent.getName();
        }
        return null;
    }

    @Override
    public String getOtherPayAmount() {
        return this.needOtherPayAmount;
    }

    @Override
    public boolean hasPositiveAmount() {
        // The total is a string, so it is parsed first; only a value above zero counts, so "0" or
        // "0.00" gives false.
        if (NumberUtils.parseDouble(this.totalAmount) > 0.0d) {
            return true;
        }
        return false;
    }
}
