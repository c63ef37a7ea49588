/*
 * Gathers the flags, messages and identifiers that order action buttons read into one flat,
 * mutable object. It is filled by one of two static createFrom factories, one taking detail-page
 * OrderDetailData and one taking a list-row OrderItemModel, and each copies a different subset of
 * fields. Fields a factory does not copy keep Java defaults: null for strings and objects, 0 for
 * ints. Both factories return an empty model instead of null when given null. Yes/no flags are a
 * mix of String and int fields, so callers must compare each against the type and values the
 * server sends.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * Every field is public, so callers may write the fields directly or through the setters below; no
 * accessor validates or converts anything.
 */
public class OrderButtonModel extends JSONModel {

    public int cancel_apply_valid;// 取消是否需要申请

    public String display_cancel;//是否显示取消


    public int is_refund_account;//是否原路退回

    public int pay_status;// 支付状态

    public String order_status;//订单状态

    public OrderModel.OrderDetailData.FanYueInfo fan_yue_info;//返利券

    public String display_remind;//是否显示催单

    public int user_can_otcancel;//是否可以超时取消

    /**
     * Kept as a String and copied as is; only the list-item factory sets it, so it stays null for
     * detail-page models.
     */
    public String total_price;

    public String display_remind_type;//催单类型
    public String remind_prompt_msg;//催单提示文案
    public String user_remind_valid;//催单是否可用

    public int remind_phone_rider;//是否需要去电骑手
    public String display_phone;//是否显示联系电话
    public String otcancel_notice;//超时取消展示文案
    /**
     * Copied by both factories, so it is the one identifier present whichever source built the
     * model, unless that source itself returns null.
     */
    public String order_id;
    /**
     * Only the list-item factory fills this together with pay_type; a model built from detail data
     * has null here and pay_type 0.
     */
    public String pay_params;
    public int pay_type;//支付方式
    /**
     * A String rather than an int flag; only the detail factory sets it, and it is read back
     * through getVirtualDeliveryPhone.
     */
    public String is_virtual_delivery_phone;// 是否为虚拟号码
    public String user_phone;
    public String shop_id;


    public String user_can_cancel;   //用户是否可以取消
    public String user_can_remind;
    public String short_number_selected;

    /**
     * Copied by both factories from differently named source getters (get_Bdstoken on detail data,
     * get_bdstoken on list items).
     */
    public String _bdstoken;

    /**
     * Set only from detail data; list-item models leave it null.
     */
    public FrontLogisticsBrand front_logistics_brand;//物流品牌

    public OrderModel.OrderDetailData.JumpInfo jump_info;

    /**
     * Both factories set this to null when the source has no order_feed_last, so a null here can
     * mean either no feed entry or no URL in it.
     */
    public String elm_feedback_url;// 反馈跳转地址
    /**
     * Reached through setKefuJoinMsg and getKefuJoinMsg, whose names differ from the field; only
     * the detail factory fills it.
     */
    public String onlinecancel_kefujoin_msg;
    public OrderModel.OrderDetailData.PhoneInfo phone_info;//拨打电话提示信息

    /**
     * Taken from the first element of the detail data's explosion title bar list; when that list
     * is null or empty it stays 0, and the list-item factory never sets it.
     */
    public int typeCode;

    /**
     * Filled only by the detail factory, from order_feed_last, and null when that object is
     * absent.
     */
    public String stype;


    /**
     * Neither factory copies this, so it is null until a caller uses setRiderInfo.
     */
    public OrderModel.OrderDetailData.RiderInfo riderInfo;// 骑手信息

