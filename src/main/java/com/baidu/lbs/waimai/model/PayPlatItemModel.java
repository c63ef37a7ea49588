package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

/**
 * 可用支付方式
 */
public class PayPlatItemModel extends BaseListItemModel {

    /**
     * An int here, unlike the string flags in PayInfo. setSelected stores any value, not just 0 or
     * 1.
     */
    private int selected;//1表示选中，0表示没选中

    private String name;//支付方式

    private String desc;//文案

    private String marketing_desc;

    private int marketing_color;

    private String icon_url;//图标

    private int status;//禁用枚举值

    private String pay_params;

    private String amount;//余额支付金额

    private int can_withhold;//0:不能免密支付，1:能免密

    private int pay_supplier;//支付渠道

    /**
     * True only when can_withhold is exactly 1. Zero, a missing value (read as 0) or any other
     * number gives false.
     */
    public boolean isPayWithhold() {
        return 1 == can_withhold;
    }

    /**
     * @return the amount
     */
    public String getAmount() {
        return amount;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the pay_supplier
     */
    public int getPay_supplier() {
        return pay_supplier;
    }


    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return the marketing_desc
     */
    public String getMarketing_desc() {
        return marketing_desc;
    }


    /**
     * @return the marketing_color
     */
    public int getMarketing_color() {
        return marketing_color;
    }

    /**
     * @return the icon_url
     */
    public String getIcon_url() {
        return icon_url;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the selected
     */
    public int getSelected() {
        return selected;
    }

    /**
     * @return the pay_params
     */
    public String getPay_params() {
        return pay_params;
    }

}
