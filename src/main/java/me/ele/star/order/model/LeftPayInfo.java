/*
 * Carries balance-payment data for an order as strings: a prompt, whether balance pay is open, the
 * amount the balance covers and the amount another method must pay, plus the all-balance flag and
 * the remaining balance.
 */
package me.ele.star.order.model;

public class LeftPayInfo {

    public String left_pay_prompt;
    /**
     * Flag kept as text, so callers compare its string value and do not read a boolean.
     */
    public String left_open;
    public String need_left_pay_amount;
    public String need_other_pay_amount;
    public String all_left;        //余额支付全部余额
    public String left_amount;      //用户剩余余额

    public String getLeft_pay_prompt() {
        return left_pay_prompt;
    }

    public String getLeft_open() {
        return left_open;
    }

    public String getNeed_left_pay_amount() {
        return need_left_pay_amount;
    }

    /**
     * These setters let callers change how the amount is split between balance and other payment
     * after the object is filled; nothing here checks that the two parts add up.
     */
    public void setNeed_left_pay_amount(String need_left_pay_amount) {
        this.need_left_pay_amount = need_left_pay_amount;
    }

    public String getNeed_other_pay_amount() {
        return need_other_pay_amount;
    }

    public void setNeed_other_pay_amount(String need_other_pay_amount) {
        this.need_other_pay_amount = need_other_pay_amount;
    }

    public String getAll_left() {
        return all_left;
    }

    public void setAll_left(String all_left) {
        this.all_left = all_left;
    }

    public String getLeft_amount() {
        return left_amount;
    }

    public void setLeft_amount(String left_amount) {
        this.left_amount = left_amount;
    }

}
