/*
 * Holds one entry of a cashier's advance-pay list as raw strings behind plain getters, with no
 * conversion of its own. AdvancePayModel reads these strings to build its view of the entry.
 */
package me.ele.star.order.model;

public class AdvancePayTaskModel {

    public String name;
    /**
     * Compared after int conversion against a requested advance id, and becomes the payCode of the
     * built model.
     */
    public String left_supplier;
    public String desc;
    public String icon_url;
    public String selected;
    public String pay_params;
    public String all_left;
    /**
     * Converted to int downstream; only "1" makes the resulting option available.
     */
    public String status;
    public String amount;
    public String balance_pay_amount;
    public String other_pay_amount;

    public String getName() {
        return name;
    }

    public String getLeft_supplier() {
        return left_supplier;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getSelected() {
        return selected;
    }

    public String getPay_params() {
        return pay_params;
    }

    public String getAll_left() {
        return all_left;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance_pay_amount() {
        return balance_pay_amount;
    }

    public String getOther_pay_amount() {
        return other_pay_amount;
    }
}
