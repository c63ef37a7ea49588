/*
 * Holds the data for one order entry in a list, along with small nested holder classes for
 * products, the latest status feed, prompt styling, refund, punctual-arrival, rider, shop card and
 * user score data. Nearly every method returns or assigns a single field. Values get into the
 * model through direct public field writes or the few setters, and callers read them back through
 * the getters. Two accessors work out a boolean instead: isSpecialmarkchain parses a string flag,
 * and hasUserScoreInfo inspects the nested score holder. Getters return the same objects and lists
 * the fields hold, so a change made by one caller is visible to every other holder of this model.
 */
package me.ele.star.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * Every field is public and unvalidated, so any code can change an order's state directly. The
 * setters below do nothing beyond a plain assignment, and any field never assigned keeps its Java
 * default of null or 0.
 */
public class OrderItemModel extends BaseListItemModel {

    public String order_id;

    /**
     * Kept as an int, unlike the string-typed order_status, and returned unchanged by getStatus.
     */
    public int status;

    public OrderDetail order_detail;

    public int pay_status;

    public String display_phone;           // 手机号

    public String date;

    public String order_status;

    public String takeout_shop_logo;

    /**
     * This field, expected_send_time_msg and expected_send_time_info are independent values.
     * Nothing here derives one from another, so each must be filled on its own.
     */
    public String expected_send_time;//预计送达时间

    public String expected_send_time_msg;//预计送达时间的详细 展示数据

    public HighLightInfo expected_send_time_info;//预计送达时间的详细 展示数据

    /**
     * Stored as a String, unlike the int flags such as is_commented. Callers must therefore
     * compare it with equals, not ==, and getUserCanCancel returns it raw, possibly null.
     */
    public String user_can_cancel;         // 订单状况

    public String is_history;              // 订单类型

    public RiderInfo rider_info;

    public String shop_name;               // 店铺名称

    public int is_commented;               // 是否已评论

    public String user_can_remind;         // 是否可催单

    public String shop_id;                 // 店铺ID

    public String remind_prompt_msg;       // 催单提示语

    public String user_phone;              // 店铺电话

    public int pay_type;                   // 支付方式

    public int is_refund;                  // 退款状态

    public String total_price;             // 总金额

    /**
     * Only read through getKefuJoinMsg, whose name differs from the field's, so search for both
     * when renaming.
     */
    public String onlinecancel_kefujoin_msg;

    public String display_cancel;          // 是否显示取消状态

    public int is_refund_account;          // 账户余额退款失败

    public int cancel_apply_valid;         // 取消按钮是否可用

    public String display_remind;          // 催单是否显示

    public String user_remind_valid;       // 催单是否可用

    public String time;

    public String display_remind_type;

    public String cancel_prompt_msg;       // 取消订单审核中提示语

    public int is_store;                   // 代表是否收藏？

    /**
     * Used only by get_bdstoken and set_bdstoken. No other member of this class reads it.
     */
    public String _bdstoken;

    public String pay_params;               // 支付bundle

    /**
     * getShop_activity_info returns this very list, not a copy. Adding or removing entries through
     * the returned reference changes the model, and the list is null until assigned.
     */
    public ArrayList<String> shop_activity_info;

    public String otcancel_notice;         //取消订单提示

    public ShopCardInfo shop_card_info;

    public String shop_status_desc;

    //当前订单三十分钟补。如果无值返回空{}
    public ThirtyBdInfo thirtybd_info;

    public UserScoreInfo user_score_info;  //送桶装水订单返回用户积分信息

    public int user_can_otcancel;          //外卖订单2.0:1-可生成取消申请；0-直接取消

    /**
     * Reuses nested types from OrderModel.OrderDetailData, as fan_yue_info, phone_info and track
     * also do. Changing those types changes what this model carries.
     */
    public OrderModel.OrderDetailData.JumpInfo jump_info;             //订单下单时间相关提示

    /**
     * No plain getter exists for this string. It is read only through isSpecialmarkchain, which
     * turns it into a boolean.
     */
    public String specialmarkchain;            //商店是否是生活电器城

    public OrderModel.OrderDetailData.FanYueInfo fan_yue_info;            //饭约信息

    public String front_logistics_text;        //配送状态

    public OrderModel.OrderDetailData.PhoneInfo phone_info;               //虚拟号信息

    /**
     * One of only three outer fields with a setter, along with is_store and _bdstoken. setTrack
     * swaps the whole list reference.
     */
    public List<OrderModel.OrderDetailData.Track> track;                  //追踪骑手返回列表,每个位置信息

