/*
 * Builds the order page's price summary from the order info and the chosen payment. adaptedModel
 * copies the order price, discount and audit amount from the order info, then derives the amount
 * to pay and the advance-payment name and amount from payment. setPayment must therefore be called
 * before adaptedModel for the payment to count. When no payment is set, the amount to pay is the
 * order's total price and the advance fields stay unset.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.paymethod.PaymentUtils;

public class ConfirmSumPriceModel {
	
    private String amountNeedPaid; // 需要支付的金额
	private String amountNeedPaid2; // 用于查账的需要支付的金额
	private String advancePaymentName; // 超管返优惠的名字
	private String amountAdvancePaid; // 超管返优惠的金额
    private String orderPrice; //订单金额（配送费 餐盒费 订单金额）
    private String discount; //总优惠
    private Payment payment;

    public void adaptedModel(ConfirmOrderTaskModel.Result.OrderInfo orderInfo) {
        setOrderPrice(orderInfo.getSubTotalOrderPrice());
        setDiscount(orderInfo.getTotalDiscountPrice());

        setAmountNeedPaid(orderInfo);
        setAmountNeedPaid2(orderInfo.getSubTotalNeedPay());
        // Runs last and reads only payment; when its condition fails, the advance fields keep
        // their earlier values.
        setAmountAdvancePayInfo();
    }

    public void setAmountAdvancePayInfo() {
        // The advance fields are filled only when the payment passes PaymentUtils.isCompatibleWith
        // and its subtitle passes Utils.CheckNotZeroOrNull.
        if (payment != null && PaymentUtils.isCompatibleWith(payment)
                && Utils.CheckNotZeroOrNull(payment.getSubtitle())) {
            amountAdvancePaid = payment.getSubtitle();
            advancePaymentName = payment.getPayName();
        }
    }

    public String getAmountNeedPaid2() {
        return amountNeedPaid2;
    }

    public void setAmountNeedPaid2(String amount) {
        amountNeedPaid2 = amount;
    }

    public void setAmountNeedPaid(ConfirmOrderTaskModel.Result.OrderInfo orderInfo) {
        if (payment == null) {
            amountNeedPaid = orderInfo.getTotalPrice();
        } else {
            // A compatible payment with a usable subtitle pays getPayAmount; otherwise the
            // subtitle itself is taken as the amount to pay.
            if (PaymentUtils.isCompatibleWith(payment)
                    && Utils.CheckNotZeroOrNull(payment.getSubtitle())) {
                amountNeedPaid = payment.getPayAmount();
            } else {
                amountNeedPaid = payment.getSubtitle();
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
     * Private, so only adaptedModel sets the order price.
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