    public String getElmFeedbackUrl() {
        return elm_feedback_url;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setShort_number_selected(String short_number_selected) {
        this.short_number_selected = short_number_selected;
    }

    /**
     * Builds a model from detail-page data, copying ids, cancel and remind notices, phone and jump
     * info, logistics brand and feedback fields, but none of the pay or display flags that the
     * list-item variant copies.
     */
    public static OrderButtonModel createFrom(OrderModel.OrderDetailData orderDetailData) {
        OrderButtonModel orderButtonModel = new OrderButtonModel();
        // A null source skips every copy and yields a model holding only default values rather
        // than throwing.
        if (orderDetailData != null) {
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
            orderButtonModel.setShort_number_selected(orderDetailData.getShortNumberSelected());
            // The feed object is checked before it is read; without the check a detail response
            // lacking order_feed_last would throw a NullPointerException here.
            orderButtonModel.setElmFeedbackUrl(orderDetailData.getOrder_feed_last() != null ? orderDetailData.getOrder_feed_last().getElm_feedback_url() : null);
            // Both the null and size checks are needed before get(0): an empty list would
            // otherwise throw IndexOutOfBoundsException. Example: a list of two bars with type
            // codes 3 and 7 sets typeCode to 3.
            if (orderDetailData.getExplosion_title_bar() != null && orderDetailData.getExplosion_title_bar().size() > 0) {
                orderButtonModel.setTypeCode(orderDetailData.getExplosion_title_bar().get(0).getType_code());
            }
            orderButtonModel.setFront_logistics_brand(orderDetailData.getFront_logistics_brand());
            orderButtonModel.setKefuJoinMsg(orderDetailData.getKefuJoinMsg());
            // Reads order_feed_last a second time with the same null guard, so stype and the
            // feedback URL come from the same feed entry or are both null.
            orderButtonModel.setStype(orderDetailData.getOrder_feed_last() != null ? orderDetailData.getOrder_feed_last().getStype() : null);
        }
        return orderButtonModel;
    }

    public void setRemind_phone_rider(int remind_phone_rider) {
        this.remind_phone_rider = remind_phone_rider;
    }

    /**
     * Builds a model from a list row, copying pay data, display and permission flags, price and
     * rider-call flag in addition to the shared ids; typeCode, stype, logistics brand,
     * customer-service message and virtual-phone flag are not copied and keep their defaults.
     */
    public static OrderButtonModel createFrom(OrderItemModel orderItemData) {
        OrderButtonModel orderButtonModel = new OrderButtonModel();
        // Same null rule as the detail factory: a null item returns an all-default model.
        if (orderItemData != null) {
            orderButtonModel.set_bdstoken(orderItemData.get_bdstoken());
            orderButtonModel.setShort_number_selected(orderItemData.getShortNumberSelect());
            orderButtonModel.setJump_info(orderItemData.getJump_info());
            orderButtonModel.setOrder_id(orderItemData.getOrderId());
            orderButtonModel.setOtcancel_notice(orderItemData.getCancelNotice());
            orderButtonModel.setPay_params(orderItemData.getPay_params());
            orderButtonModel.setPay_type(orderItemData.getPayType());
            orderButtonModel.setShop_id(orderItemData.getShopId());
            orderButtonModel.setUser_phone(orderItemData.getUserPhone());
            orderButtonModel.setPhone_info(orderItemData.getPhone_info());
            orderButtonModel.setDisplay_cancel(orderItemData.getDisplayCancel());
            orderButtonModel.setUser_can_cancel(orderItemData.getUserCanCancel());
            orderButtonModel.setIs_refund_account(orderItemData.getIsRefundAccount());
            orderButtonModel.setPay_status(orderItemData.getPayStatus());
            orderButtonModel.setOrder_status(orderItemData.getOrderStatus());
            orderButtonModel.setFan_yue_info(orderItemData.getFan_yue_info());
            orderButtonModel.setDisplay_remind(orderItemData.getDisplayRemind());
            orderButtonModel.setUser_can_otcancel(orderItemData.getUserCanOtcancel());
            orderButtonModel.setTotal_price(orderItemData.getTotal_price());
            orderButtonModel.setDisplay_remind_type(orderItemData.getDisplayRemindType());
            orderButtonModel.setUser_remind_valid(orderItemData.getUserRemindValid());
            orderButtonModel.setRemind_prompt_msg(orderItemData.getRemindPromptMsg());
            orderButtonModel.setUser_can_remind(orderItemData.getUserCanRemind());
            orderButtonModel.setRemind_phone_rider(orderItemData.getRemindPhoneRider());
            orderButtonModel.setDisplay_phone(orderItemData.getDisplayPhone());
            orderButtonModel.setCancel_apply_valid(orderItemData.getCancel_apply_valid());
            // Uses the same null guard as the detail factory; no stype is copied from the feed
            // here.
            orderButtonModel.setElmFeedbackUrl(orderItemData.getOrder_feed_last() != null ? orderItemData.getOrder_feed_last().getElm_feedback_url() : null);
        }
        return orderButtonModel;
    }

    /**
     * Leaves every field at its default; both factories start from this and then overwrite only
     * the fields they copy.
     */
    public OrderButtonModel() {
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

    public void setElmFeedbackUrl(String elm_feedback_url) {
        this.elm_feedback_url = elm_feedback_url;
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
     * Returns the String form of the virtual-number flag, not a phone number, and is null for
     * list-item models.
     */
    public String getVirtualDeliveryPhone() {
        return this.is_virtual_delivery_phone;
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
     * Returns otcancel_notice, the timeout-cancel text, under a shorter name; both factories fill
     * it through setOtcancel_notice.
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

    /**
     * A String flag, unlike the int user_can_otcancel read by getUserCanOtcancel, so the two
     * cancel checks need different comparisons.
     */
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

    /**
     * Returns the int rider-call flag, which only the list-item factory copies; detail-built
     * models report 0.
     */
    public int getRemindPhoneRider() {
        return remind_phone_rider;
    }

    public String getDisplayPhone() {
        return display_phone;
    }

    /**
     * An int flag copied by both factories, so detail and list models carry it alike.
     */
    public int getCancel_apply_valid() {
        return cancel_apply_valid;
    }

    public String getShortNumberSelected() {
        return short_number_selected;
    }

    public FrontLogisticsBrand getFront_logistics_brand() {
        return front_logistics_brand;
    }

    public void setFront_logistics_brand(FrontLogisticsBrand front_logistics_brand) {
        this.front_logistics_brand = front_logistics_brand;
    }

    /**
     * Writes onlinecancel_kefujoin_msg despite the different setter name.
     */
    public void setKefuJoinMsg(String kefuJoinMsg) {
        this.onlinecancel_kefujoin_msg = kefuJoinMsg;
    }

    public String getKefuJoinMsg() {
        return onlinecancel_kefujoin_msg;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    /**
     * Returns whatever setRiderInfo last stored, or null if it was never called.
     */
    public OrderModel.OrderDetailData.RiderInfo getRiderInfo() {
        return riderInfo;
    }

    public void setRiderInfo(OrderModel.OrderDetailData.RiderInfo riderInfo) {
        this.riderInfo = riderInfo;
    }
}
