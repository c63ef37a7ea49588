/*
 * Holds the order-detail response as a tree of plain data holders. OrderModel wraps a Result,
 * which carries the token, pay params and one OrderDetailData; that object in turn groups many
 * nested sections such as rider, phone, refund, discount, track, claim and invoice data. Nothing
 * here fills the fields apart from a few setters, so callers read whatever the instance was given
 * and must allow for null sections. getResult is the one place that links the levels. A small set
 * of methods derive values: the two has-checks against "1", the cost getters that blank
 * non-positive amounts, isSpecialmarkchain, getIdentityNum, ClaimInfo.getIsShow and
 * Track.toString.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情接口返回的数据
 */
public class OrderModel extends JSONModel {

    /**
     * Nothing in this class assigns result. It holds whatever the parsed response supplied and may
     * be null, in which case getResult returns null.
     */
    private Result result;
    /**
     * Top-level token, returned unchanged by getBdstoken. Nothing in this class writes it, and it
     * is never copied into OrderDetailData, so code that needs the detail-level token must read it
     * there and not here.
     */
    private String bdstoken;

    public String getBdstoken() {
        return bdstoken;
    }

    public Result getResult() {
        // Every call copies Result's _bdstoken into the detail data and overwrites whatever that
        // object held before. OrderDetailData.get_Bdstoken therefore reflects this token only
        // after this getter has run at least once. Nothing is copied when result is
        // null or when result has no orderdetail_data. The value copied is Result's _bdstoken, not
        // the top-level bdstoken field of this class. The two are read from different fields and
        // may differ.
        if (result != null && result.getOrderdetailData() != null) {
            result.getOrderdetailData().set_Bdtoken(result.get_bdstoken());
        }
        return result;
    }

    /**
     * Middle level of the tree, with getters only and no setters. Its three fields are read-only
     * from outside, and its _bdstoken is the value that OrderModel.getResult pushes down into the
     * detail data.
     */
    public static class Result {
        private OrderDetailData orderdetail_data;
        private String _bdstoken;
        /**
         * Kept as one opaque string. Nothing in this file parses or splits it, so any structure
         * inside it is the caller's concern.
         */
        private String pay_params;

        public OrderDetailData getOrderdetailData() {
            return orderdetail_data;
        }

        public String get_bdstoken() {
            return _bdstoken;
        }

        public String getPayParams() {
            return pay_params;
        }
    }

    /**
     * Two read-only strings reached through OrderDetailData.getGuestInfo. That getter returns null
     * when the section is absent, so callers must check for null before reading either value.
     */
    public static class GuestInfo {
        private String guest_id;
        private String guest_url;

        public String getGuestId() {
            return guest_id;
        }

        public String getGuestUrl() {
            return guest_url;
        }
    }

