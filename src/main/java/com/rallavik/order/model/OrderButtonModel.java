/*
 * Collects the order fields that the order action buttons read into one flat holder. The two
 * static createFrom factories each build it from a different source: a list-item OrderItemModel or
 * an OrderModel.OrderDetailData. Each factory starts from a fresh instance and copies values
 * through the setters only when its source is non-null. The two factories fill different subsets
 * of fields, and any field a factory skips keeps its Java default (null for references, 0 for
 * ints), so callers must expect null or zero depending on which source built the object.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * Every field is private and is read or written only through the accessors below; besides the two
 * factories, nothing in this class changes state.
 */
public class OrderButtonModel extends JSONModel {


    private String order_id;
    private String shop_id;
    private String user_phone;
    /**
     * Copied only by the list-item factory, so it stays 0 when the object comes from detail data.
     */
    private int pay_type;
    private String total_price;
    private int pay_status;//付款状态
    /**
     * Held as a String despite the is_ prefix, and set only by the detail-data factory, so it is
     * null for objects built from a list item.
     */
    private String is_virtual_delivery_phone;
    /**
     * Int flag that both factories copy, so it is the same kind of value whichever source was
     * used.
     */
    private int cancel_apply_valid;
    private OrderModel.OrderDetailData.FanYueInfo fan_yue_info;//返乐信息
    private OrderModel.OrderDetailData.PhoneInfo phone_info;//短号
    private OrderModel.OrderDetailData.JumpInfo jump_info;
    /**
     * Copied from both sources, though the detail source exposes it as get_Bdstoken with a capital
     * B.
     */
    private String _bdstoken;

    /**
     * Set by both factories, but read from getShortNumberSelect on list items and from
     * getShortNumberSelected on detail data.
     */
    private String short_number_selected;
    /**
     * 是否允许取消
     */
    private String display_cancel;
    /**
     * 去支付 参数
     */
    private String pay_params;
    /**
     * 在线取消等弹窗信息
     */
    private String otcancel_notice;

    /**
     * 是否允许在线取消
     */
    private int user_can_otcancel;
    /**
     * 是否可以退款
     */
    private int is_refund_account;

    /**
     * This field and the other remind, cancel and display fields up to display_phone are filled
     * only by the list-item factory.
     */
    private String display_remind;

    /**
     * Kept as the raw String from the source, with no parsing or validation here.
     */
    private String order_status;


    private String display_remind_type;//提醒按钮样式
    private String user_remind_valid;
    private String remind_prompt_msg;//提醒文案
    private String user_can_remind;//催单是否可用
    private int remind_phone_rider;//金牌催单

    private String display_phone;

    private String user_can_cancel;
    /**
     * Filled from the source's order_feed_last object when that object exists, and null otherwise.
     */
    private String elm_feedback_url;
    /**
     * Set only by the detail-data factory, from the first explosion title bar entry, so it is 0
     * for list-item sources and for detail data with no such entries.
     */
    private int typeCode;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setShort_number_selected(String short_number_selected){
        this.short_number_selected = short_number_selected;
    }

    public void setCancel_apply_valid(int cancel_apply_valid){
        this.cancel_apply_valid = cancel_apply_valid;
    }

    public void setDisplay_cancel(String display_cancel){
        this.display_cancel = display_cancel;
    }

    public void setUser_can_cancel(String user_can_cancel){
        this.user_can_cancel = user_can_cancel;
    }

    public void setIs_refund_account(int is_refund_account){
        this.is_refund_account = is_refund_account;
    }

    public void setPay_status(int pay_status){
        this.pay_status = pay_status;
    }

    public void setOrder_status(String order_status){
        this.order_status = order_status;
    }

    public void setFan_yue_info(OrderModel.OrderDetailData.FanYueInfo fan_yue_info){
        this.fan_yue_info = fan_yue_info;
    }

    public void setDisplay_remind(String display_remind){
        this.display_remind = display_remind;
    }

    public void setUser_can_otcancel(int user_can_otcancel){
        this.user_can_otcancel = user_can_otcancel;
    }

    public void setTotal_price(String total_price){
        this.total_price = total_price;
    }

    public void setDisplay_remind_type(String display_remind_type){
        this.display_remind_type = display_remind_type;
    }

    public void setUser_remind_valid(String user_remind_valid){
        this.user_remind_valid = user_remind_valid;
    }

    public void setRemind_prompt_msg(String remind_prompt_msg){
        this.remind_prompt_msg = remind_prompt_msg;
    }

