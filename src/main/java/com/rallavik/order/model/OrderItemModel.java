/*
 * Holds one entry of the order list: order and payment status, shop, remind and cancel flags,
 * delivery timing, tracking and rider data, plus nested groups for the latest feed entry,
 * products, refund and share-score info. Most members return fields as stored; isSpecialmarkchain
 * parses a string flag and hasUserScoreInfo tests a nested show flag. Only _bdstoken, track and
 * is_store have setters, and OrderListModel writes the response token into each item when its data
 * set is read. OrderButtonModel.createFrom copies many of these getters into a button model.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单页-list()
 *
 */
public class OrderItemModel extends BaseListItemModel {

    private String date;
    /**
     * Numeric status kept apart from the string order_status below; OrderButtonModel copies only
     * order_status.
     */
    private int status;
    private String order_status;
    private String order_id;
    private String pay_params;
    private String shop_id;
    private String shop_name;
    private String display_remind_type;//提醒按钮样式
    private String display_remind;//催单按钮
    private String user_remind_valid;
    private String remind_prompt_msg;//提醒文案
    private String user_can_remind;//催单是否可用
    private String specialmarkchain;
    private String star_shop_order;
    private String dish_str;    //商品描述
    private String takeout_shop_logo;
    private String total_price;//展示金额
    /**
     * One of only three fields with a setter, next to track and _bdstoken, so code can change it
     * after the item is built.
     */
    private int is_store;
    private String expected_send_time;//预计服务时间
    private String expected_send_time_msg;//预计服务时间
    /**
     * expected_send_time and expected_send_time_msg are strings, while this field holds the
     * HighLightInfo form, returned by getExpected_send_time().
     */
    private HighLightInfo expected_send_time_info;
    private String is_history;
    /**
     * Separate from is_refund_account below even though both carry the same note; OrderButtonModel
     * copies only is_refund_account.
     */
    private int is_refund;//是否可以退款
    private int is_refund_account;//是否可以退款
    private int pay_status;//付款状态
    private int is_commented;//是否已评论
    private RefundInfo refund_info;//退款信息详情
    private int pay_type;//支付类型
    private String onlinecancel_kefujoin_msg;
    private String display_cancel;//订单状态区域   订单在线取消按钮是否展示
    private String display_phone;
    private String user_phone;
    private String user_can_cancel;
    private String otcancel_notice;//在线取消等弹窗信息
    /**
     * Reassigned through setTrack; getTrack hands back the list itself.
     */
    private List<OrderModel.OrderDetailData.Track> track;
    private OrderDetail order_detail;
    private RiderInfo rider_info;//骑士地图模式信息
    private ThirtyBdInfo thirtybd_info;
    /**
     * OrderButtonModel.createFrom reads the feedback URL from this group.
     */
    private OrderFeedLast order_feed_last;
    private String front_logistics_text;
    private UserScoreInfo user_score_info;  //全民分享金额
    /**
     * OrderButtonModel.createFrom copies this reference into the button model.
     */
    private OrderModel.OrderDetailData.PhoneInfo phone_info;  //短号
    private String show_track_line;
    private String rider_distance_prompt;//配送距离
    private int remind_phone_rider; //金牌催单
    private String is_virtual_delivery_phone;
    private OrderModel.OrderDetailData.JumpInfo jump_info;
    private String short_number_selected;//短号
    /**
     * OrderListModel.getDataSet overwrites this with the response-level token for each item in
     * orderlist_data.
     */
    private String _bdstoken;
    private String time;
    private int cancel_apply_valid;
    private String rider_location_prompt;//骑士位置
    /**
     * 植入活动-返乐
     */
    private OrderModel.OrderDetailData.FanYueInfo fan_yue_info;
    private int user_can_otcancel;
    private String cancel_prompt_msg;

    public ThirtyBdInfo getThirtybd_info(){
        return thirtybd_info;
    }

    public String getIsHistory() {
        return is_history;
    }

    public RiderInfo getRiderInfo() { return rider_info; }

    public String getKefuJoinMsg() { return onlinecancel_kefujoin_msg; }

    public String getCancelNotice(){
        return otcancel_notice;
    }

    public String getVirtualDeliveryPhone(){
        return is_virtual_delivery_phone;
    }