    /**
     * The main payload. Many flag-like values are kept as Strings and compared as text by callers,
     * while the int fields read 0 until something assigns them. A few members have setters
     * (usermarketing_info, dashang_knight_info, invite_activity_info, is_store, pay_time_left,
     * _bdstoken), so those sections can be replaced after the instance is filled. Fields are
     * declared both at the top and lower down in the class.
     */
    public static class OrderDetailData {
        private DiscountInfo discount_info;
        private String show_discount_price;
        private String shop_id;
        private String gender;
        private String is_virtual_delivery_phone;
        private String can_one_more;
        private String prescription_id;//处方单id
        private List<OrderHistory> order_history;
        private OrderNobleModel direct_delivery_info;
        /**
         * Plain int returned by getRemindPhoneRider. Nothing here interprets its values.
         */
        private int remind_phone_rider;
        private FanSum fan_sum;
        private PhoneInfo phone_info;
        private String total_price;
        private String onlinecancel_kefujoin_msg;
        private String otcancel_notice;
        private ThirtyBdInfo thirtybd_info;
        private List<DefaultTitleBar> explosion_title_bar;// 爆单时的状态
        private String display_cancel;
        private String show_track_line;
        private String status;
        /**
         * Held as text and read only through isSpecialmarkchain, which turns it into a boolean.
         * There is no getter for the raw string.
         */
        private String specialmarkchain;
        private String user_remind_valid;
        private UsermarketingInfo usermarketing_info;
        private String user_address;
        private String expected_send_time_msg;
        private String user_phone;
        private String meal_num;
        private String pay_type_desc;
        private OneYuanLotteryContainerModel oneyuan_info; // 1 元夺宝
        private RefundInfo refund_info;
        private String order_id;
        private String user_note; // 用户备注
        /**
         * No raw getter exists. getIsStarShop reduces this value to a boolean.
         */
        private int star_shop_order;
        private UseRightsList use_rights_list;
        private String purchaser_phone;
        private OrderItemModel.UserScoreInfo user_score_info;
        private RiderInfo rider_info;
        private int is_refund_account;
        /**
         * Read by getPayLeftTime and overwritten by setPayLeftTime. The value returned is
         * whichever was assigned last.
         */
        private int pay_time_left;
        private String shop_name;
        /**
         * Read two ways: getTaxer_id returns it raw, possibly null or empty, and getIdentityNum
         * substitutes a fixed label when it is empty.
         */
        private String taxer_id;
        private OrderItemModel.OrderFeedLast order_feed_last;
        /**
         * Element type is the nested Track class, exposed by getTracks. The list may be null and
         * is handed out as is.
         */
        private List<Track> track;
        private FrontLogisticsBrand front_logistics_brand;
        private String front_logistics_text;
        private String greetingcard_content;
        private String send_time;
        private int user_can_otcancel;
        private HongbaoInfo hongbao_info;
        private String expected_send_time;
        private String user_real_name;//用户真实姓名
        private String cancel_prompt_msg;
        private String user_can_cancel;
        private JumpInfo jump_info;
        private String display_remind;
        private String short_number_selected;
        private String rider_location_prompt;
        private int pay_type;
        private OrderDetail order_detail;
        /**
         * Exposed by getExpected_send_time_info alongside the plain string expected_send_time_msg.
         * The two fields are independent, and neither is derived from the other.
         */
        private HighLightInfo expected_send_time_info;
        private int pay_status;
        private String date;
        private String brand_type;
        private String time;
        private int cancel_apply_valid;
        private String user_can_remind;
        private String order_status;
        private String source_cn_name;
        private String rider_distance_prompt;//显示骑手与顾客间距离的文案
        private String display_phone;
        private String display_remind_type;
        private ClaimInfo claim_info; // 理赔信息
        private InvoiceModule invoice_module; // 发票模块
        private WeatherInfo weather_info; // 天气信息
        private DashangKnightInfo dashang_knight_info;
        private FanCouponInfo fan_coupon_info;
        private FanYueInfo fan_yue_info;
        private GuestInfo guest_info;
        private InviteActivityInfo invite_activity_info;
        private int is_store;
        private OrderPartialRefundModel part_refund_info;
        private String remind_prompt_msg;
        private String takeout_shop_logo;

        public InvoiceModule getInvoiceModule() {
            return invoice_module;
        }

        public String getBrandType() {
            return brand_type;
        }

        public int getIsRefundAccount() {
            return is_refund_account;
        }

        public DiscountInfo getDiscountInfo() {
            return discount_info;
        }

        public List<Track> getTracks() {
            return track;
        }

        public FrontLogisticsBrand getFront_logistics_brand() {
            return front_logistics_brand;
        }

        public HongbaoInfo getHongbaoInfo() {
            return hongbao_info;
        }

        /**
         * Only an exact 1 gives true. The unassigned default 0 and any other number, such as 2,
         * give false.
         */
        public boolean getIsStarShop() {
            return star_shop_order == 1;
        }

        public String getMeal_num(){
            return meal_num;
        }

        public List<DefaultTitleBar> getExplosion_title_bar() {
            return explosion_title_bar;
        }

        public DashangKnightInfo getDashang_knight_info() {
            return dashang_knight_info;
        }

        public UsermarketingInfo getUsermarketing_info() {
            return usermarketing_info;
        }

        /**
         * Replaces the whole section object. Passing null removes it for later
         * getUsermarketing_info calls.
         */
        public void setUsermarketing_info(UsermarketingInfo usermarketing_info) {
            this.usermarketing_info = usermarketing_info;
        }

        /**
         * Swaps the entire reward section, not just its goods list.
         * DashangKnightInfo.setDashang_goods exists to change only the list.
         */
        public void setDashang_knight_info(DashangKnightInfo dashang_knight_info) {
            this.dashang_knight_info = dashang_knight_info;
        }

        public RiderInfo getRiderInfo() {
            return rider_info;
        }

