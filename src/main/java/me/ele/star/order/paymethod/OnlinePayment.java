/*
 * Represents a directly paid online channel built from an OnlinePayItemModel, carrying status,
 * marketing text and colour, selection state and its own pay params. It is the parent that
 * CompositePayment subclasses attach to: combining it with a composite yields a clone of that
 * composite pointing back here. Its pay code is the one those children add to their own.
 */
package me.ele.star.order.paymethod;

import me.ele.star.order.model.OnlinePayModel;

public class OnlinePayment extends Payment {
    public int marketingColor;
    public String marketingDesc;
    /**
     * An int taken as-is from the model, separate from the boolean selected flag of
     * CompositePayment.
     */
    public int selected;
    public int status;

    public String title;

    public OnlinePayment(OnlinePayModel.OnlinePayItemModel online, String title) {
        this.payCode = online.getPayCode();
        this.name = online.getName();
        this.desc = online.getDesc();
        this.title = title;
        this.status = online.getStatus();
        this.marketingDesc = online.getMarketingDesc();
        this.iconUrl = online.getIconUrl();
        this.marketingColor = online.getMarketingColor();
        this.canWithhold = online.canWithhold();
        this.payParams = online.getPay_params();
        this.selected = online.getSelected();
    }

    @Override

    public Payment combine(Payment newPayment) throws Payment.InvalidPayment {
        // Anything that is not a composite, including null or another online payment, simply
        // replaces this one.
        if (!(newPayment instanceof CompositePayment)) {
            return newPayment;
        }
            CompositePayment compositePayment = (CompositePayment) newPayment.clone();
            // The clone is attached here unless it is only-advance, in which case any parent it
            // carried is cleared.
            compositePayment.setParent(compositePayment.isOnlyAdvance() ? null : this);
            return compositePayment;

    }

    @Override

    public boolean matches(Payment newPayment) {
        // Composites never match, even when their summed code equals this one's; otherwise equal
        // pay codes mean a match.
        if ((newPayment instanceof CompositePayment) || this.payCode != newPayment.getPayCode()) {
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
        return this.payCode;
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

    public int getStatus() {
        return this.status;
    }

    public String getMarketingDesc() {
        return this.marketingDesc;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getMarketingColor() {
        return this.marketingColor;
    }

    @Override
    public boolean canWithhold() {
        return this.canWithhold;
    }

    @Override
    public String getPayParams() {
        return this.payParams;
    }

    public int getSelected() {
        return this.selected;
    }
}
