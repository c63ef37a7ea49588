/*
 * One selectable payment-platform row for a list, built on BaseListItemModel. Every field except
 * selected is read-only, so the list changes the selection through setSelected and only reads the
 * rest. pay_params is kept as a single string.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class PayPlatItemModel extends BaseListItemModel{


    private int selected;
    private String name;
    private String desc;
    private String marketing_desc;
    private int marketing_color;
    private String pay_params;
    private String icon_url;
    private int status;
    private int pay_supplier;
    private String amount;
    private int can_withhold;//是否可以免密支付 1：可以，0 不可以


    /**
     * Maps can_withhold to a boolean: only the value 1 gives true, so 0, any other number, or an
     * unset field left at 0 gives false.
     */
    public boolean isPayWithhold() {

        if (1 == can_withhold) {
            return true;
        } else {
            return false;
        }
    }

    public String getAmount() {
        return amount;
    }


    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getPay_supplier() {
        return pay_supplier;
    }

    public String getDesc() {
        return desc;
    }

    public String getMarketing_desc() {
        return marketing_desc;
    }

    public int getMarketing_color() {
        return marketing_color;
    }

    public String getIcon_url() {
        return icon_url;
    }


    public int getStatus() {
        return status;
    }

    public int getSelected() {
        return selected;
    }

    public String getPay_params() {
        return pay_params;
    }
}
