/*
 * Declares what a payment needs in order to be chained under an OnlinePayment parent: the parent
 * link, the only-advance flag and a total amount.
 */
package me.ele.star.order.paymethod;

public interface ChainablePayment {
    OnlinePayment getParent();

    boolean isOnlyAdvance();

    boolean hasPositiveAmount();

    String getTotalAmount();

    void setParent(OnlinePayment onlinePayment);
}