    /**
     * Named getShortNumberSelect, without the trailing d used by the detail record's getter;
     * OrderButtonModel calls it by this name.
     */
    public String getShortNumberSelect(){
        return short_number_selected;
    }

    public String getStarShopOrder(){
        return star_shop_order;
    }

    public int getRemindPhoneRider(){
        return remind_phone_rider;
    }

    public String getRiderDistance(){
        return rider_distance_prompt;
    }

    public String getRiderLocationPrompt(){
        return rider_location_prompt;
    }

    public String getShowTrackLine(){
        return show_track_line;
    }

    public OrderModel.OrderDetailData.JumpInfo getJump_info(){
        return jump_info;
    }
    public int getUserCanOtcancel(){
        return user_can_otcancel;
    }

    /**
     * Parses the string flag with Integer.parseInt and swallows any failure, leaving value at 0,
     * so only text that parses to exactly 1 gives true: "1" and "01" give true, while "2", null,
     * "abc" and " 1" with a leading space all give false.
     */
    public boolean isSpecialmarkchain() {
        int value = 0;
        try {
            value = Integer.parseInt(specialmarkchain);
        } catch (Exception e) { }
        return (value == 1);
    }

    public OrderModel.OrderDetailData.FanYueInfo getFan_yue_info(){
        return fan_yue_info;
    }

    public String getFront_logistics_text(){
        return front_logistics_text;
    }


    public boolean hasUserScoreInfo() {
        // True only when the nested info exists and its flag is exactly the string "1"; "true", "
        // 1" or a missing user_score_info all give false, so callers can test this before using
        // getUserScoreInfo().
        return user_score_info != null && "1".equals(user_score_info.getIs_show_score());
    }

    public UserScoreInfo getUserScoreInfo() {
        return user_score_info;
    }

    public OrderModel.OrderDetailData.PhoneInfo getPhone_info() {
        return phone_info;
    }

    public int getIsRefundAccount() {
        return is_refund_account;
    }

    public int getCancel_apply_valid() {
        return cancel_apply_valid;
    }

    public List<OrderModel.OrderDetailData.Track> getTrack() {
        return track;
    }

    public void setTrack(List<OrderModel.OrderDetailData.Track> track) {
        this.track = track;
    }

    public OrderFeedLast getOrder_feed_last(){
        return order_feed_last;
    }

    public String getDish_str(){
        return dish_str;
    }

    public int getIs_store() {
        return is_store;
    }

    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    public void set_bdstoken(String bdstoken){
        this._bdstoken = bdstoken;
    }

    public String get_bdstoken(){
        return _bdstoken;
    }

    public String getPay_params() {
        return pay_params;
    }

    public String getDate(){
        return date;
    }

    public String getOrderStatus() {
        return order_status;
    }

    public String getTakeoutShopLogo() {
        return takeout_shop_logo;
    }

    public String getExpectedSendTime() {
        return expected_send_time;
    }

    public String getExpected_send_time_msg() {
        return expected_send_time_msg;
    }

    /**
     * Despite its name this returns the HighLightInfo in expected_send_time_info; the plain string
     * comes from getExpectedSendTime().
     */
    public HighLightInfo getExpected_send_time() {
        return expected_send_time_info;
    }