    public void setUser_can_remind(String user_can_remind){
        this.user_can_remind = user_can_remind;
    }

    public void setRemind_phone_rider(int remind_phone_rider){
        this.remind_phone_rider = remind_phone_rider;
    }

    public void setDisplay_phone(String display_phone){
        this.display_phone = display_phone;
    }

    public void setOtcancel_notice(String otcancel_notice){
        this.otcancel_notice = otcancel_notice;
    }

    public void setOrder_id(String order_id){
        this.order_id = order_id;
    }

    public void setPay_params(String pay_params){
        this.pay_params = pay_params;
    }

    public void setPay_type(int pay_type){
        this.pay_type = pay_type;
    }

    public void setUser_phone(String user_phone){
        this.user_phone = user_phone;
    }

    public void setShop_id(String shop_id){
        this.shop_id = shop_id;
    }

    public void setIs_virtual_delivery_phone(String is_virtual_delivery_phone){
        this.is_virtual_delivery_phone = is_virtual_delivery_phone;
    }

    public void setPhone_info(OrderModel.OrderDetailData.PhoneInfo phone_info){
        this.phone_info = phone_info;
    }

    public void set_bdstoken(String _bdstoken){
        this._bdstoken = _bdstoken;
    }

    public void setJump_info(OrderModel.OrderDetailData.JumpInfo jump_info){
        this.jump_info = jump_info ;
    }

    /**
     * Camel-case accessor pair for the snake_case elm_feedback_url field; the factories use this
     * setter.
     */
    public void setElmFeedbackUrl(String url){
        this.elm_feedback_url = url;
    }

    public OrderModel.OrderDetailData.JumpInfo getJump_info(){
        return jump_info;
    }

    public String get_bdstoken() {
        return _bdstoken;
    }

    public OrderModel.OrderDetailData.PhoneInfo getPhone_info() {
        return phone_info;
    }
    /**
     * Returns the raw is_virtual_delivery_phone String unchanged, so callers do any flag
     * interpretation themselves.
     */
    public String getVirtualDeliveryPhone(){
        return is_virtual_delivery_phone;
    }

    public String getShopId(){
        return shop_id;
    }

    public int getPayType(){
        return pay_type;
    }
    public String getOrderId(){
        return order_id;
    }
    /**
     * Exposes otcancel_notice, the field both factories fill from their source's getCancelNotice.
     */
    public String getCancelNotice(){
        return otcancel_notice;
    }
    public String getPay_params(){
        return pay_params;
    }

    public String getUserPhone(){
        return user_phone;
    }
    public String getDisplayCancel(){
        return display_cancel;
    }
    public String getUserCanCancel(){
        return user_can_cancel;
    }

    public int getIsRefundAccount(){
        return is_refund_account;
    }
    public int getPayStatus(){
        return pay_status;
    }
    public OrderModel.OrderDetailData.FanYueInfo getFan_yue_info(){
        return fan_yue_info;
    }
    public String getTotal_price(){
        return total_price;
    }

    public int getUserCanOtcancel(){
        return user_can_otcancel;
    }

    public String getDisplayRemind(){
        return display_remind;
    }

    public String getOrderStatus(){
        return order_status;
    }

    public String getDisplayRemindType(){
        return display_remind_type;
    }

    public String getUserRemindValid(){
        return user_remind_valid;
    }

    public String getRemindPromptMsg(){
        return remind_prompt_msg;
    }

    public String getUserCanRemind(){
        return user_can_remind;
    }

    public int getRemindPhoneRider(){
        return remind_phone_rider;
    }

    public String getDisplayPhone(){
        return display_phone;
    }
    /**
     * Both factories copy this value, so it is present whichever source built the object.
     */
    public int getCancel_apply_valid(){
        return cancel_apply_valid;
    }

    public String getShortNumberSelected(){
        return short_number_selected;
    }


    public String getElmFeedbackUrl(){
        return elm_feedback_url;
    }