    public OrderFeedLast order_feed_last;              //最新动态

    public String dish_str;

    public String is_virtual_delivery_phone;

    public String short_number_selected;

    public String star_shop_order;

    public String show_track_line;

    public String rider_location_prompt;

    public String rider_distance_prompt;

    public int remind_phone_rider;

    public ThirtyBdInfo getThirtybd_info() {
        return thirtybd_info;
    }

    public ShopCardInfo getShopCardInfo() {
        return shop_card_info;
    }

    public String getShop_status_desc() {
        return shop_status_desc;
    }

    public ArrayList<String> getShop_activity_info() {
        return shop_activity_info;
    }

    public String getIsHistory() {
        return is_history;
    }

    public RiderInfo getRiderInfo() {
        return rider_info;
    }

    public String getKefuJoinMsg() {
        return onlinecancel_kefujoin_msg;
    }

    public String getCancelNotice() {
        return otcancel_notice;
    }

    public String getVirtualDeliveryPhone() {
        return is_virtual_delivery_phone;
    }

    public String getShortNumberSelect() {
        return short_number_selected;
    }


    public String getStarShopOrder() {
        return star_shop_order;
    }

    public int getRemindPhoneRider() {
        return remind_phone_rider;
    }

    public String getRiderDistance() {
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

    public int getUserCanOtcancel() {
        return user_can_otcancel;
    }

    /**
     * Parses the string flag and returns true only when it equals the integer 1. For example, "1"
     * and "01" both parse to 1 and give true, while "2", null, "", " 1" and "1.0" give false.
     */
    public boolean isSpecialmarkchain() {
        // Starting at 0 means any parse failure falls through to false, not an exception.
        int mark = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty, padded or decimal
            // text. The catch swallows all of these and leaves mark at 0.
            mark = Integer.parseInt(specialmarkchain);
        } catch (Exception e) {
            // 非数字按 0 处理
        }
        if (mark == 1) {
            return true;
        }
        return false;
    }

