/*
 * Builds a text dump of the selectable payment methods and the current choice, and writes it to
 * the log under one tag. Each entry holds the parent name, code, title and extra amount.
 */
package me.ele.star.order.paymethod;

import me.ele.star.comuilib.log.Logger;

public class PaymentLogger {
    public static final String LOG_TAG = "new_payment";
    public StringBuilder builder;
    public static final String SEPARATOR = "\n-----------------------";

    public void logPaymentMethods(PaymentList paymentList, Payment currentPayment) {
        // A fresh builder per call keeps the text of earlier dumps out of this one.
        builder = new StringBuilder();
        if (paymentList != null) {
            builder.append("\n##### 所有可选择的支付方式 ######");
            for (int i = 0; i < paymentList.getPaymentCount(); i++) {
                appendPaymentDetail(paymentList.getPayment(i));
            }
        }

        // Nothing is logged when currentPayment is null, even if the list was already appended
        // above.
        if (currentPayment != null) {
            builder.append("\n\n##### 当前选择的支付方式 ######");
            appendPaymentDetail(currentPayment);
            Logger.log(LOG_TAG, "\n" + builder.toString());
        }
    }

    private void appendPaymentDetail(Payment payment) {
        if (payment != null) {
            builder
                    .append(SEPARATOR)
                    .append("\n支付方式:");
            // A non-null parent name is written before the payment's own name, joined to it by
            // "+".
            if (payment.getParentName() != null) {
                builder.append(payment.getParentName() + "+");
            }
            builder.append(payment.getName() + "\n支付方式编号:" + payment.getPayCode()
                    + "\n支付金额:" + payment.getPayTitle()
                    + "\n额外支付金额:" + payment.getOtherPayAmount());
        }
    }
}