    /**
     * Builds a button model from a list-item model by copying each value through its setter, one
     * field at a time. A null model returns an empty instance rather than null, so callers never
     * need a null check on the result.
     */
    public static OrderButtonModel createFrom(OrderItemModel model) {
        OrderButtonModel orderButtonModel = new OrderButtonModel();
        // Skipping all copies on null leaves every field at its default, for example pay_status 0
        // and order_id null.
        if(model != null){
            orderButtonModel.set_bdstoken(model.get_bdstoken());
            orderButtonModel.setShort_number_selected(model.getShortNumberSelect());
            orderButtonModel.setJump_info(model.getJump_info());
            orderButtonModel.setOrder_id(model.getOrderId());
            orderButtonModel.setOtcancel_notice(model.getCancelNotice());
            orderButtonModel.setPay_params(model.getPay_params());
            // pay_type and pay_status are ints copied as they stand; the detail factory sets
            // neither of them.
            orderButtonModel.setPay_type(model.getPayType());
            orderButtonModel.setShop_id(model.getShopId());
            orderButtonModel.setUser_phone(model.getUserPhone());
            orderButtonModel.setPhone_info(model.getPhone_info());
            orderButtonModel.setDisplay_cancel(model.getDisplayCancel());
            orderButtonModel.setUser_can_cancel(model.getUserCanCancel());
            orderButtonModel.setIs_refund_account(model.getIsRefundAccount());
            orderButtonModel.setPay_status(model.getPayStatus());
            orderButtonModel.setOrder_status(model.getOrderStatus());
            orderButtonModel.setFan_yue_info(model.getFan_yue_info());
            orderButtonModel.setDisplay_remind(model.getDisplayRemind());
            orderButtonModel.setUser_can_otcancel(model.getUserCanOtcancel());
            orderButtonModel.setTotal_price(model.getTotal_price());
            orderButtonModel.setDisplay_remind_type(model.getDisplayRemindType());
            orderButtonModel.setUser_remind_valid(model.getUserRemindValid());
            orderButtonModel.setRemind_prompt_msg(model.getRemindPromptMsg());
            orderButtonModel.setUser_can_remind(model.getUserCanRemind());
            orderButtonModel.setRemind_phone_rider(model.getRemindPhoneRider());
            orderButtonModel.setDisplay_phone(model.getDisplayPhone());
            orderButtonModel.setCancel_apply_valid(model.getCancel_apply_valid());
            // Reads getOrder_feed_last twice, once to test it for null and once to read the URL,
            // so a missing feed object gives a null URL instead of throwing.
            orderButtonModel.setElmFeedbackUrl(model.getOrder_feed_last() != null ? model.getOrder_feed_last().getElm_feedback_url() : null);
           
        }
        return orderButtonModel;

    }

    /**
     * Builds a button model from order detail data, filling a narrower set of fields than the
     * list-item factory, plus is_virtual_delivery_phone and typeCode. As with the other factory, a
     * null argument gives an empty instance, not null.
     */
    public static OrderButtonModel createFrom(OrderModel.OrderDetailData orderDetailData) {
        OrderButtonModel orderButtonModel = new OrderButtonModel();
        if(orderDetailData != null){
            orderButtonModel.setOrder_id(orderDetailData.getOrderId());
            orderButtonModel.setOtcancel_notice(orderDetailData.getCancelNotice());
            orderButtonModel.setShop_id(orderDetailData.getShopId());
            orderButtonModel.set_bdstoken(orderDetailData.get_Bdstoken());
            orderButtonModel.setJump_info(orderDetailData.getJump_info());
            orderButtonModel.setPhone_info(orderDetailData.getPhone_info());
            orderButtonModel.setIs_virtual_delivery_phone(orderDetailData.getVirtualDeliveryPhone());
            orderButtonModel.setCancel_apply_valid(orderDetailData.getCancel_apply_valid());
            orderButtonModel.setUser_remind_valid(orderDetailData.getUserRemindValid());
            orderButtonModel.setUser_phone(orderDetailData.getUserPhone());
            // The payment, cancel-display and remind-display fields are left untouched here, so
            // their getters return null or 0 for detail-built objects.
            orderButtonModel.setShort_number_selected(orderDetailData.getShortNumberSelected());

            // Applies the same null-safe read of order_feed_last as the list-item factory.
            orderButtonModel.setElmFeedbackUrl(orderDetailData.getOrder_feed_last() != null ? orderDetailData.getOrder_feed_last().getElm_feedback_url() : null);
            // Checks both null and size because the list may be absent or empty; with three
            // entries, only get(0)'s type code is used, and with zero entries typeCode stays 0.
            if(orderDetailData.getExplosion_title_bar() != null && orderDetailData.getExplosion_title_bar().size() > 0){
                orderButtonModel.setTypeCode(orderDetailData.getExplosion_title_bar().get(0).getType_code());
            }
        }
        // The caller receives a new object every time, so changing it does not affect the source
        // detail data.
        return orderButtonModel;
    }
}
