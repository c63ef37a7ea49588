/*
 * Declares the two extra texts a payment exposes: its parent's name and the amount left for
 * another method.
 */
package me.ele.star.order.paymethod;

public interface PaymentInfo {
    String getParentName();

    String getOtherPayAmount();
}
