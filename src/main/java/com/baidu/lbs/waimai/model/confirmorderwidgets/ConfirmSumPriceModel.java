/*
 * Derives the price summary for order confirmation from the order info and the chosen payment.
 * setPayment must be called before adaptedModel, because both the amount due and the
 * advance-payment fields are chosen from the payment held at that moment.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ConfirmSumPriceModel {
    /*
     * 需要支付
     */
    private String amountNeedPaid;
    /*
     * 预支付
     */

    private String amountAdvancePaid;
    /*
     * 支付方式
     */
    private String advancePaymentName;
    /*
     * 二次需要支付
     */

    private String amountNeedPaid2;
    private String orderPrice;

    private String discount;


    private Payment payment;

    /**
     * Copies the subtotal, the discount and the second amount from result, then resolves the
     * amount due and the advance-payment fields. result must be non-null.
     */
    public void adaptedModel(ConfirmOrderTaskModel.Result.OrderInfo result) {
        setOrderPrice(result.getSubTotalOrderPrice());
        setDiscount(result.getTotalDiscountPrice());
        setAmountNeedPaid(result);

        setAmountNeedPaid2(result.getSubTotalNeedPay());

        setAmountAdvancePayInfo();

    }


    /**
     * Assigns only when PaymentUtils.isFankaOrLeft accepts the payment and it has a title.
     * Otherwise the previous values stay, including values from an earlier call made with a
     * different payment.
     */
    public void setAmountAdvancePayInfo() {
        if (payment != null && PaymentUtils.isFankaOrLeft(payment) && Utils.isNotEmpty(payment.getPayTitle())) {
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
     * Three cases: with no payment, the amount due is the order total; with a payment that
     * isFankaOrLeft accepts and that has a title, it is the payment's other-pay amount; with any
     * other payment, it is the payment's title text.
     */
    public void setAmountNeedPaid(ConfirmOrderTaskModel.Result.OrderInfo result) {
        if (payment == null) {
            amountNeedPaid = result.getTotalPrice();
        } else {
            if (PaymentUtils.isFankaOrLeft(payment) && Utils.isNotEmpty(payment.getPayTitle())) {
                amountNeedPaid = payment.getOtherPayAmount();
            } else {
                amountNeedPaid = payment.getPayTitle();
            }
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

    /**
     * Private, so the order price changes only through adaptedModel.
     */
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
