/*
 * Carries one delivery-service option as raw strings, set field by field through setters and read
 * back through getters whose names drop the direct_delivery_ prefix. OrderNobleContainerModel
 * reads four of these getters (icon, title, fee and rule link) to build its display model. No
 * value is parsed or checked here, so flag fields stay strings such as "1" that callers must
 * compare as text.
 */
package com.rallavik.order.model;

/**
 * 贵族model
 */
public class OrderNobleModel {

    private String direct_delivery_is_support;  //"1"，0-不显示；1-显示服务费，不可选；2-显示服务费，可选；3-仅支持店配送提示(直接使用该字段显示)
    private String direct_delivery_icon_url;    //服务费条目icon样式
    private String direct_delivery_title;       //服务条目title
    private String direct_delivery_desc;        //服务条目description
    private String direct_delivery_service_fee; //服务条目费用(如1元)
    private String direct_delivery_is_selected; //默认是否选中(0-否，1-是)
    private String direct_delivery_rule_url;    //申明H5地址
    private String direct_delivery_select_remind; //确认页展示的“无忧送 描述”


    /**
     * Setters store values as given, including null; nothing here keeps the support code,
     * selection flag and fee consistent with each other.
     */
    public void setDirect_delivery_is_support(String direct_delivery_is_support) {
        this.direct_delivery_is_support = direct_delivery_is_support;
    }

    public void setDirect_delivery_icon_url(String direct_delivery_icon_url) {
        this.direct_delivery_icon_url = direct_delivery_icon_url;
    }

    public void setDirect_delivery_title(String direct_delivery_title) {
        this.direct_delivery_title = direct_delivery_title;
    }

    public void setDirect_delivery_desc(String direct_delivery_desc) {
        this.direct_delivery_desc = direct_delivery_desc;
    }

    public void setDirect_delivery_service_fee(String direct_delivery_service_fee) {
        this.direct_delivery_service_fee = direct_delivery_service_fee;
    }

    public void setDirect_delivery_is_selected(String direct_delivery_is_selected) {
        this.direct_delivery_is_selected = direct_delivery_is_selected;
    }

    public void setDirect_delivery_rule_url(String direct_delivery_rule_url) {
        this.direct_delivery_rule_url = direct_delivery_rule_url;
    }

    public void setDirect_delivery_select_remind(String direct_delivery_select_remind) {
        this.direct_delivery_select_remind = direct_delivery_select_remind;
    }

    /**
     * Returns the support code unparsed, so a caller checking it against the codes listed on the
     * field must compare strings, not integers.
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

    /**
     * Returns the default-selection flag as text ("0" or "1" per the field comment), not as a
     * boolean.
     */
    public String getIs_selected() {
        return direct_delivery_is_selected;
    }

    public String getRule_url() {
        return direct_delivery_rule_url;
    }

    public String getSelect_remind() {
        return direct_delivery_select_remind;
    }
}