    public OrderModel.OrderDetailData.FanYueInfo getFan_yue_info() {
        return fan_yue_info;
    }

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    /**
     * True only when the score holder exists and its is_show_score is exactly "1". A null holder,
     * a null flag, or values such as "0" or "true" all give false.
     */
    public boolean hasUserScoreInfo() {
        // The null check must come first to avoid dereferencing a null holder. Putting the
        // constant "1" on the left keeps a null is_show_score from throwing.
        return null != user_score_info && "1".equals(user_score_info.getIs_show_score());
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

    /**
     * Stores the caller's list itself, so later changes to that list show up through getTrack.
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
     * A plain write with no range check, so any int is accepted.
     */
    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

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

    public String getExpectedSendTime() {
        return expected_send_time;
    }

    public String getExpected_send_time_msg() {
        return expected_send_time_msg;
    }

    /**
     * Despite its name, this returns the HighLightInfo held in expected_send_time_info, not the
     * string expected_send_time. The string form comes from getExpectedSendTime.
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

    public int getIsRefund() {
        return is_refund;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Returns refund_info, which is declared just below. Field order does not matter to Java here.
     */
    public RefundInfo getRefundInfo() {
        return refund_info;
    }

    public RefundInfo refund_info;

    public String getDisplayCancel() {
        return display_cancel;
    }

    public String getDisplayRemind() {
        return display_remind;
    }

    public String getUserRemindValid() {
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
     * Holds the product list and a total count. The total is a String and is never computed from
     * products, so the two can disagree if set separately.
     */
    public static class OrderDetail {
        public List<Products> products;
        public String product_num_total;

        public String getProductNumTotal() {
            return product_num_total;
        }

        public List<Products> getProducts() {
            return products;
        }

        /**
         * One product line. number is a String, so callers that need arithmetic must parse it
         * themselves.
         */
        public static class Products {
            public String name;
            public String number;
            public String orgi_dish_name;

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
     * The latest status entry for the order. It mixes String flags such as stype and role with int
     * flags such as show_track, and it is the only nested class here with setters.
     */
    public static class OrderFeedLast {

        public PunctualArriveInfo zsd_info;                    //准时达数据
        public String elm_feedback_url;                        //问题反馈跳转地址
        public String overtime_pay_coupon_msg;                 //超时赔付优惠券文案
        public String msg;                                     //订单状态流转推送
        public String time;                                    //订单状态流转时间
        public String prompt;                                  //订单状态
        public String phone;                                   //骑手电话
        public String stype;                                   //订单辅助展示外卖订单2.0：点评模块字段（1:商户,2:骑手）
        public String role;                                    //订单辅助展示 外卖订单2.0：是否可点评（0:不可评价,1:可评价）
        public String timestamp;                               //订单状态流转时间戳
        public PromptInfo prompt_info;                         //商家或订单(美食)状态信息
        public int show_track;                                 //是否显示实时追踪按钮外卖订单2.0(1:显示，0:不显示)
        public int is_overtime_pay;                            //是否超时赔付,0:不显示,1:显示
        public String overtime_pay_msg;                        //超时赔付文案
        /**
         * Holds boxed Integers. A null element will throw if unboxed to int, and the getter hands
         * out this same list.
         */
        public ArrayList<Integer> button_list;                 //按钮列表
        public String display_msg;                             //外卖订单2.0:客户端拼接数据
        /**
         * A plain int with no lower bound, set freely through setCountdown_seconds.
         */
        public int countdown_seconds;                          //外卖订单2.0: 状态变化的时间len(秒)
        public int is_self_delivery;                           //外卖订单2.0: 是否自配送

        public String display_sub_prompt;

        public PunctualArriveInfo getZsdInfo() {
            return zsd_info;
        }

        public String getElm_feedback_url() {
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
         * Never returns null: a missing phone becomes "", while any other value, including "", is
         * returned as is. Callers can use the result without a null check.
         */
        public String getPhone() {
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

        public String getDisplay_msg() {
            return display_msg;
        }

        public String getDisplay_sub_prompt() {
            return display_sub_prompt;
        }

        public void setDisplay_sub_prompt(String display_sub_prompt) {
            this.display_sub_prompt = display_sub_prompt;
        }

        public void setDisplay_msg(String display_msg) {
            this.display_msg = display_msg;
        }

        public int getCountdown_seconds() {
            return countdown_seconds;
        }

        public void setCountdown_seconds(int countdown_seconds) {
            this.countdown_seconds = countdown_seconds;
        }

        public int getIs_self_delivery() {
            return is_self_delivery;
        }

        public void setIs_self_delivery(int is_self_delivery) {
            this.is_self_delivery = is_self_delivery;
        }
    }

    /**
     * Carries styling strings and a highlight holder. All getters return raw values, with no
     * defaults for missing colors or icons.
     */
    public static class PromptInfo {
        public String icon;
        public String backgroundcolor;
        public String fontcolor;
        public String rule_url;
        public HighLightInfo highlight_info;

        public String getIcon() {
            return icon;
        }

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public String getFontColor() {
            return fontcolor;
        }

        public String getRuleUrl() {
            return rule_url;
        }

        public HighLightInfo getHighlightInfo() {
            return highlight_info;
        }
    }

    /**
     * Refund state, where is_completed is an int and sp_refund_no a string, both returned
     * unchanged.
     */
    public static class RefundInfo {
        public int is_completed;
        public String sp_refund_no;

        public int getIsCompleted() {
            return is_completed;
        }

        public String getSpRefundNo() {
            return sp_refund_no;
        }
    }

    /**
     * is_show is a String, not an int or boolean, so callers must compare it by value.
     */
    public static class PunctualArriveInfo {
        public String is_show;
        public String type_name;
        public String desc;
        public String rule_url;

        public String getIsShow() {
            return is_show;
        }

        public String getTypeName() {
            return type_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getRuleUrl() {
            return rule_url;
        }
    }

    public static class RiderInfo {
        public String track_rider_icon_url;

        public String getTrackRiderIconUrl() {
            return track_rider_icon_url;
        }
    }

    /**
     * All three values are Strings, including amount, and are returned without parsing.
     */
    public static class ShopCardInfo {
        public String card_num;
        public String card_limit;
        public String amount;

        public String getCard_num() {
            return card_num;
        }

        public String getCard_limit() {
            return card_limit;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * The only nested class here declared Serializable. It can therefore go through Java
     * serialization on its own, while the other holders cannot.
     */
    public static class UserScoreInfo implements Serializable {

        /**
         * A fixed UID lets serialized instances still be read after compatible changes to the
         * class. Changing this value makes any previously stored streams fail to deserialize.
         */
        public static final long serialVersionUID = 1L;

        /**
         * hasUserScoreInfo compares this with "1" to decide whether the score data counts as
         * present.
         */
        public String is_show_score;
        /**
         * Field and getter both use the spelling score_amout, so any rename must change both.
         */
        public String score_amout;
        public String score_jump_url;
        public String score_msg;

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