        public UseRightsList getUseRightsList() {
            return use_rights_list;
        }

        public GuestInfo getGuestInfo() {
            return guest_info;
        }

        public String getTaxer_id() {
            return taxer_id;
        }

        public ThirtyBdInfo getThirtybd_info() {
            return thirtybd_info;
        }

        public OrderPartialRefundModel getPartRefundInfo() {
            return part_refund_info;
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

        public int getRemindPhoneRider() {
            return remind_phone_rider;
        }

        public FanSum getFan_sum() {
            return fan_sum;
        }

        public String getShortNumberSelected() {
            return short_number_selected;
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

        public OrderItemModel.OrderFeedLast getOrder_feed_last() {
            return order_feed_last;
        }

        /**
         * Together with setIs_store, this is a plain int that can be changed after the instance is
         * filled. Nothing in this class interprets its values.
         */
        public int getIs_store() {
            return is_store;
        }

        public void setIs_store(int is_store) {
            this.is_store = is_store;
        }

        /**
         * Returns button_shared, which is declared further down the class. It may be null when no
         * share section was supplied.
         */
        public Shared getButton_shared() {
            return button_shared;
        }

        public int getPayLeftTime() {
            return pay_time_left;
        }

        /**
         * setter for pay left time.
         *
         * @param time
         */
        public void setPayLeftTime(int time) {
            pay_time_left = time;
        }

        /**
         * 催单提示文字
         */
        public String getRemindPromptMsg() {
            return remind_prompt_msg;
        }

        public RefundInfo getRefundInfo() {
            return refund_info;
        }

        public PhoneInfo getPhone_info() {
            return phone_info;
        }

        public InviteActivityInfo getInvite_activity_info() {
            return invite_activity_info;
        }

        public void setInvite_activity_info(InviteActivityInfo invite_activity_info) {
            this.invite_activity_info = invite_activity_info;
        }

        public FanYueInfo getFan_yue_info() {
            return fan_yue_info;
        }

        public int getCancel_apply_valid() {
            return cancel_apply_valid;
        }

        /**
         * Requires both a non-null section and the exact string "1". A null flag, "0", "true" or "
         * 1" with a space all give false, because "1".equals accepts null and compares text
         * exactly.
         */
        public boolean hasUserScoreInfo() {
            if (user_score_info != null && "1".equals(user_score_info.getIs_show_score())) {
                return true;
            }
            return false;
        }

        public OrderItemModel.UserScoreInfo getUserScoreInfo() {
            return user_score_info;
        }

        /**
         * Follows the same rule as hasUserScoreInfo, applied to fan_coupon_info: the section must
         * exist and its flag must equal "1" exactly. Otherwise the result is false.
         */
        public boolean hasFanCouponInfo() {
            if (fan_coupon_info != null && "1".equals(fan_coupon_info.getIs_show_fan_coupon())) {
                return true;
            }
            return false;
        }

        public FanCouponInfo getFanCouponInfo() {
            return fan_coupon_info;
        }

        public String getExpected_send_time_msg() {
            return expected_send_time_msg;
        }

        public HighLightInfo getExpected_send_time_info() {
            return expected_send_time_info;
        }

        public ClaimInfo getClaimInfo() {
            return claim_info;
        }

        /**
         * Reads direct_delivery_info. No getter is named after that field, so this is the only way
         * to reach it.
         */
        public OrderNobleModel getNobleInfo() {
            return direct_delivery_info;
        }

        public WeatherInfo getWeather_info() {
            return weather_info;
        }

        /**
         * Jump targets the detail screen can open. The single-purpose links are plain strings, and
         * the per-button targets sit in a map keyed by Integer.
         */
        public static class JumpInfo {
            private String orderagain_jump;
            private String feedback_nomeal_jump;

            private String shopmenu_jump;
            /**
             * Keys are Integer values. Lookups need an Integer key; a String such as "1" would not
             * match.
             */
            private HashMap<Integer, String> button_jump;

            private String partrefund_appeal_url;

            public String getPartrefund_appeal_url() {
                return partrefund_appeal_url;
            }

            public String getShopmenu_jump() {
                return shopmenu_jump;
            }

            /**
             * Returns feedback_nomeal_jump. The getter and the field are spelled differently, so a
             * search for one spelling does not find the other.
             */
            public String getFeedback_normeal_jump() {
                return feedback_nomeal_jump;
            }

            public String getOrderagain_jump() {
                return orderagain_jump;
            }

            /**
             * Declared with a raw HashMap return type, so callers receive values as Object and
             * need a cast to String, with unchecked warnings.
             */
            public HashMap getButton_jump() {
                return button_jump;
            }
        }

        /**
         * Three read-only strings. The text and GIF URL are returned untouched, and id is not
         * checked against anything here.
         */
        public static class WeatherInfo {

            private String id;
            private String text;
            private String gif_url;

            public String getId() {
                return id;
            }

            public String getText() {
                return text;
            }

            public String getGif_url() {
                return gif_url;
            }
        }

        /**
         * Header texts and image URL for one block of the detail screen. It has getters only and
         * is never changed after it is filled.
         */
        public static class FanSum {
            private String order_head_url;
            private String show_title;
            private String show_subtitle;
            private String order_head_label;


            public String getOrder_head_url() {
                return order_head_url;
            }

            public String getShow_title() {
                return show_title;
            }

            public String getShow_subtitle() {
                return show_subtitle;
            }

            public String getOrder_head_label() {
                return order_head_label;
            }
        }

        /**
         * Holds a total discount string plus the per-item list. The total is not computed from the
         * list, so the two can disagree and are shown as supplied.
         */
        public static class DiscountInfo {
            private String discountprice;
            private List<DiscountList> discount_list;

            public String getDiscountprice() {
                return discountprice;
            }

            public List<DiscountList> getDiscountLists() {
                return discount_list;
            }

            /**
             * One discount row. is_show_discount is a raw string flag, and this class does not
             * interpret it; callers decide which value means shown.
             */
            public static class DiscountList {
                private String desc;
                private String is_show_discount;
                private String type;
                private String url;
                private String discount;

                public String getDesc() {
                    return desc;
                }

                public String getIsShowDiscount() {
                    return is_show_discount;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
                public String getDiscount() { return discount; }
            }
        }

        /**
         * All thirteen fields are Strings, including amount and is_visibile, and are returned
         * without parsing. getOpImgUrl is the one getter whose name differs from its field,
         * op_img.
         */
        public static class HongbaoInfo {
            private String title;
            private String type;
            private String amount;
            private String is_visibile;
            private String wenan;
            private String url;
            private String icon;
            private String united_wenan;
            private String is_luckhongbao;
            private String op_img;
            private String order_pic_title;
            private String order_pic_wenan;
            private String order_button_wenan;

            public String getOpImgUrl() {
                return op_img;
            }

            public String getOrderPicTitle() {
                return order_pic_title;
            }

            public String getOrderPicWenan() {
                return order_pic_wenan;
            }

            public String getOrderButtonWenan() {
                return order_button_wenan;
            }

            public String getType() {
                return type;
            }

            public String getWenan() {
                return wenan;
            }

            public String getIsVisibile() {
                return is_visibile;
            }

            public String getAmount() {
                return amount;
            }

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getIs_luckhongbao() {
                return is_luckhongbao;
            }

            public String getUnited_wenan() {
                return united_wenan;
            }
        }

        /**
         * Reads greetingcard_content. The doubled "Get" is part of the method name that callers
         * must use.
         */
        public String getGetGreetingcard_content() {
            return greetingcard_content;
        }

        public String getFront_logistics_text() {
            return front_logistics_text;
        }

        public String getUserAddress() {
            return user_address;
        }

        public String getPurchaser_phone() {
            return purchaser_phone;
        }

        public String getDisplayRemind() {
            return display_remind;
        }

        public String getShow_discount_price() {
            return show_discount_price;
        }

        public String getSendTime() {
            return send_time;
        }

        /**
         * Numeric pay type, while getPayTypeDesc returns a separate display string. The two are
         * independent fields, and neither is derived from the other.
         */
        public int getPayType() {
            return pay_type;
        }

        public String getDisplayPhone() {
            return display_phone;
        }

        public String getGender() {
            return gender;
        }

        public String getShopId() {
            return shop_id;
        }

        public String getSourceCnName() {
            return source_cn_name;
        }

        /**
         * status and order_status are two separate fields with separate getters. Code that checks
         * one gets no value from the other.
         */
        public String getStatus() {
            return status;
        }

        public String getOrderStatus() {
            return order_status;
        }

        /**
         * This total lives on OrderDetailData. OrderDetail has its own total_price and
         * real_total_price, read through different getters, and they may differ.
         */
        public String getTotalPrice() {
            return total_price;
        }

        /**
         * Kept as a String, unlike user_can_otcancel, which is an int read by getUserCanOtcancel.
         */
        public String getUserCanCancel() {
            return user_can_cancel;
        }

        public String getDisplayRemindType() {
            return display_remind_type;
        }

        public String getUserPhone() {
            return user_phone;
        }

        public String getUserCanRemind() {
            return user_can_remind;
        }

        public String getOrderId() {
            return order_id;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public int getPayStatus() {
            return pay_status;
        }

        public OrderDetail getOrderDetail() {
            return order_detail;
        }

        public String getDisplayCancel() {
            return display_cancel;
        }

        public String getUserNote() {
            return user_note;
        }

        public String getUserRealName() {
            return user_real_name;
        }

        public String getPayTypeDesc() {
            return pay_type_desc;
        }

        /**
         * Returns the invoice_info string declared near the end of the class. It is separate from
         * invoice_module, which getInvoiceModule returns as an object.
         */
        public String getInvoiceInfo() {
            return invoice_info;
        }

        public String getUserRemindValid() {
            return user_remind_valid;
        }


        public String getExpectedSendTime() {
            return expected_send_time;
        }

        public List<OrderHistory> getOrderHistorys() {
            return order_history;
        }

        public String getShopName() {
            return shop_name;
        }

        public String getCancelPromptMsg() {
            return cancel_prompt_msg;
        }


        public String getTakeoutShopLogo() {
            return takeout_shop_logo;
        }

        /**
         * Parses the field as a whole integer and returns true only for 1. For example, "1" and
         * "01" give true, while "2", "abc", " 1" and null give false.
         */
        public boolean isSpecialmarkchain() {
            int chain = 0;
            try {
                chain = Integer.parseInt(specialmarkchain);
            } catch (Exception e) {
            }
            return chain == 1;
        }

        public String getCan_one_more() {
            return can_one_more;
        }

        public String getPrescription_id() {
            return prescription_id;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so both give the fixed label. Any other
         * value, even whitespace, is returned unchanged.
         */
        public String getIdentityNum() {
            return TextUtils.isEmpty(taxer_id) ? "未填写" : taxer_id;
        }

        /**
         * Holds one refund number, returned unchanged by getSpRefundNo.
         */
        public static class RefundInfo {
            private String sp_refund_no;

            public String getSpRefundNo() {
                return sp_refund_no;
            }
        }

        /**
         * Banner data. The link and banner URL have setters, so callers can replace them after
         * filling, while background_img and image_id are read-only.
         */
        public static class InviteActivityInfo {
            private String background_img;
            private String banner_url;
            private String activity_detail_link;
            private String image_id;

            public String getBackground_img() {
                return background_img;
            }

            public String getActivity_detail_link() {
                return activity_detail_link;
            }

            public String getBanner_url() {
                return banner_url;
            }

            public String getImage_id() {
                return image_id;
            }

            public void setActivity_detail_link(String activity_detail_link) {
                this.activity_detail_link = activity_detail_link;
            }

            public void setBanner_url(String banner_url) {
                this.banner_url = banner_url;
            }
        }

        /**
         * One track point. Coordinates are stored as text and are neither parsed nor
         * range-checked, and the setters let callers build or change points directly.
         */
        public static class Track {

            private String e_lng;
            private String e_lat;
            private String time;

            public String getLng() {
                return e_lng;
            }

            public String getTime() {
                return time;
            }

            public String getLat() {
                return e_lat;
            }
            @Override
            public String toString() {
                return e_lng + "," + e_lat;
            }

            /**
             * Replaces the longitude string without validation. toString picks up the new value on
             * its next call.
             */
            public void setLng(String e_lng) {
                this.e_lng = e_lng;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setLat(String e_lat) {
                this.e_lat = e_lat;
            }
        }

        /**
         * All fields are Strings. is_show_fan_yue has no matching has-method, unlike fan coupon
         * and score info, so callers must compare the flag themselves.
         */
        public static class FanYueInfo {
            private String fan_yue_title;
            private String fan_yue_sub;
            private String fan_yue_amount;
            private String fan_yue_icon;
            private String fan_yue_icon_slash;
            private String fan_yue_msg;
            private String is_show_fan_yue;
            private String fan_share_icon;
            private String fan_share_title;//分享标题
            private String fan_share_desc;//分享副标题
            private String fan_share_link;//分享链接
            private String fan_yue_order_alert;

            public String getFan_yue_order_alert() {
                return fan_yue_order_alert;
            }

            public String getFan_share_icon() {
                return fan_share_icon;
            }

            public String getFan_yue_msg() {
                return fan_yue_msg;
            }

            public String getFan_share_desc() {
                return fan_share_desc;
            }

            public String getFan_yue_sub() {
                return fan_yue_sub;
            }

            public String getFan_yue_icon_slash() {
                return fan_yue_icon_slash;
            }

            public String getFan_yue_title() {
                return fan_yue_title;
            }

            public String getFan_share_title() {
                return fan_share_title;
            }

            public String getFan_share_link() {
                return fan_share_link;
            }

            public String getIs_show_fan_yue() {
                return is_show_fan_yue;
            }

            public String getFan_yue_icon() {
                return fan_yue_icon;
            }

            public String getFan_yue_amount() {
                return fan_yue_amount;
            }

        }

        /**
         * Contact data. kefu_url and service_phone can be overwritten through setters after
         * filling, while the shop and rider phones are read-only.
         */
        public static class PhoneInfo {
            private String shop_phone;
            private String service_phone;
            private String rider_phone;
            private String kefu_url;

            public String getKefu_url() {
                return kefu_url;
            }

            public String getShop_phone() {
                return shop_phone;
            }

            public String getService_phone() {
                return service_phone;
            }

            public String getRider_phone() {
                return rider_phone;
            }

            /**
             * Replaces the stored URL. getKefu_url returns the new value from then on.
             */
            public void setKefuUrl(String kefuUrl) {
                kefu_url = kefuUrl;
            }

            public void setServicePhone(String servicePhone) {
                service_phone = servicePhone;
            }

        }

        /**
         * Seven int fields with getters only. Each reads 0 until assigned, and nothing here
         * interprets their values.
         */
        public static class UseRightsList {

            private int mbp;
            private int zskf;
            private int zsbz;
            private int gjqs;
            private int cspf;
            private int yxps;
            private int jstk;

            public int getCspf() {
                return cspf;
            }

            public int getMbp() {
                return mbp;
            }

            public int getYxps() {
                return yxps;
            }

            public int getZskf() {
                return zskf;
            }

            public int getZsbz() {
                return zsbz;
            }

            public int getGjqs() {
                return gjqs;
            }

            public int getJstk() {
                return jstk;
            }
        }

        public static class OrderHistory {

            /**
             * Plain booleans that default to false. No parsing logic sets them; only setIsFirst
             * and setIsLast change them, so callers must mark the ends of a history list
             * themselves.
             */
            private boolean isFirst;
            private boolean isLast;
            private String phone;
            private String phone_prompt;
            private String time;
            private String role;
            private String prompt;
            private String msg;
            private String show_track;
            private String url;
            private String url_title;
            private String desc;

            private String stype;


            public String getStype() {
                return stype;
            }

            public boolean isFirst() {
                return isFirst;
            }

            public boolean isLast() {
                return isLast;
            }

            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }

            public void setIsLast(boolean isLast) {
                this.isLast = isLast;
            }

            public String getPhone() {
                return phone;
            }

            public String getShow_track() {
                return show_track;
            }

            public String getPhone_prompt() {
                return phone_prompt;
            }

            public String getTime() {
                return time;
            }

            public String getRole() {
                return role;
            }

            public String getPrompt() {
                return prompt;
            }


            public String getMsg() {
                return msg;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlTitle() {
                return url_title;
            }

            public String getDesc() {
                return desc;
            }

            /**
             * The only text field of OrderHistory with a setter, so desc can be replaced after
             * filling.
             */
            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * Rider profile. Score, order count and on-time rate are strings returned as supplied,
         * with no number formatting here.
         */
        public static class RiderInfo {
            private String delivery_name;
            private String service_score;
            private String total_order_count;
            private String on_time_rate;
            private String url;
            private String picture;
            private String delivery_id;
            private String delivery_phone;
            private String dashang_text;//打赏文案
            private String track_rider_icon_url;

            public String getTrackRiderIconUrl() {
                return track_rider_icon_url;
            }

            public String getDelivery_name() {
                return delivery_name;
            }

            public String getService_score() {
                return service_score;
            }

            public String getTotal_order_count() {
                return total_order_count;
            }

            public String getOn_time_rate() {
                return on_time_rate;
            }

            public String getPicture() {
                return picture;
            }

            public String getUrl() {
                return url;
            }

            public String getDashang_text() {
                return dashang_text;
            }

        }

        /**
         * Price breakdown of the order. Most amounts are strings. Four cost getters blank out
         * non-positive values, while the remaining getters return their fields unchanged.
         */
        public static class OrderDetail {

            private List<OrderProduct> products;
            private String total_price;
            private String other_pay_amount;
            private String left_pay_amount;
            private String weight_takeout_cost;
            private String weight_over;
            private String send_price;
            private String send_price_down_icon_url;
            private String box_price;
            private String time_takeout_cost;
            private String time_takeout_cost_msg;
            private String high_after_takeout_cost;
            private String real_total_price;
            private String real_send_price;
            /**
             * One entry per participant in a shared order. It is exposed unchanged and may be
             * null.
             */
            private List<PindanModel> pindan_user_list;

            public List<PindanModel> getPindan_user_list() {
                return pindan_user_list;
            }

            public String getTime_takeout_cost_msg() {
                return time_takeout_cost_msg;
            }

            /**
             * Returns the stored text only when it is non-empty and TypeUtil.parseFloat gives a
             * value above zero; otherwise it returns "". For example, "3.50" gives "3.50"
             * unchanged, while "0", "-1", null and "" all give "", so callers can test for
             * emptiness to hide the row.
             */
            public String getTime_takeout_cost() {
                if(!TextUtils.isEmpty(time_takeout_cost) && !(TypeUtil.parseFloat(time_takeout_cost)<=0)){
                    return time_takeout_cost;
                }else{
                    return "";
                }
            }

            public String getSend_price_down_icon_url() {
                return send_price_down_icon_url;
            }

            public String getRealSendPrice() {
                return real_send_price;
            }

            /**
             * Uses the same positive-amount filter as getTime_takeout_cost. "0.00" gives "", and
             * "2" gives "2".
             */
            public String getHigh_after_takeout_cost() {
                if(!TextUtils.isEmpty(high_after_takeout_cost) && !(TypeUtil.parseFloat(high_after_takeout_cost)<=0)){
                    return high_after_takeout_cost;
                }else{
                    return "";
                }
            }

            /**
             * Uses the same filter. The original text is returned rather than the parsed float, so
             * formatting such as trailing zeros is kept.
             */
            public String getWeight_over() {
                if(!TextUtils.isEmpty(weight_over) && !(TypeUtil.parseFloat(weight_over)<=0)){
                    return weight_over;
                }else{
                    return "";
                }
            }

            /**
             * Uses the same filter as the other three cost getters. A zero or negative amount
             * comes back as "", never as the number.
             */
            public String getWeight_takeout_cost() {
                if(!TextUtils.isEmpty(weight_takeout_cost) && !(TypeUtil.parseFloat(weight_takeout_cost)<=0)){
                    return weight_takeout_cost;
                }else{
                    return "";
                }
            }

            /**
             * Unlike the four cost getters above, this returns the raw field with no empty or zero
             * filtering, so "0" and null pass through.
             */
            public String getLeft_pay_amount() {
                return left_pay_amount;
            }

            public String getOther_pay_amount() {
                return other_pay_amount;
            }

            /**
             * real_total_price is a separate field from total_price. Neither getter computes
             * anything, so each returns exactly what was supplied.
             */
            public String getRealTotalPrice() {
                return real_total_price;
            }

            public List<OrderProduct> getProducts() {
                return products;
            }

            public String getTotalPrice() {
                return total_price;
            }

            public String getBoxPrice() {
                return box_price;
            }

            public String getSendPrice() {
                return send_price;
            }
        }

        /**
         * Fan coupon section. Its flag is read by OrderDetailData.hasFanCouponInfo, and the amount
         * and type are returned as raw strings.
         */
        public static class FanCouponInfo {
            private String fan_coupon_name;
            private String is_show_fan_coupon;
            private String fan_coupon_amount;
            private String fan_coupon_type;

            public String getFan_coupon_name() {
                return fan_coupon_name;
            }

            public String getIs_show_fan_coupon() {
                return is_show_fan_coupon;
            }

            public String getFan_coupon_amount() {
                return fan_coupon_amount;
            }

            public String getFan_coupon_type() {
                return fan_coupon_type;
            }
        }

        /**
         * Returned by getInvoiceInfo, which appears earlier in the class. It is declared here and
         * is unrelated to the invoice_module object.
         */
        private String invoice_info;
        /**
         * Share options read through getButton_shared. It may be null when no share section was
         * supplied.
         */
        private Shared button_shared;

        public OneYuanLotteryContainerModel getOneyuan_info() {
            return oneyuan_info;
        }

        /**
         * Detail-level token. It has no value of its own until set_Bdtoken runs.
         */
        private String _bdstoken;

        /**
         * Called by OrderModel.getResult each time that getter runs, and callable elsewhere too.
         * The last call wins, and a null argument clears the token.
         */
        public void set_Bdtoken(String param) {
            this._bdstoken = param;
        }

        public String get_Bdstoken() {
            return _bdstoken;
        }

        public JumpInfo getJump_info() {
            return jump_info;
        }

        /**
         * Numeric cancel flag. It is returned as stored, 0 when unassigned, and is separate from
         * the String user_can_cancel.
         */
        public int getUserCanOtcancel() {
            return user_can_otcancel;
        }

        /**
         * Two int share flags that read 0 until assigned. Nothing in this class interprets their
         * values.
         */
        public static class Shared {
            private int weixin_friend;
            private int weixin_circle;

            public int getWeixin_friend() {
                return weixin_friend;
            }

            public int getWeixin_circle() {
                return weixin_circle;
            }
        }

        /**
         * Invoice entry with a link and a description, both read-only and returned as supplied.
         */
        public static class InvoiceModule {
            private String url;
            private String desc;

            public String getUrl() {
                return url;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * Single H5 URL. The setter lets callers replace it after filling.
         */
        public static class UsermarketingInfo {
            private String order_activity_h5_url;

            public String getOrder_activity_h5_url() {
                return order_activity_h5_url;
            }

            public void setOrder_activity_h5_url(String order_activity_h5_url) {
                this.order_activity_h5_url = order_activity_h5_url;
            }
        }

        /**
         * Reward section. The goods list can be swapped with setDashang_goods without replacing
         * the whole section through OrderDetailData.setDashang_knight_info.
         */
        public static class DashangKnightInfo {
            private String knight_background;
            private String knight_fee_text;
            private List<DashangGoods> dashang_goods;

            public String getKnight_background() {
                return knight_background;
            }

            public String getKnight_fee_text() {
                return knight_fee_text;
            }

            public List<DashangGoods> getDashang_goods() {
                return dashang_goods;
            }

            public void setDashang_goods(List<DashangGoods> dashang_goods) {
                this.dashang_goods = dashang_goods;
            }
        }

        /**
         * One reward option. Price is a string, not a number, and both fields have setters, so
         * entries can be built or edited by callers.
         */
        public static class DashangGoods {
            private String goods_id;
            private String price;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
        /**
         * Claim section. Apart from getIsShow, which parses is_show, every getter returns its
         * string field unchanged.
         */
        public static class ClaimInfo {
            private String title;
            private String subtitle;
            private String prompt_msg;
            private String claim_status;
            private String is_show;      // 0 不显示
            private String claim_apply_url;

            /**
             * A null or empty is_show gives false. Otherwise Integer.parseInt throws
             * NumberFormatException when is_show is not an integer. Any nonzero number counts as
             * shown. For example, "0" gives false, while "1" or "2" gives true.
             */
            public boolean getIsShow() {
                return !TextUtils.isEmpty(is_show) && !(0 == Integer.parseInt(is_show));
            }

            /**
             * Raw claim status text. This class does not map it to any state.
             */
            public String getClaimStatus() {
                return claim_status;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getPromptMsg() {
                return prompt_msg;
            }

            public String getClaimApplyUrl() {
                return claim_apply_url;
            }
        }

        /**
         * Element type of explosion_title_bar. Every field has a getter and a setter, so entries
         * can be created or edited directly by callers.
         */
        public static class DefaultTitleBar {
            private String content;
            private String icon;
            private String time;
            private int type_code;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Plain int that reads 0 until assigned. Its meaning is not checked or mapped anywhere
             * in this class.
             */
            public int getType_code() {
                return type_code;
            }

            public void setType_code(int type_code) {
                this.type_code = type_code;
            }
        }

    }

}
