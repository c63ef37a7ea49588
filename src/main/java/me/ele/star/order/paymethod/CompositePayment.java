/*
 * Shared base for payments that can sit under an OnlinePayment parent, holding that parent link
 * and a selection flag. combine decides how a newly picked payment merges with the current one,
 * and the branches that build a composite work on clones, so the current object is left unchanged;
 * matches decides whether a candidate counts as the current choice. Pay params come from the
 * parent whenever one is attached.
 */
package me.ele.star.order.paymethod;

public abstract class CompositePayment extends Payment implements ChainablePayment {
    public OnlinePayment parent;
    public boolean selected = false;

    public CompositePayment() {


    }

    /** Returns a clone of this payment detached from its online parent. */
    public Payment copy() {
        // Object.clone is shallow, so the copy shares the parent reference until the next line
        // clears it; the original keeps its parent.
        CompositePayment copy = (CompositePayment) clone();
        copy.setParent(null);
        return copy;
    }


    @Override

    public String getPayParams() {
        OnlinePayment onlinePayment = this.parent;
        if (onlinePayment != null) {
            return onlinePayment.getPayParams();
        }
        return super.getPayParams();
    }

    @Override
    public Payment combine(Payment newPayment) throws Payment.InvalidPayment {
            // Either of these types replaces the current payment outright.
            if (newPayment instanceof OfflinePayment || newPayment instanceof OnlinePayMethod) {
                return newPayment;
            }

            // A new OnlinePayment becomes the parent of a clone of this payment, unless this
            // payment is only-advance, in which case the online payment replaces it.
            if (newPayment instanceof OnlinePayment) {
                CompositePayment compositePayment = (CompositePayment) clone();
                if (compositePayment.isOnlyAdvance()) {
                    return newPayment;
                }
                compositePayment.setParent((OnlinePayment) newPayment);
                return compositePayment;
            } else if (newPayment instanceof CompositePayment) {
                // Picking another composite clones it: an only-advance one is detached, otherwise
                // it takes this payment's parent. When this payment has none, the shallow clone
                // keeps whatever parent the new one already carried.
                CompositePayment copiedPayment = (CompositePayment) newPayment.clone();
                if (copiedPayment.isOnlyAdvance()) {
                    copiedPayment.setParent(null);
                    return copiedPayment;
                }
                OnlinePayment onlinePayment = getParent();
                if (onlinePayment != null) {
                    copiedPayment.setParent(onlinePayment);
                }
                return copiedPayment;
            } else if (newPayment == null) {
                return getParent();
            } else {
                throw new Payment.InvalidPayment("new Payment is invalid!");
            }

    }

    @Override

    public boolean matches(Payment other) {
        if (other instanceof OfflinePayment || other instanceof OnlinePayMethod) {
            return false;
        }
        if (other instanceof OnlinePayment) {
            // An OnlinePayment matches only when it is this payment's parent by pay code; a
            // detached composite never matches one.
            if (getParent() == null || getParent().getPayCode() != other.getPayCode()) {
                return false;
            }
            return true;
        } else if (!(other instanceof CompositePayment)) {
            return false;
        } else {
            // copy() detaches the other side, so both raw codes are compared without parent sums;
            // own code 5 against 5 matches even when the parents differ.
            if (payCode == ((CompositePayment) other).copy().getPayCode()) {
                return true;
            }
            return false;
        }

    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
            this.selected = selected;
    }
}
