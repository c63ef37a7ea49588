/*
 * Holds the data of one order for a list row: flat order fields, nested RiderInfo, OrderDetail,
 * RefundInfo, UserScoreInfo and OrderFeedLast types, and some types taken from
 * OrderModel.OrderDetailData. Nearly every member is a getter. Only is_store, _bdstoken and track
 * have setters. OrderListModel.getDataSet calls set_bdstoken on each row it hands out, so every
 * row gets a copy of the list result's token. Many yes/no values are stored as strings or ints,
 * and only isSpecialmarkchain and hasUserScoreInfo turn such a value into a boolean.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.OrderModel;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseListItemModel, the same base class that OrderListRecommendItemModel uses.
 */
public class OrderItemModel extends BaseListItemModel {
    private String order_id;
    
    private String shop_name;
    
    private String shop_id;
    
    private String pay_params;
    
    private String takeout_shop_logo;

    private String order_status;
    
    private String time;

    private String date;
    
    /**
     * The int flags is_commented, is_refund and is_refund_account go out unchanged through their
     * getters, and nothing here maps them to booleans.
     */
    private int is_commented;
    
    private int is_refund;

    private int is_refund_account;
    
    private String display_phone;
    
    private String user_phone;
    
    private int status;
    
    private int pay_type;

    private int pay_status;
    
    private String total_price;
    
    /**
     * The display and user-can flags in this group are strings and are never parsed here, so
     * callers must compare the raw text themselves.
     */
    private String display_cancel;
    
    private String display_remind;
    
    private String display_remind_type;
    
    private String user_can_remind;
    
    private String user_can_cancel;
    
    private String user_remind_valid;
    
    private String remind_prompt_msg;
    
    private String cancel_prompt_msg;
    
    /**
     * Comes from the list result, not from the row's own data: OrderListModel.getDataSet writes
     * Result._bdstoken into this field through set_bdstoken each time it returns the rows.
     */
    private String _bdstoken;
    
    private int is_store;
    
    private int cancel_apply_valid;
    
    private String show_track_line;
    
    private String onlinecancel_kefujoin_msg;
    
    private String otcancel_notice;
    
    /**
     * Raw text that isSpecialmarkchain parses as an integer. Because it is a string, it can hold
     * null or any other text.
     */
    private String specialmarkchain;
    
    private String short_number_selected;
    
    private String is_virtual_delivery_phone;
    
    private int remind_phone_rider;
    
    private  String rider_distance_prompt;
    
    private int user_can_otcancel;
    
    private String front_logistics_text;
    
    /**
     * Has the same meaning as expected_send_time below, but in HighLightInfo form. It is read
     * through getExpected_send_time, while the string is read through getExpectedSendTime.
     */
    private HighLightInfo expected_send_time_info;
    
    private String rider_location_prompt;
    
    private String expected_send_time_msg;
    
    private String expected_send_time;
    
    private RiderInfo rider_info;
    
    private String dish_str;
    
    
    private OrderModel.OrderDetailData.JumpInfo jump_info;
    
    /**
     * May be null. hasUserScoreInfo does the null check and the is_show_score check in one call.
     */
    private UserScoreInfo user_score_info;
    
    private OrderModel.OrderDetailData.FanYueInfo fan_yue_info;
    
    private OrderFeedLast order_feed_last;
    
    private OrderModel.OrderDetailData.PhoneInfo phone_info;
    
    private RefundInfo refund_info;
    
    /**
     * getTrack returns this same list object and setTrack replaces it with the list it is given,
     * so a caller's changes to the list show up here.
     */
    private List<OrderModel.OrderDetailData.Track> track;
    
    private ThirtyBdInfo thirtybd_info;

    public ThirtyBdInfo getThirtybd_info() {
        return thirtybd_info;
    }

    /**
     * Carries only the icon URL for the rider on the track page. getRiderInfo returns null when no
     * rider info was set.
     */
    public static class RiderInfo{
        
        //打开轨迹页后显示在骑士头像的图标url
        private String track_rider_icon_url;

