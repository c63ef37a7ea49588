/*
 * Declares an option that can combine with a payment, be copied, and report the PaymentList group
 * it belongs to.
 */
package me.ele.star.order.paymethod;

public interface PaymentOption {
    Payment combine(Payment payment);

    Payment copy() throws Payment.InvalidPayment;

    PaymentList getPaymentGroup();
}
