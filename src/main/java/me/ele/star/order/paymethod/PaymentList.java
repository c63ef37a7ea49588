/*
 * Holds the payments offered to the user: a main list, created empty in the constructor, and two
 * folded lists that stay null until set. mergeFoldedPayments copies the folded entries into the
 * main list, after which the finder and check methods also see them.
 */
package me.ele.star.order.paymethod;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.Utils;

public class PaymentList {
    // 支持多个支付方式
    public List<Payment> payments;
    public List<Payment> foldOnlinePayments;
    public List<Payment> foldBalancePayments;
    public int discount;

    public PaymentList() {
        payments = new ArrayList<>();
    }

    public Payment getPayment(int index) {
        return payments.get(index);
    }

    /**
     * Returns the first cash, smart or online entry; balance entries are skipped.
     */
    public Payment findOnlinePayment() {

        if (payments == null) {
            return null;
        }

        for (Payment payment : payments) {
            if (payment instanceof OnlinePayment||payment instanceof OfflinePayment || payment instanceof OnlinePayMethod) {
                return payment;
            }
        }

        return null;
    }

    /**
     * Unlike findOnlinePayment, this skips cash and smart entries.
     */
    public OnlinePayment findGenericPayment() {
        if (payments == null) {
            return null;
        }

        for (Payment payment : payments) {
            if (payment instanceof OnlinePayment) {
                return (OnlinePayment) payment;
            }
        }

        return null;
    }

    /**
     * Uses the range checks in PaymentUtils, so any code in the Fanka or Left range counts, not
     * only the exact codes.
     */
    public boolean hasWaimaiPayment() {
        for (Payment payment : payments) {
            if (PaymentUtils.isWaimaiFanka(payment) || PaymentUtils.isWaimaiLeft(payment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 有可选的支付方式
     */
    public boolean hasUsablePayment() {
        // An empty list gives false and a lone cash entry gives true; otherwise the result is true
        // only if some entry has the Waimai pay code, so cash beside other entries does not count.
        if (payments.size() < 1) {
            return false;
        }
        if (payments.size() == 1 && PaymentUtils.isCashPayment(payments.get(0))) {
            return true;
        }
        for (Payment payment : payments) {
            if (PaymentUtils.isWaimaiPay(payment)) {
                return true;
            }
        }
        return false;
    }

    public boolean addPayment(Payment payment) {
        return payments.add(payment);
    }

    public int getPaymentCount() {
        return payments.size();
    }

    public void setFoldOnlinePayments(List<Payment> foldOnlinePayments) {
        this.foldOnlinePayments = foldOnlinePayments;
    }

    public void setFoldBalancePayments(List<Payment> foldBalancePayments) {
        this.foldBalancePayments = foldBalancePayments;
    }

    public void mergeFoldedPayments() {
        if (payments != null) {
            if (foldOnlinePayments != null) {
                payments.addAll(foldOnlinePayments);
            }
            if (foldBalancePayments != null) {
                // Balance folds go to the front in their own order and online folds to the back;
                // the fold lists are not cleared, so calling this twice adds them twice.
                payments.addAll(0, foldBalancePayments);
            }
        }
    }

    public boolean hasFoldedPayments() {
        if (Utils.isNotEmpty(foldOnlinePayments) || Utils.isNotEmpty(foldBalancePayments)) {
            return true;
        }
        return false;
    }

    public void setDiscount(String discount){
        // Integer.valueOf throws NumberFormatException for null or non-integer text such as "9.5".
        this.discount = Integer.valueOf(discount);
    }

    public int getDiscount() {
        return discount;
    }
}
