/*
 * Turns an order info object and an optional Payment into the price summary strings shown for an
 * order. setPayment must run before adaptedModel, because both the need-to-pay amount and the
 * advance-payment fields read payment. With no payment, the need-to-pay amount falls back to the
 * order's total price.
 */
package me.ele.star.order.model;

import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ConfirmSumPriceModel {
    public String orderPrice;
    public String discount;
    public String amountNeedPaid;   // 还需要支付的费用 （付款后）
    public String amountNeedPaid2;  //  还需要支付的费用 （详情）
    public String amountAdvancePaid;    // 预充值或订金的费用
    public String advancePaymentName;   // 预充值或订金的支付方式名称
    public Payment payment;

    /**
     * Copies the subtotal, discount and detail need-to-pay amounts, then fills the
     * payment-dependent fields. The advance fields are only written and never cleared, so values
     * from an earlier call remain when the payment test fails.
     */
    public void adaptedModel(ConfirmOrderTaskModel.Result.OrderInfo orderInfo) {
        setOrderPrice(orderInfo.getSubTotalOrderPrice());
        setDiscount(orderInfo.getTotalDiscountPrice());
        setAmountNeedPaid(orderInfo);
        setAmountNeedPaid2(orderInfo.getSubTotalNeedPay());
        setAmountAdvancePayInfo();
    }

    public void setAmountAdvancePayInfo() {
        if(payment == null) {
            return;
        }
        // Same test as in setAmountNeedPaid, so when it holds, the pay title becomes the advance
        // amount and the other pay amount becomes the remainder still to pay.
        if(PaymentUtils.isFankaOrLeft(payment) && Utils.isNotEmpty(payment.getPayTitle())) {
            amountAdvancePaid = payment.getPayTitle();
            advancePaymentName = payment.getName();
        }

    }

    public String getAmountNeedPaid2() {
        return amountNeedPaid2;
    }

    public void setAmountNeedPaid2(String amountNeedPaid2) {
        this.amountNeedPaid2 = amountNeedPaid2;
    }

    /**
     * If a payment is set but fails the test, the pay title itself is used as the amount still to
     * pay.
     */
    public void setAmountNeedPaid(final ConfirmOrderTaskModel.Result.OrderInfo orderInfo) {
        if (payment == null) {
            amountNeedPaid = orderInfo.getTotalPrice();
        } else if (PaymentUtils.isFankaOrLeft(payment) && Utils.isNotEmpty(payment.getPayTitle())) {
            amountNeedPaid = payment.getOtherPayAmount();
        } else {
            amountNeedPaid = payment.getPayTitle();
        }
    }

    public String getAdvancePaymentName() {
        return advancePaymentName;
    }

    public String getAmountAdvancePaid() {
        return amountAdvancePaid;
    }

    public String getAmountNeedPaid() {
        return amountNeedPaid;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }


    public String getOrderPrice() {
        return orderPrice;
    }

    private void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
