/*
 * Holds the display data for a direct-delivery option on an order: support and selection flags,
 * icon, title, description, service fee, rule link and a reminder text. Every value is kept as a
 * String, including the two flags, and nothing here parses or checks them. Setters use the full
 * direct_delivery_ names while getters drop that prefix, so a value stored with
 * setDirect_delivery_title is read back with getTitle.
 */
package com.baidu.lbs.waimai.model;

public class OrderNobleModel {
    /**
     * Kept as text rather than a boolean, so which strings count as supported is decided wherever
     * the value is read.
     */
    private String direct_delivery_is_support;
    private String direct_delivery_icon_url;
    private String direct_delivery_title;
    private String direct_delivery_desc;
    private String direct_delivery_service_fee;
    /**
     * Also text and with no default, so it reads as null until its setter runs.
     */
    private String direct_delivery_is_selected;
    private String direct_delivery_rule_url;
    private String direct_delivery_select_remind;

    public void setDirect_delivery_is_support(final String direct_delivery_is_support) {
        this.direct_delivery_is_support = direct_delivery_is_support;
    }

    public void setDirect_delivery_icon_url(final String direct_delivery_icon_url) {
        this.direct_delivery_icon_url = direct_delivery_icon_url;
    }

    public void setDirect_delivery_title(final String direct_delivery_title) {
        this.direct_delivery_title = direct_delivery_title;
    }

    public void setDirect_delivery_desc(final String direct_delivery_desc) {
        this.direct_delivery_desc = direct_delivery_desc;
    }

    public void setDirect_delivery_service_fee(final String direct_delivery_service_fee) {
        this.direct_delivery_service_fee = direct_delivery_service_fee;
    }

    public void setDirect_delivery_is_selected(final String direct_delivery_is_selected) {
        this.direct_delivery_is_selected = direct_delivery_is_selected;
    }

    public void setDirect_delivery_rule_url(final String direct_delivery_rule_url) {
        this.direct_delivery_rule_url = direct_delivery_rule_url;
    }

    public void setDirect_delivery_select_remind(final String direct_delivery_select_remind) {
        this.direct_delivery_select_remind = direct_delivery_select_remind;
    }

    /**
     * Returns the value stored by setDirect_delivery_is_support unchanged, which may be null.
     */
    public String getIs_support() {
        return direct_delivery_is_support;
    }

    public String getIcon_url() {
        return direct_delivery_icon_url;
    }

    public String getTitle() {
        return direct_delivery_title;
    }

    public String getDesc() {
        return direct_delivery_desc;
    }

    public String getService_fee() {
        return direct_delivery_service_fee;
    }

    public String getIs_selected() {
        return direct_delivery_is_selected;
    }

    public String getRule_url() {
        return direct_delivery_rule_url;
    }

    /**
     * Pairs with setDirect_delivery_select_remind; returns null if that setter was never called.
     */
    public String getSelect_remind() {
        return direct_delivery_select_remind;
    }
}