        public String getTrackRiderIconUrl() {
            return track_rider_icon_url;
        }
    }
    
    public RiderInfo getRiderInfo() {
        return rider_info;
    }

    /**
     * 
     * @return 自行配送订单联系商家的三级页文案
     */
    public String getKefuJoinMsg() {
        return onlinecancel_kefujoin_msg;
    }
    /**
     * 
     * @return 自行配送取消订单银行卡到账时间
     */
    public String getCancelNotice() {
        return otcancel_notice;
    }
    
    /**
     * 
     * @return 虚拟号配送订单虚拟号
     */
    public String getVirtualDeliveryPhone() {
        return is_virtual_delivery_phone;
    }
    /**
     * 
     * @return 是否选择虚拟号
     */
    public String getShortNumberSelect(){
        return short_number_selected;
    }
    
    public int getRemindPhoneRider(){
        return remind_phone_rider;
    }
    
    public String getRiderDistance(){
        return rider_distance_prompt;
    }
    
    public String getRiderLocationPrompt() {
        return rider_location_prompt;
    }

    public String getShowTrackLine() {
        return show_track_line;
    } 
 
    public OrderModel.OrderDetailData.JumpInfo getJump_info() {
        return jump_info;
    }
    
    public int getUserCanOtcancel(){
        return user_can_otcancel;
    }
    
    /**
     * Turns the string specialmarkchain into a boolean. Only text that parses to the integer 1
     * gives true.
     */
    public boolean isSpecialmarkchain() {
        int specialmarkchain_int = 0;
        try{
            // parseInt throws on null, on empty text and on text such as " 1" or "1.0". The catch
            // leaves the value at 0, so all of these give false instead of an exception.
            specialmarkchain_int = Integer.parseInt(specialmarkchain);
        }catch(Exception e){
            // not a number: treated as 0
        }
        
        // Examples: "1" and "01" both parse to 1 and give true, while "2" or "0" give false.
        return specialmarkchain_int == 1;
    }
    
    public OrderModel.OrderDetailData.FanYueInfo getFan_yue_info() {
        return fan_yue_info;
    }

    public String getFront_logistics_text() {
        return front_logistics_text;
    }
    
