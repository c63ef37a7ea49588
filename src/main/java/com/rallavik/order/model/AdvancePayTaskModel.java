/*
 * Holds one advance payment task as received, with every value kept as a string; AdvancePayModel
 * copies these into its own fields, parsing left_supplier as the pay code and status as an integer
 * where 1 means available.
 */
package com.rallavik.order.model;

public class AdvancePayTaskModel {
    private String name;
    /**
     * Numeric text used as the pay code; the AdvancePayModel constructor that takes this type
     * throws if it is not an integer.
     */
    private String left_supplier;

    private String desc;
    private String icon_url;
    private String selected;
    private String pay_params;
    private String status;
    private String all_left;
    private String amount;
    private String balance_pay_amount;
    private String other_pay_amount;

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
