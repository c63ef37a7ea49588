/*
 * Plain holder for balance-payment values: the amounts, an open flag and a prompt are all kept as
 * strings, so any numeric or flag check is left to the caller.
 */
package com.baidu.lbs.waimai.model;

public class LeftPayInfo {
    /**
     * left_open and left_pay_prompt have getters but no setters, so within this class they are
     * only read; the other four fields can be both read and written.
     */
    private String all_left;
    private String need_left_pay_amount;
    private String need_other_pay_amount;
    private String left_open;
    private String left_pay_prompt;
    private String left_amount;

    public String getLeft_pay_prompt() {
        return left_pay_prompt;
    }

    public String getLeft_open() {
        return left_open;
    }

    public String getNeed_left_pay_amount() {
        return need_left_pay_amount;
    }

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