    public boolean hasUserScoreInfo() {
        // True only when user_score_info exists and is_show_score is exactly "1". Putting the
        // literal "1" first avoids an exception when is_show_score is null, and "1 " or "true"
        // give false.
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
    
    public List<OrderModel.OrderDetailData.Track> getTrack(){
    	return track;
    }
    
    /**
     * Replaces the whole track list. The list is stored as given and is not copied.
     */
    public void setTrack(List<OrderModel.OrderDetailData.Track> track) {
        this.track = track;
    }
    
    public OrderFeedLast getOrder_feed_last() {
        return order_feed_last;
    }

    public String getDish_str() {
        return dish_str;
    }
    
        
    public int getIs_store() {
        return is_store;
    }
    
    /**
     * One of the few fields that can be changed after the object is built. is_store is a plain
     * int, so no range check is done.
     */
    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    /**
     * Called by OrderListModel.getDataSet, which overwrites any earlier value with the result's
     * token.
     */
    public void set_bdstoken(String _bdstoken) {
        this._bdstoken = _bdstoken;
    }

    public String get_bdstoken() {
        return _bdstoken;
    }
    
    public String getPay_params() {
        return pay_params;
    }

    public String getDate() {
        return date;
    }

    public String getOrderStatus() {
        return order_status;
    }
    
    public String getTakeoutShopLogo() {
        return takeout_shop_logo;
    }

    public String getExpectedSendTime(){
        return expected_send_time;
    }
    
    public String getExpected_send_time_msg() {
        return expected_send_time_msg;
    }

    /**
     * Despite its name, this returns the HighLightInfo in expected_send_time_info. The plain
     * string expected_send_time comes from getExpectedSendTime.
     */
    public HighLightInfo getExpected_send_time() {
        return expected_send_time_info;
    }
    
    public String getUserCanCancel() {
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

    public String getRemindPromptMsg() {
        return remind_prompt_msg;
    }

    public String getOrderId() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public OrderDetail getOrderDetail() {
        return order_detail;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public String getDisplayPhone() {
        return display_phone;
    }

    public int getIsCommented() {
        return is_commented;
    }

    public String getUserPhone() {
        return user_phone;
    }

    public int getPayType() {
        return pay_type;
    }
    
    public int getIsRefund(){
        return is_refund;
    }

    public String getTotal_price() {
        return total_price;
    }
    
    public RefundInfo getRefundInfo() {
        return refund_info;
    }

    /**
     * Backs getOrderDetail above. Its position in the class does not matter to the getter.
     */
    private OrderDetail order_detail;
    
    public String getDisplayCancel() {
        return display_cancel;
    }
    
    public String getDisplayRemind() {
        return display_remind;
    }
    
    public String getUserRemindValid(){
        return user_remind_valid;
    }
    
    public String getTime() {
        return time;
    }
    
    public String getDisplayRemindType() {
        return display_remind_type;
    }
    
    public String getCancelPromptMsg() {
        return cancel_prompt_msg;
    }
    
    /**
     * Product summary for the row. The total count and each product's count are strings, so no
     * numeric check or sum is done here.
     */
    public static class OrderDetail {

        private String product_num_total;
        private List<Products> products;

        public static class Products {
            private String name;
            private String number;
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

        public String getProductNumTotal() {
            return product_num_total;
        }

        public List<Products> getProducts() {
            return products;
        }
    }
    /**
     * Refund state of the order: is_completed is an int flag and sp_refund_no is a text refund
     * number. Each is returned as stored.
     */
    public static class RefundInfo{
   
        private int is_completed;
        private String sp_refund_no;
        public int getIsCompleted(){
            
            return is_completed;
        }
        public String getSpRefundNo(){
            
            return sp_refund_no;
        }
    }
    /**
     * Implements Serializable with a fixed serialVersionUID of 1L, so instances can pass through
     * Java serialization. hasUserScoreInfo reads its is_show_score to decide whether score data is
     * shown.
     */
    public static class UserScoreInfo implements Serializable {
        
        private static final long serialVersionUID = 1L;
        
        //是否展示个人积分信息
        private String is_show_score;
        
        //积分数量
        private String score_amout;
        
        //积分信息文案
        private String score_msg;
        
        //积分跳转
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
    
    /**
     * Latest feed message for the order: text, role, phone, local and send times, a track flag,
     * overtime-pay fields and a list of integers in button_list.
     */
    public static class OrderFeedLast {
        
        /**
         * getButton_list returns this list as it is, so callers share it. It may be null.
         */
        private ArrayList<Integer> button_list;

        // 文案
        private String msg;

        // 文案角色
        private String role;

        // 客户电话
        private String phone;

        // 顶部文案刷新角标
        private String prompt;

        // 本地时间
        private String time;

        // 1:显示轨迹
        private int show_track;

        // 消息发送时间
        private String timestamp;
        
        private String stype;
        
        private int is_overtime_pay;
        
        /**
         * 点击配货中之后的toast
         */
        private String overtime_pay_msg;
        
        /**
         * 查看劵包跳转弹框
         */
        private String overtime_pay_coupon_msg;

        public String getOvertime_pay_coupon_msg() {
            return overtime_pay_coupon_msg;
        }

        public String getRole() {
            return role;
        }

        public String getMsg() {
            return msg;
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
        
        public String getPhone(){
            // Never returns null, because a missing phone becomes an empty string. The other
            // getters here pass null through.
            return phone != null ? phone : "";
        }

        public int getShow_track() {
            return show_track;
        }

        public int getIs_overtime_pay() {
            return is_overtime_pay;
        }

        public String getOvertime_pay_msg() {
            return overtime_pay_msg;
        }

        public ArrayList<Integer> getButton_list() {
            return button_list;
        }

    }
}