    public String getUserCanCancel(){
        return user_can_cancel;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getUserCanRemind() {
        return user_can_remind;
    }

    public String getShopId() {
        return shop_id;
    }

    public String getRemindPromptMsg(){
        return remind_prompt_msg;
    }

    public String getOrderId(){
        return order_id;
    }

    public int getStatus(){
        return status;
    }

    public OrderDetail getOrderDetail(){
        return order_detail;
    }

    public int getPayStatus(){
        return pay_status;
    }

    public String getDisplayPhone(){
        return display_phone;
    }

    public int getIsCommented(){
        return is_commented;
    }
    public String getUserPhone(){
        return user_phone;
    }

    public int getPayType(){
        return pay_type;
    }

    public int getIsRefund(){
        return is_refund;
    }

    public String getTotal_price(){
        return total_price;
    }

    public RefundInfo getRefundInfo(){
        return refund_info;
    }

    public String getDisplayCancel(){
        return display_cancel;
    }

    public String getDisplayRemind(){
        return display_remind;
    }

    public String getUserRemindValid(){
        return user_remind_valid;
    }

    public String getTime() {
        return time;
    }

    public String getDisplayRemindType(){
        return display_remind_type;
    }

    public String getCancelPromptMsg(){
        return cancel_prompt_msg;
    }

    /**
     * Holds the order's latest feed entry as the item provides it: role, message, prompt text and
     * PromptInfo, time strings, overtime-pay texts, show-track and overtime flags, a button id
     * list, a feedback URL and zsd_info.
     */
    public static class OrderFeedLast {

        private String role;
        private String msg;
        private PromptInfo prompt_info;
        private String prompt;
        private String time;
        private String timestamp;
        private String stype;
        private String phone;
        private String overtime_pay_msg;
        private String overtime_pay_coupon_msg;
        private int show_track;
        private int is_overtime_pay;
        /**
         * getButton_list returns this list itself, so edits made by a caller change this object.
         */
        private ArrayList<Integer> button_list;
        private String elm_feedback_url;
        private PunctualArriveInfo zsd_info;

        public PunctualArriveInfo getZsdInfo(){
            return zsd_info;
        }

        public String getElm_feedback_url(){
            return elm_feedback_url;
        }

        public String getOvertime_pay_coupon_msg() {
            return overtime_pay_coupon_msg;
        }

        public String getRole() {
            return role;
        }

        public String getMsg() {
            return msg;
        }

        public PromptInfo getPromptInfo() {
            return prompt_info;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getTime() {
            return time;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getStype() {
            return stype;
        }

        /**
         * Turns a missing phone into "", so callers can call string methods on the result without
         * a null check; the other String getters here pass null through.
         */
        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public int getShow_track(){
            return show_track;
        }

        public int getIs_overtime_pay(){
            return is_overtime_pay;
        }

        public String getOvertime_pay_msg(){
            return overtime_pay_msg;
        }

        public ArrayList<Integer> getButton_list(){
            return button_list;
        }

    }

    /**
     * Display settings for a prompt: icon, background and font colors as strings, highlight info
     * and a rule URL, all returned as stored.
     */
    public static class PromptInfo {
        private String icon;
        private String backgroundcolor;
        private String fontcolor;
        private HighLightInfo highlight_info;
        private String rule_url;

        public String getIcon() {
            return icon;
        }

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public String getFontColor(){
            return fontcolor;
        }

        public String getRuleUrl() {
            return rule_url;
        }

        public HighLightInfo getHighlightInfo(){
            return highlight_info;
        }
    }

    /**
     * Reached through OrderFeedLast.getZsdInfo(); is_show is kept as a string and no method here
     * interprets it.
     */
    public static class PunctualArriveInfo{
        private String is_show;
        private String type_name;
        private String desc;
        private String rule_url;

        public String getIsShow(){
            return is_show;
        }

        public String getTypeName(){
            return type_name;
        }

        public String getDesc(){
            return desc;
        }

        public String getRuleUrl(){
            return rule_url;
        }

    }

    /**
     * product_num_total is a string as received, not computed from products, so it need not match
     * the list size or the summed numbers.
     */
    public static class OrderDetail {
        private List<Products> products;
        private String product_num_total;

        public String getProductNumTotal() {
            return product_num_total;
        }

        public List<Products> getProducts() {
            return products;
        }

        /**
         * number is a string, so any quantity arithmetic needs parsing by the caller.
         */
        public static class Products {
            private String number;
            private String name;
            private String orgi_dish_name;

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getOrgiDishName() {
                return orgi_dish_name;
            }
        }
    }

    /**
     * is_completed is an int flag and sp_refund_no a string; both are returned as stored.
     */
    public static class RefundInfo{
        private String sp_refund_no;
        private int is_completed;

        public int getIsCompleted(){
            return is_completed;
        }

        public String getSpRefundNo(){
            return sp_refund_no;
        }
    }

    public static class RiderInfo {
        private String track_rider_icon_url;

        public String getTrackRiderIconUrl(){
            return track_rider_icon_url;
        }
    }

    /**
     * Serializable with a fixed serialVersionUID of 1, so its serialized form does not depend on a
     * computed class hash.
     */
    public static class UserScoreInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String score_msg;
        private String is_show_score;
        private String score_amout;
        private String score_jump_url;

        public String getIs_show_score() {
            return is_show_score;
        }

        public String getScore_amout() {
            return score_amout;
        }

        public String getScore_jump_url() {
            return score_jump_url;
        }

        public String getScore_msg() {
            return score_msg;
        }

    }

}
