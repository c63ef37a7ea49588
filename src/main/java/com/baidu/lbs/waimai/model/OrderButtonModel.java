/*
 * Plain holder of order fields: cancel, remind and phone flags and texts, payment state, ids, a
 * price, and nested phone, jump and other detail objects from OrderModel. Each field has a setter
 * and a getter with no logic between them, so a caller fills the model field by field and reads it
 * back. Flags come in two kinds, Strings and ints, and the getters keep those types, so any check
 * must use the matching type.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.OrderModel;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class OrderButtonModel extends JSONModel {
    /**
     * String fields start null, and no setter validates or trims its input.
     */
    private String user_phone;
    private String display_remind_type;
    private String display_phone;
    private String display_remind;
    private String _bdstoken;
    private String order_id;
    /**
     * The nested objects are stored and returned as the same references, so changes made through
     * one holder are seen by the other.
     */
    private OrderModel.OrderDetailData.PhoneInfo phone_info;
    /**
     * cancel_apply_valid, is_refund_account, pay_type, user_can_otcancel, remind_phone_rider and
     * pay_status are ints and read 0 when never set, whereas the other flags are Strings and read
     * null.
     */
    private int cancel_apply_valid;
    private OrderModel.OrderDetailData.FanYueInfo fan_yue_info;
    private String shop_id;
    private String user_remind_valid;
    private String pay_params;
    private String display_cancel;
    private String otcancel_notice;
    private int is_refund_account;
    /**
     * total_price is kept as a String; no arithmetic happens here.
     */
    private String total_price;
    private String remind_prompt_msg;
    private String user_can_remind;
    private String is_virtual_delivery_phone;
    private String short_number_selected;
    private String order_status;

    private int pay_type;
    private int user_can_otcancel;

    private int remind_phone_rider;
    private int pay_status;
    private String user_can_cancel;
    private OrderModel.OrderDetailData.JumpInfo jump_info;

    /**
     * Setters store values exactly as given, including null. Several getters further down use
     * names that differ from their setters, so search by field name when renaming.
     */
    public void setShort_number_selected(String short_number_selected) {
        this.short_number_selected = short_number_selected;
    }

    public void setCancel_apply_valid(int cancel_apply_valid) {
        this.cancel_apply_valid = cancel_apply_valid;
    }

    public void setDisplay_cancel(String display_cancel) {
        this.display_cancel = display_cancel;
    }

    public void setUser_can_cancel(String user_can_cancel) {
        this.user_can_cancel = user_can_cancel;
    }

    public void setIs_refund_account(int is_refund_account) {
        this.is_refund_account = is_refund_account;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setFan_yue_info(OrderModel.OrderDetailData.FanYueInfo fan_yue_info) {
        this.fan_yue_info = fan_yue_info;
    }

    public void setDisplay_remind(String display_remind) {
        this.display_remind = display_remind;
    }

    public void setUser_can_otcancel(int user_can_otcancel) {
        this.user_can_otcancel = user_can_otcancel;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setDisplay_remind_type(String display_remind_type) {
        this.display_remind_type = display_remind_type;
    }

    public void setUser_remind_valid(String user_remind_valid) {
        this.user_remind_valid = user_remind_valid;
    }

    public void setRemind_prompt_msg(String remind_prompt_msg) {
        this.remind_prompt_msg = remind_prompt_msg;
    }

    public void setUser_can_remind(String user_can_remind) {
        this.user_can_remind = user_can_remind;
    }

    public void setRemind_phone_rider(int remind_phone_rider) {
        this.remind_phone_rider = remind_phone_rider;
    }

    public void setDisplay_phone(String display_phone) {
        this.display_phone = display_phone;
    }

    public void setOtcancel_notice(String otcancel_notice) {
        this.otcancel_notice = otcancel_notice;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_params(String pay_params) {
        this.pay_params = pay_params;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setIs_virtual_delivery_phone(String is_virtual_delivery_phone) {
        this.is_virtual_delivery_phone = is_virtual_delivery_phone;
    }

    public void setPhone_info(OrderModel.OrderDetailData.PhoneInfo phone_info) {
        this.phone_info = phone_info;
    }

    public void set_bdstoken(String _bdstoken) {
        this._bdstoken = _bdstoken;
    }

    public void setJump_info(OrderModel.OrderDetailData.JumpInfo jump_info) {
        this.jump_info = jump_info;
    }

    public OrderModel.OrderDetailData.JumpInfo getJump_info() {
        return jump_info;
    }

    public String get_bdstoken() {
        return _bdstoken;
    }

    public OrderModel.OrderDetailData.PhoneInfo getPhone_info() {
        return phone_info;
    }

    /**
     * Returns the is_virtual_delivery_phone flag string, stored by setIs_virtual_delivery_phone.
     */
    public String getVirtualDeliveryPhone() {
        return is_virtual_delivery_phone;
    }

    public String getShopId() {
        return shop_id;
    }

    public int getPayType() {
        return pay_type;
    }

    public String getOrderId() {
        return order_id;
    }

    /**
     * Returns otcancel_notice, the value stored by setOtcancel_notice.
     */
    public String getCancelNotice() {
        return otcancel_notice;
    }

    public String getPay_params() {
        return pay_params;
    }

    public String getUserPhone() {
        return user_phone;
    }

    public String getDisplayCancel() {
        return display_cancel;
    }

    public String getUserCanCancel() {
        return user_can_cancel;
    }

    public int getIsRefundAccount() {
        return is_refund_account;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public OrderModel.OrderDetailData.FanYueInfo getFan_yue_info() {
        return fan_yue_info;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Pairs with setUser_can_otcancel and returns the int as stored.
     */
    public int getUserCanOtcancel() {
        return user_can_otcancel;
    }

    public String getDisplayRemind() {
        return display_remind;
    }

    public String getOrderStatus() {
        return order_status;
    }

    public String getDisplayRemindType() {
        return display_remind_type;
    }

    public String getUserRemindValid() {
        return user_remind_valid;
    }

    public String getRemindPromptMsg() {
        return remind_prompt_msg;
    }

    public String getUserCanRemind() {
        return user_can_remind;
    }

    public int getRemindPhoneRider() {
        return remind_phone_rider;
    }

    public String getDisplayPhone() {
        return display_phone;
    }

    /**
     * Like getPay_params and getTotal_price, this getter keeps the field's underscore name, while
     * most getters here use camel case.
     */
    public int getCancel_apply_valid() {
        return cancel_apply_valid;
    }

    /**
     * Returns short_number_selected as a String, which is null until setShort_number_selected is
     * called.
     */
    public String getShortNumberSelected() {
        return short_number_selected;
    }
}
