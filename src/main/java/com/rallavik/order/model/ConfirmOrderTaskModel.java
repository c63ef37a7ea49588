/*
 * Stores an order-confirmation result as a tree of plain objects: an outer envelope with da_qid,
 * error_no, error_msg and a Result, and a Result that holds each section the confirmation needs,
 * such as addresses, send times, coupons, platform coupons, prices, discounts, invoices, notes,
 * popups, shop and member details. Data goes in through fields and comes out through getters, and
 * most Result fields have no setter here, so whatever fills them works on the fields directly. The
 * only logic that links sections is setUpTotalPriceInPayInfo, which copies the order total from
 * order_info into pay_info, plus three TakeoutCostInfo getters that turn empty or non-positive
 * amounts into an empty string. Every nested class is static except Zsd_info, which is an inner
 * class of the outer model.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for one result. error_no and error_msg sit beside result, and no code in this class
 * checks error_no before result is read, so callers decide how to treat a nonzero code.
 */
public class ConfirmOrderTaskModel {

    private String da_qid;

    private String error_msg;
    /**
     * Primitive int, so it reads 0 when nothing has assigned it, never null.
     */
    private int error_no;
    /**
     * There is no setter for result in this class, so nothing shown here assigns it; getResult
     * returns whatever the field holds.
     */
    private Result result;

    public String getDa_qid() {
        return da_qid;
    }

    public void setDa_qid(String da_qid) {
        this.da_qid = da_qid;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    /**
     * Returns null until the field is filled, so each caller has to check it before reading any
     * section of the result.
     */
    public Result getResult() {
        return result;
    }


    /**
     * Declared as an inner (non-static) class, unlike the nested classes in Result. Each instance
     * therefore needs an enclosing ConfirmOrderTaskModel, as in outer.new Zsd_info(), even though
     * Result, a static class, stores one in zsd_info. Flags such as is_show, available and
     * use_punctuality_service are kept as strings and are never parsed here.
     */
    public class Zsd_info {
        private String is_show;
        private String icon_url;
        private String name;
        private String available;
        private HighLightInfo highlight_info;
        private String rule_url;
        private String use_punctuality_service;

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getAvailable() {
            return available;
        }

        public void setHighlight_info(HighLightInfo highlight_info) {
            this.highlight_info = highlight_info;
        }

        public HighLightInfo getHighlight_info() {
            return highlight_info;
        }

        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        public String getRule_url() {
            return rule_url;
        }

        public String getUse_punctuality_service() {
            return use_punctuality_service;
        }

        public void setUse_punctuality_service(String use_punctuality_service) {
            this.use_punctuality_service = use_punctuality_service;
        }
    }

    /**
     * Static nested class, so it can be created without an outer ConfirmOrderTaskModel. Every
     * object and list field starts as null, except coupon_tips and coupon_select_tip, so callers
     * should null-check a section before reading it.
     */
    public static class Result {

        /**
         * 收货人地址列表
         */
        private List<AddressItemModel> address;
        /**
         * 提示给收货人的标题部分
         */
        private List<DefaultTitleBar> default_title_bar;
        /**
         * 提示给收货人的爆破标题部分
         */
        private List<DefaultTitleBar> explosion_title_bar;
        /**
         * 默认订单送达时间
         */
        private SendTimeInfo.SendTime send_time;

        /**
         * Kept apart from send_time; setSend_time replaces only send_time and never touches this
         * range.
         */
        private SendTimeInfo.SendTimeRange send_time_range;
        private String arrived_time_notice;
        /**
         * 优惠券提示语（已无优惠券）
         */
        private String coupon_tips = "";
        /**
         * Starts as an empty string, like coupon_tips, so getCoupon_select_tip returns "" rather
         * than null unless something assigns the field.
         */
        private String coupon_select_tip = "";
        /**
         * 现金券提示语（可使用X张）
         */
        private String coupon_available;
        /**
         * 点击优惠券后的url
         */
        private String coupon_url;
        /**
         * 优惠券添加成功的tips
         */
        private String coupon_notice;
        /**
         * 优惠券列表的标题
         */
        private String coupon_desc;
        /**
         * 取消订单提示语
         */
        private String auto_cancel_notice;


        /**
         * Returned by getPartRefundNotice; no other code in this class reads it.
         */
        private String part_refund_notice;
        private String coupon_explain_url;
        /**
         * 选中的优惠券
         */
        private CouponSelected coupon_selected;
        /**
         * 用户的优惠券列表
         */
        private List<CouponItemModel> coupon_info;
        /**
         * 使用的优惠券信息
         */
        private CouponUsed coupon_used;
        /**
         * 商品提示语
         */
        private String commodity_remark;
        /**
         * 菜品信息
         */
        private List<OrderProduct> productlist;
        /**
         * 上次使用的支付方式
         */
        private String last_pay_type;
        /**
         * 上次的支付方式
         */
        private String last_na_pay_type;

        private String last_note;
        /**
         * 用户有过的发票抬头
         */
        private String last_invoice_title;
        /**
         * <b>菜品总价</b>、<b>优惠信息</b>、<b>总计</b>
         */
        private OrderInfo order_info;
        /**
         * 支付方式详情
         */
        private PayInfo pay_info;
        /**
         * 发票备注
         */
        private String invoice_remark;
        /**
         * 是否支持支付
         */
        private String is_support_pay;
        /**
         * 优惠信息
         */
        private DiscountInfo discount_info;
        /**
         * Per-dish data such as dish_id, price, dish_price and left_num, held apart from
         * productlist and returned by getDishInfos.
         */
        private List<DishInfo> dish_info;
        private InvoiceInfo invoice_info;
        private DeliveryInfo delivery_info;
        /**
         * 门店信息
         */
        private CfShopInfo shop_info;
        /**
         * 支付提示map
         */
        private PayPromptMap pay_prompt_map;
        /**
         * Returned by getFingerPrint, whose capitalisation differs from the field name.
         */
        private String fingerprint;
        /**
         * A string, returned by getDefault_meal_num. It is a separate field from display_meal_num,
         * which has its own getter.
         */
        private String default_meal_num;


        private PindanInfo pindan_info;

        /**
         * 是否需要跳转
         */
        private int need_jump;
        /**
         * Typed as BookTaskModel.JumpContent and returned by getJumpContent. No code in this class
         * ties it to need_jump; a caller has to read both.
         */
        private BookTaskModel.JumpContent jump_content;
        /**
         * 会员开通信息
         */
        private VipInfo vip_info;
        private LastAddress last_address;
        private RecallInfo recall_info;
        private String has_payenjoy;
        /**
         * Separate from OrderInfo.total_discount_price. Result.getTotalDiscountPrice returns this
         * field, and OrderInfo.getTotalDiscountPrice returns its own.
         */
        private String total_discount_price;


        /**
         * 是否展示默认地址
         */
        private String is_show_default_address;


        /**
         * Primitive int, so it is 0 when unset; returned by getAddressType.
         */
        private int address_type;
        /**
         * 狂减活动的提示语
         */
        private String dish_activity_msg;

        private String start_dispatch_text;

        /**
         * 需要弹出的封装信息
         */
        private List<PopupHandler> popup_handler;

        /**
         * 送达时间后的文案
         */
        private String takeout_msg;
        /**
         * 发票抬头列表
         */
        private List<String> invoice_title_list;

        /**
         * 菜品提示列表
         */
        private List<String> dish_remind;

        /**
         * 备注信息列表
         */
        private List<String> note_remind;


        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this model.
         */
        public List<String> getInvoice_title_list() {
            return invoice_title_list;
        }

        /**
         * 超过起送价的配送金额显示
         */
        private String takeoutcost_msg;
        /**
         * Returned by getRange_takeoutcost_msg. Unlike the TakeoutCostInfo amounts, none of the
         * three takeoutcost strings here is filtered.
         */
        private String range_takeoutcost_msg;
        private String takeoutcost_type;
        private String green_note;
        /**
         * A single string, while user_notes, default_notes and selected_default_notes are lists.
         */
        private String selected_user_notes;
        private ThirtyBdInfo thirtybd_info;
        private List<String> selected_default_notes;
        private List<String> user_notes;
        private List<String> default_notes;
        /**
         * Returned by getPrivacyProtectinfo; the getter name does not match the field name.
         */
        private PrivacyProtectInfo short_number_info;

        /**
         * Reads commodity_remark. The getter uses a plural name that differs from the field name.
         */
        public String getCommodityRemarks() {
            return commodity_remark;
        }

        public String getInvoiceRemarks() {
            return invoice_remark;
        }

        /**
         * Primitive int, so it is 0 when unset; getIs_starbucks returns it as is.
         */
        private int is_starbucks;
        private LeftPayInfo left_pay_info;
        private String conflict_msg;
        private GuestInfo guest_info;
        private CardPayInfo card_pay_info;
        private PlatCouponInfo plat_coupon_info;
        /**
         * fixed_note holds text and is_fixed_note is an int beside it. getFixedNote and
         * getIsFixedNote return each one unchanged, and nothing in this class links them.
         */
        private String fixed_note;
        private int is_fixed_note;
        private String display_meal_num;
        /**
         * Returned by getFree_bill_info, not by a getter named after oneyuan_info.
         */
        private OnYuanFreeBillInfo oneyuan_info;
        /**
         * Holds the delivery-fee details whose getters filter some amounts; returned by
         * getTakeout_cost_info_ext.
         */
        private TakeoutCostInfo takeout_cost_info_ext;
        /**
         * One of the few Result fields with a setter, so code outside this class can change it
         * after the model is filled.
         */
        private String xin_discount_flag;
        private PrivilegeInfo privilege_info;

        /**
         * Its type is the inner class Zsd_info, so any value stored here was made through an
         * instance of the outer ConfirmOrderTaskModel.
         */
        private Zsd_info zsd_info;
        private TakeoutPrice takeout_price_notice;

        /**
         * Returned by getNobleInfo; the getter name does not match the field name.
         */
        private OrderNobleModel direct_delivery_info;

        private String have_fanyue_msg;

        private String purchaser_phone;

        public int getIs_starbucks() {
            return is_starbucks;
        }

        /**
         * Declared after getIs_starbucks and before getStarInfo. Field order inside a class does
         * not affect which methods can read it.
         */
        private StarInfo star_info;


        /**
         * Returns fingerprint as stored, with no check for null or empty.
         */
        public String getFingerPrint() {
            return fingerprint;
        }

        /**
         * 将order_info里的相关信息设置到payinfo中
         */
        public boolean setUpTotalPriceInPayInfo() {
            // Both sections must be present. If either is null nothing is written and the method
            // returns false, so a caller can tell whether pay_info now carries the total.
            if (order_info != null && pay_info != null) {
                // Copies the total_price string reference into PayInfo with no parsing or
                // rounding. For example, an order_info total of "25.50" reaches
                // PayInfo.setTotalPrice as "25.50". Calling it again after order_info is replaced
                // copies the new total.
                pay_info.setTotalPrice(order_info.getTotalPrice());
                return true;
            } else {
                return false;
            }
        }

        /**
         * Read-only holder; it has no setters. Counts such as max_buy_num and buy_num and the
         * amount buy_amount are kept as strings, and nothing here compares them.
         */
        public static class OnYuanFreeBillInfo {
            private String is_show;
            private String wenan;
            private String max_buy_num;
            private String buy_amount;
            private String rule_url;
            private String buy_num;
            private String title;

            public String getIs_show() {
                return is_show;
            }

            public String getWenan() {
                return wenan;
            }

            public String getMax_buy_num() {
                return max_buy_num;
            }

            public String getBuy_amount() {
                return buy_amount;
            }

            public String getRule_url() {
                return rule_url;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Delivery-fee breakdown. Only the getters for high_after_takeout_cost, weight_over and
         * weight_takeout_cost filter their value; every other getter returns its field unchanged.
         */
        public static class TakeoutCostInfo {
            private String high_after_takeout_cost;
            private String time_takeout_cost;
            private String weight_over;
            private String weight_takeout_cost;
            private String weight_valuation_desc;
            /**
             * A list of OrderSendBoxModel.WeightRule, returned as the stored list rather than a
             * copy.
             */
            private List<OrderSendBoxModel.WeightRule> weight_valuation_rules;

            /**
             * Three separate price strings: original, real and plain send price. Each has its own
             * getter, and nothing in this class compares or combines them.
             */
            private String orig_send_price;
            private String real_send_price;
            private String send_price;
            /**
             * 配送费减免箭头按钮的链接
             */
            private String send_price_down_icon_url;

            private String time_takeout_cost_msg;

            public String getTime_takeout_cost_msg() {
                return time_takeout_cost_msg;
            }

            public String getTime_takeout_cost() {
                return time_takeout_cost;
            }

            // 为空或不大于0时返回空串
            public String getHigh_after_takeout_cost() {
                // Gives back the original string, not a reformatted number. For example, "3.50"
                // parses above zero and comes back as "3.50", while "0", "-2" or null all give "".
                // TextUtils.isEmpty treats null as empty, so parsing is skipped for null.
                return !TextUtils.isEmpty(high_after_takeout_cost) && !(TypeUtil.parseFloat(high_after_takeout_cost) <= 0) ? high_after_takeout_cost : "";
            }

            public String getWeight_over() {
                // Same rule as getHigh_after_takeout_cost: "1.2" gives "1.2", while "0" or an
                // empty string gives "". The parse runs only when the string is non-empty.
                return !TextUtils.isEmpty(weight_over) && !(TypeUtil.parseFloat(weight_over) <= 0) ? weight_over : "";
            }

            public String getWeight_takeout_cost() {
                // Same rule again. Callers can test the result with isEmpty alone, because every
                // non-positive or missing value comes back as "".
                return !TextUtils.isEmpty(weight_takeout_cost) && !(TypeUtil.parseFloat(weight_takeout_cost) <= 0) ? weight_takeout_cost : "";
            }

            /**
             * Unlike the weight amount getters, this returns the description unfiltered, so it can
             * be null.
             */
            public String getWeightValuationDesc() {
                return weight_valuation_desc;
            }

            public List<OrderSendBoxModel.WeightRule> getWeight_valuation_rules() {
                return weight_valuation_rules;
            }

            /**
             * Returned as stored; there is no positive-value check here, unlike
             * getHigh_after_takeout_cost.
             */
            public String getOrigSendPrice() {
                return orig_send_price;
            }

            public String getSendPriceDownIconUrl() {
                return send_price_down_icon_url;
            }

            public String getRealSendPrice() {
                return real_send_price;
            }

            public String getSendPrice() {
                return send_price;
            }
        }

        /**
         * selected and is_show are strings, not booleans. The class has only getters, so their
         * values come straight from whatever filled the fields.
         */
        public static class PrivacyProtectInfo {
            private String selected;
            private String title;
            private String is_show;
            private String desc;
            private String rule_url;

            public String getIs_show() {
                return is_show;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getSelected() {
                return selected;
            }

            public String getRule_url() {
                return rule_url;
            }
        }

        /**
         * Holds the platform-coupon counterpart of Result's own coupon fields (coupon_info,
         * coupon_used, coupon_selected and so on), with each name prefixed by plat_.
         */
        public static class PlatCouponInfo {
            private List<CouponItemModel> plat_user_coupon;
            private String plat_coupon_explain_url;
            private CouponUsed plat_coupon_used;
            /**
             * Primitive int, so it reads 0 when unset, unlike the string fields around it, which
             * read null.
             */
            private int plat_coupon_can_use_total;
            private String plat_coupon_notice;
            private String plat_coupon_available;
            private String plat_coupon_url;
            private String plat_coupon_desc;
            private String plat_coupon_select_tip;
            private CouponSelected plat_coupon_selected;
            private String plat_conflict_msg;

            public List<CouponItemModel> getPlat_user_coupon() {
                return plat_user_coupon;
            }

            public CouponSelected getPlat_coupon_selected() {
                return plat_coupon_selected;
            }

            public String getPlat_coupon_select_tip() {
                return plat_coupon_select_tip;
            }

            /**
             * Reads plat_conflict_msg. The class has no field named plat_coupon_tips, so this is
             * the only getter that exposes the conflict message.
             */
            public String getPlat_coupon_tips() {
                return plat_conflict_msg;
            }

            public String getPlat_coupon_notice() {
                return plat_coupon_notice;
            }

            public String getPlat_coupon_available() {
                return plat_coupon_available;
            }

            public CouponUsed getPlat_coupon_used() {
                return plat_coupon_used;
            }

            public int getPlat_coupon_can_use_total() {
                return plat_coupon_can_use_total;
            }

            public String getPlat_coupon_url() {
                return plat_coupon_url;
            }

            public String getPlat_coupon_explain_url() {
                return plat_coupon_explain_url;
            }

            public String getPlat_coupon_desc() {
                return plat_coupon_desc;
            }
        }

        /**
         * guest_id has no access modifier. Other classes in com.rallavik.order.model can read or
         * write it directly, not only through getGuestId.
         */
        public static class GuestInfo {
            String guest_id;

            public String getGuestId() {
                return guest_id;
            }
        }

        /**
         * Returns the coupon_selected object itself; a null result means no selection section was
         * filled.
         */
        public CouponSelected getCouponSelected() {
            return coupon_selected;
        }

        public PayInfo getPayInfo() {
            return pay_info;
        }

        /**
         * Returns "" by default from the field initializer, so callers can use the value without a
         * null check unless the field is later set to null.
         */
        public String getCoupon_tips() {
            return coupon_tips;
        }

        public String getCoupon_url() {
            return coupon_url;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public String getCoupon_explain_url() {
            return coupon_explain_url;
        }

        public String getLastPayType() {
            return last_pay_type;
        }

        /**
         * @return 默认备注列表
         */
        public List<String> getDefaultNotess() {
            // Returns the default_notes list itself. This is a different list from
            // selected_default_notes, which getSelected_default_notes returns.
            return default_notes;
        }

        /**
         * @return 用户已经输入的备注部分
         */
        public List<String> getUser_notes() {
            // Returns the user_notes list. selected_user_notes is a separate single string with
            // its own getter.
            return user_notes;
        }

        public RecallInfo getRecallInfo() {
            return recall_info;
        }

        /**
         * Plain holder for an address; lng, lat and city_id stay as strings. Its fields are
         * declared after its methods, which Java allows.
         */
        public static class RecallInfo {

            private String address;
            private String address_id;

            public String getAddress_id() {
                return address_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getAddress() {
                return address;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }

            /**
             * Builds a debug string that lists every field, with each value in single quotes. For
             * example, address "A" and address_id "7" give RecallInfo{address='A', address_id='7',
             * lng='...', ...}, and a null field prints as 'null'.
             */
            public String toString() {
                return "RecallInfo{" +
                        "address='" + address + '\'' +
                        ", address_id='" + address_id + '\'' +
                        ", lng='" + lng + '\'' +
                        ", lat='" + lat + '\'' +
                        ", city_id='" + city_id + '\'' +
                        ", city_name='" + city_name + '\'' +
                        '}';
            }

            private String lng;
            private String lat;
            private String city_id;
            private String city_name;
        }

        /**
         * Read-only holder; is_show is a string, so callers compare its text rather than testing a
         * boolean.
         */
        public static class PrivilegeInfo {
            private String is_show;
            private String privilege_msg;
            private String common_url;

            public String getIs_show() {
                return is_show;
            }

            public String getPrivilege_msg() {
                return privilege_msg;
            }

            public String getCommon_url() {
                return common_url;
            }
        }

        /**
         * Holds both is_shop_coupon and is_shopcoupon as separate fields, read by getIsShopCoupon
         * and getIsShopcoupon. Each getter returns only its own field, so the two values are never
         * reconciled here.
         */
        public static class CouponSelected {
            private String status;
            private String is_shop_coupon;
            private String expiration_time;
            private String is_only_support_spepay_msg;
            private String id;
            private String amount;
            private String left_day;
            private String is_available;
            private String end_time;
            private String name;
            private String use_condition;
            private String start_time;
            private String source_name;
            private String is_shopcoupon;
            private String limit_amount;
            private String is_only_support_spepay;
            private String exception_reason;

            public String getStatus() {
                return status;
            }

            public String getIsOnlySupportSpepay() {
                return is_only_support_spepay;
            }

            /**
             * Reads is_shop_coupon, not is_shopcoupon; getIsShopcoupon reads the other field.
             */
            public String getIsShopCoupon() {
                return is_shop_coupon;
            }

            public String getExpirationTime() {
                return expiration_time;
            }

            public String getIsOnlySupportSpepayMsg() {
                return is_only_support_spepay_msg;
            }

            public String getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getLeftDay() {
                return left_day;
            }

            public String getIsAvailable() {
                return is_available;
            }

            public String getEndTime() {
                return end_time;
            }

            public String getName() {
                return name;
            }

            public String getUseCondition() {
                return use_condition;
            }

            public String getStartTime() {
                return start_time;
            }

            public String getSourceName() {
                return source_name;
            }

            /**
             * Reads is_shopcoupon; see getIsShopCoupon for the similarly named field.
             */
            public String getIsShopcoupon() {
                return is_shopcoupon;
            }

            public String getLimitAmount() {
                return limit_amount;
            }

            public String getExceptionReason() {
                return exception_reason;
            }
        }

        /**
         * Holds price strings only. Nothing in this class adds, subtracts or checks them against
         * each other.
         */
        public static class OrderInfo {
            private String sub_total_price;
            private String sub_total_order_price;
            private String total_order_price;
            private String save_price;
            private String dishes_price;
            private String total_price;
            private String total_discount_price;
            private String box_price;

            /**
             * Reads sub_total_price; the getter name does not match the field name.
             */
            public String getSubTotalNeedPay() {
                return sub_total_price;
            }

            public String getSubTotalOrderPrice() {
                return sub_total_order_price;
            }

            public String getTotalOrderPrice() {
                return total_order_price;
            }

            public String getSavePrice() {
                return save_price;
            }

            public String getDishesPrice() {
                return dishes_price;
            }

            /**
             * This is the value that setUpTotalPriceInPayInfo copies into pay_info.
             */
            public String getTotalPrice() {
                return total_price;
            }

            public String getTotalDiscountPrice() {
                return total_discount_price;
            }

            public String getBoxPrice() {
                return box_price;
            }
        }

        /**
         * Describes one applied coupon. amount starts as "0", so an unfilled instance reports a
         * zero amount rather than null.
         */
        public static class CouponUsed {
            /**
             * 优惠券id
             */
            private String id;
            /**
             * 优惠券金额
             */
            private String amount = "0";
            /**
             * 渠道
             */
            private String source_name;
            /**
             * 是否派券
             */
            private String is_deliver_coupon;

            public String getIsDeliverCoupon() {
                return is_deliver_coupon;
            }

            public String getId() {
                return id;
            }

            public String getSourceName() {
                return source_name;
            }

            /**
             * Returns "0" when the field was never reassigned, because of its initializer.
             */
            public String getAmout() {
                return amount;
            }
        }

        /**
         * 单个使用的优惠券信息
         */
        public CouponUsed getCouponUsed() {
            // Returns the shop-level coupon_used. The platform coupon in use is read from
            // getPlat_coupon_info().getPlat_coupon_used().
            return coupon_used;
        }

        /**
         * 冲突提示
         */
        public String getConflictMsg() {
            // Returns conflict_msg as stored. PlatCouponInfo keeps its own plat_conflict_msg,
            // which this method does not read.
            return conflict_msg;
        }

        public OrderInfo getOrderInfo() {
            return order_info;
        }

        /**
         * 是否支持支付
         */
        public String getIsSupportPay() {
            return is_support_pay;
        }

        /**
         * 支付文案提示
         */
        public PayPromptMap getPayPromptMap() {
            return pay_prompt_map;
        }

        public String getLastNaPayType() {
            return last_na_pay_type;
        }

        /**
         * 默认发票信息
         */
        public List<String> getDefaultInvoiceInfos() {
            // Reads default_invoice_info, which is declared further down; Java lets a method use a
            // field declared after it.
            return default_invoice_info;
        }

        /**
         * 选择的备注信息
         */
        public List<String> getSelected_default_notes() {
            return selected_default_notes;
        }

        /**
         * A single string, unlike the list from getUser_notes.
         */
        public String getSelected_user_notes() {
            return selected_user_notes;
        }

        /**
         * Holds exactly three fixed prompts, pay0, pay1 and pay2, as named fields rather than a
         * map, so adding another one means adding a field and a getter.
         */
        public static class PayPromptMap {
            private String pay2;
            private String pay0;
            private String pay1;

            public String getPay2() {
                return pay2;
            }

            public String getPay0() {
                return pay0;
            }

            public String getPay1() {
                return pay1;
            }
        }

        /**
         * Declared after its getter getDefaultInvoiceInfos; it is a list of strings that is
         * returned without copying.
         */
        private List<String> default_invoice_info;

        /**
         * Each flag and amount is kept as a string. No getter here parses or combines them with
         * the order totals.
         */
        public static class DiscountInfo {
            /**
             * 插入活动信息所需
             */
            private List<DiscountList> discount_list;
            private String discount_first_order_cost;
            private String subsidy;
            private String is_discount_send;
            private String is_discount_first_order;
            private String takeout_cost;
            private String discountprice;
            /**
             * 减免配送费
             */
            private String discount_send_price;

            public String getDiscountFirstOrderCost() {
                return discount_first_order_cost;
            }

            public String getSubsidy() {
                return subsidy;
            }

            public String getIsDiscountSend() {
                return is_discount_send;
            }

            public String getIsDiscountFirstOrder() {
                return is_discount_first_order;
            }

            public String getTakeoutCost() {
                return takeout_cost;
            }

            public String getDiscountprice() {
                return discountprice;
            }

            /**
             * Returns the stored discount_list reference under a plural getter name.
             */
            public List<DiscountList> getDiscountLists() {
                return discount_list;
            }

            public String getDiscountSendPrice() {
                return discount_send_price;
            }

            /**
             * One entry in the discount list. The is_show_* values are strings returned unchanged,
             * so callers decide how to read them.
             */
            public static class DiscountList {
                private String subsidy;
                private String desc;
                private String activity_id;
                private String is_show_desc;
                private String is_show_amount;
                private String is_show_discount;
                private String type;
                private String unit;
                private String url;
                private String adesc;
                private String discount;
                private String amount;
                private String rule_id;


                public String getAmount() {
                    return amount;
                }


                public String getUnit() {
                    return unit;
                }

                public String getRuleId() {
                    return rule_id;
                }

                public String getSubsidy() {
                    return subsidy;
                }


                public String getDesc() {
                    return desc;
                }

                public String getActivityId() {
                    return activity_id;
                }

                public String getIsShowDesc() {
                    return is_show_desc;
                }

                public String getIsShowAmount() {
                    return is_show_amount;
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

                public String getAdesc() {
                    return adesc;
                }

                public String getDiscount() {
                    return discount;
                }
            }
        }

        /**
         * Read-only flags and display texts for invoices, all kept as strings.
         */
        public static class InvoiceInfo {
            private String is_support_invoice;

            private String support_invoice_show;
            private String is_can_invoice;
            private String invoice_support_show;
            private String invoice_support_bak_show;
            private String invoice_detailed_description_show;

            public String getIsSupportInvoice() {
                return is_support_invoice;
            }

            public String getSupportInvoiceShow() {
                return support_invoice_show;
            }

            public String getIsCanInvoice() {
                return is_can_invoice;
            }

            public String getInvoiceSupportShow() {
                return invoice_support_show;
            }

            public String getInvoiceSupportBakShow() {
                return invoice_support_bak_show;
            }

            /**
             * Reads invoice_detailed_description_show; the getter name differs from the field
             * name.
             */
            public String getInvoiceStarbucksDescShow() {
                return invoice_detailed_description_show;
            }
        }

        public DeliveryInfo getDeliveryInfo() {
            return delivery_info;
        }

        /**
         * Keeps price and dish_price as two separate strings, along with left_num and
         * product_quantity. None of them is parsed here.
         */
        public static class DishInfo {
            private String dish_id;
            private String left_num;
            private String price;
            private String dish_price;
            private String product_quantity;

            public String getDishId() {
                return dish_id;
            }

            public String getPrice() {
                return price;
            }

            public String getLeftNum() {
                return left_num;
            }

            public String getProductQuantity() {
                return product_quantity;
            }

            public String getDishPrice() {
                return dish_price;
            }
        }

        /**
         * is_show_vip and is_vip are strings. vip_privileges_list is returned as the stored list.
         */
        public static class VipInfo {
            private String common_url;
            private String is_show_vip;
            private String is_vip;
            private String vip_privileges_msg;
            private List<VipPrivilegeslist> vip_privileges_list;

            public String getCommon_url() {
                return common_url;
            }

            public String getIs_show_vip() {
                return is_show_vip;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getVip_privileges_msg() {
                return vip_privileges_msg;
            }

            public List<VipPrivilegeslist> getVip_privileges_list() {
                return vip_privileges_list;
            }

            /**
             * The rate fields baidu_rate, shop_rate, agent_rate and logistics_rate are strings
             * with plain getters; no code here sums or checks them.
             */
            public static class VipPrivilegeslist {
                private String type;
                private String desc;
                private String discount;
                private String amount;
                private String unit;
                private String baidu_rate;
                private String shop_rate;
                private String agent_rate;
                private String logistics_rate;
                private String is_show_desc;
                private String is_show_discount;
                private String is_show_amount;
                private String url;

                public String getType() {
                    return type;
                }

                public String getDesc() {
                    return desc;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getAmount() {
                    return amount;
                }

                public String getUnit() {
                    return unit;
                }

                public String getBaidu_rate() {
                    return baidu_rate;
                }

                public String getShop_rate() {
                    return shop_rate;
                }

                public String getAgent_rate() {
                    return agent_rate;
                }

                public String getLogistics_rate() {
                    return logistics_rate;
                }

                public String getIs_show_desc() {
                    return is_show_desc;
                }

                public String getIs_show_discount() {
                    return is_show_discount;
                }

                public String getIs_show_amount() {
                    return is_show_amount;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * 获取祝福卡信息
         */
        public GreetingCardInfo getGreetingCardInfo() {
            // Reads greetingcard_info, which is declared just below this method.
            return greetingcard_info;
        }

        private GreetingCardInfo greetingcard_info;

        /**
         * 祝福卡信息
         */
        public static class GreetingCardInfo {
            /**
             * Its lists are typed as ArrayList, not List, so the getters expose the concrete type
             * and the stored objects themselves.
             */
            private ArrayList<String> festivalblessing_list;
            private String greetingcard_title;
            private String is_support_greetingcard;
            private ArrayList<String> sweettalk_list;
            private ArrayList<String> birthdaywish_list;

            public ArrayList<String> getSweetTalkList() {
                return sweettalk_list;
            }

            public ArrayList<String> getBirthdayWishList() {
                return birthdaywish_list;
            }

            public ArrayList<String> getFestivalBlessingList() {
                return festivalblessing_list;
            }

            public String getIs_support_greetingcard() {
                return is_support_greetingcard;
            }

            public String getGreetingcard_title() {
                return greetingcard_title;
            }
        }


        public ThirtyBdInfo getThirtybd_info() {
            return thirtybd_info;
        }

        public StarInfo getStarInfo() {
            return star_info;
        }

        public String getPurchaser_phone() {
            return purchaser_phone;
        }

        public CfShopInfo getCfShopInfo() {
            return shop_info;
        }

        public String getIsShowDefaultAddress() {
            return is_show_default_address;
        }

        public List<CouponItemModel> getCouponInfos() {
            return coupon_info;
        }

        public InvoiceInfo getInvoiceInfo() {
            return invoice_info;
        }

        public String getLastNote() {
            return last_note;
        }

        public List<DishInfo> getDishInfos() {
            return dish_info;
        }

        public DiscountInfo getDiscountInfo() {
            return discount_info;
        }

        public VipInfo getVip_info() {
            return vip_info;
        }

        public LastAddress getLast_address() {
            return last_address;
        }

        /**
         * Overwrites xin_discount_flag with no check, so passing null clears it.
         */
        public void setXinDiscountFlag(String xin_discount_flag) {
            this.xin_discount_flag = xin_discount_flag;
        }

        public String getXinDiscountFlag() {
            return xin_discount_flag;
        }

        public String getCouponNotice() {
            return coupon_notice;
        }

        /**
         * Unlike most nested classes, every field has both a getter and a setter, so callers can
         * edit a loaded address in place.
         */
        public static class LastAddress {
            private String address;
            private String detail_address;
            private String user_phone;
            private String status;
            private String user_name;
            private String gender;
            private String sug_address;
            private String last_used_time;
            private String location;
            private String uid;
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSug_address() {
                return sug_address;
            }

            public void setSug_address(String sug_address) {
                this.sug_address = sug_address;
            }

            public String getDetail_address() {
                return detail_address;
            }

            public void setDetail_address(String detail_address) {
                this.detail_address = detail_address;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getLast_used_time() {
                return last_used_time;
            }

            public void setLast_used_time(String last_used_time) {
                this.last_used_time = last_used_time;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        public String getCouponAvailable() {
            return coupon_available;
        }

        /**
         * Returns Result's own total_discount_price, not the one inside order_info.
         */
        public String getTotalDiscountPrice() {
            return total_discount_price;
        }

        public String getLastInvoiceTitle() {
            return last_invoice_title;
        }

        public String getHasPayenjoy() {
            return has_payenjoy;
        }

        public List<DefaultTitleBar> getDefault_title_bar() {
            return default_title_bar;
        }

        /**
         * Stores the list passed in without copying it, so later changes to that list show here.
         */
        public void setDefault_title_bar(List<DefaultTitleBar> default_title_bar) {
            this.default_title_bar = default_title_bar;
        }

        public List<DefaultTitleBar> getExplosion_title_bar() {
            return explosion_title_bar;
        }

        public void setExplosion_title_bar(List<DefaultTitleBar> explosion_title_bar) {
            this.explosion_title_bar = explosion_title_bar;
        }

        /**
         * A mutable holder for title-bar entries, used both by default_title_bar and
         * explosion_title_bar.
         */
        public static class DefaultTitleBar {
            private String content;
            private String icon;
            private String time;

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
        }

        public TakeoutCostInfo getTakeout_cost_info_ext() {
            return takeout_cost_info_ext;
        }


        /**
         * Returns oneyuan_info; the getter name does not match the field name.
         */
        public OnYuanFreeBillInfo getFree_bill_info() {
            return oneyuan_info;
        }


        /**
         * @return 获取用户的地址信息
         */
        public List<AddressItemModel> getAddress() {
            // Returns the stored list of AddressItemModel as is, which may be null.
            return address;
        }

        public String getArrived_time_notice() {
            return arrived_time_notice;
        }

        /**
         * pindan_id is paired with a list of PindanModel, and both are returned exactly as stored.
         */
        public static class PindanInfo {
            private String pindan_id;
            private List<PindanModel> pindan_user_list;

            public String getPindan_id() {
                return pindan_id;
            }

            public List<PindanModel> getPindan_user_list() {
                return pindan_user_list;
            }
        }

        /**
         * Unlike most nested classes, each field has a setter, so code outside this class can
         * build or change a popup entry. bol_can_book is a string.
         */
        public static class PopupHandler {

            private String leftbutton_msg;
            private String popup_msg;
            private String popup_sub_msg;
            private String rightbutton_msg;
            private String bol_can_book;

            public String getBol_can_book() {
                return bol_can_book;
            }

            public void setBol_can_book(String bol_can_book) {
                this.bol_can_book = bol_can_book;
            }

            public String getPopup_msg() {
                return popup_msg;
            }

            public void setPopup_msg(String popup_msg) {
                this.popup_msg = popup_msg;
            }

            public String getPopup_sub_msg() {
                return popup_sub_msg;
            }

            public void setPopup_sub_msg(String popup_sub_msg) {
                this.popup_sub_msg = popup_sub_msg;
            }

            public String getLeftbutton_msg() {
                return leftbutton_msg;
            }

            public void setLeftbutton_msg(String leftbutton_msg) {
                this.leftbutton_msg = leftbutton_msg;
            }

            public String getRightbutton_msg() {
                return rightbutton_msg;
            }

            public void setRightbutton_msg(String rightbutton_msg) {
                this.rightbutton_msg = rightbutton_msg;
            }
        }

        public String getDefault_meal_num() {
            return default_meal_num;
        }

        /**
         * need_jump is an int, so it is 0 when unset.
         */
        public int getNeedJump() {
            return need_jump;
        }

        public BookTaskModel.JumpContent getJumpContent() {
            return jump_content;
        }

        public TakeoutPrice getTakeoutPriceNotice() {
            return takeout_price_notice;
        }

        public String getHave_fanyue_msg() {
            return have_fanyue_msg;
        }

        /**
         * Read-only holder of a title, a message and two button labels.
         */
        public static class TakeoutPrice {
            private String right_button;
            private String left_button;
            private String message;
            private String title;

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getLeftButton() {
                return left_button;
            }

            public String getRightButton() {
                return right_button;
            }
        }

        public List<OrderProduct> getProductlist() {
            return productlist;
        }

        /**
         * 超过起送价的配送费显示
         */
        public String getTakeoutcost_msg() {
            return takeoutcost_msg;
        }

        public String getRange_takeoutcost_msg() {
            return range_takeoutcost_msg;
        }

        public String getTakeoutcost_type() {
            return takeoutcost_type;
        }

        public List<String> getNote_remind() {
            return note_remind;
        }

        public List<String> getDish_remind() {
            return dish_remind;
        }

        public String getDish_activity_msg() {
            return dish_activity_msg;
        }

        /**
         * Returns 0 when address_type was never assigned.
         */
        public int getAddressType() {
            return address_type;
        }

        public String getTakeoutMsg() {
            return takeout_msg;
        }

        public String getCoupon_select_tip() {
            return coupon_select_tip;
        }

        public String getStartDispatchText() {
            return start_dispatch_text;
        }

        public String getPartRefundNotice() {
            return part_refund_notice;
        }

        /**
         * Returns short_number_info, which is typed as PrivacyProtectInfo.
         */
        public PrivacyProtectInfo getPrivacyProtectinfo() {
            return short_number_info;
        }

        public String getDisplay_meal_num() {
            return display_meal_num;
        }

        public String getGreen_note() {
            return green_note;
        }

        public String getAuto_cancel_notice() {
            return auto_cancel_notice;
        }

        public Zsd_info getZsd_info() {
            return zsd_info;
        }

        /**
         * Replaces zsd_info. The argument has to be an inner-class instance, created through an
         * enclosing ConfirmOrderTaskModel.
         */
        public void setZsd_info(Zsd_info zsd_info) {
            this.zsd_info = zsd_info;
        }


        public CardPayInfo getCard_pay_info() {
            return card_pay_info;
        }

        public LeftPayInfo getLeft_pay_info() {
            return left_pay_info;
        }


        public PindanInfo getPindanInfo() {
            return pindan_info;
        }

        public PlatCouponInfo getPlat_coupon_info() {
            return plat_coupon_info;
        }

        public String getFixedNote() {
            return fixed_note;
        }

        /**
         * Returns an int, while its companion getFixedNote returns a string.
         */
        public int getIsFixedNote() {
            return is_fixed_note;
        }

        public GuestInfo getGuestInfo() {
            return guest_info;
        }

        public PrivilegeInfo getPrivilegeInfo() {
            return privilege_info;
        }

        /**
         * Returns direct_delivery_info, typed as OrderNobleModel.
         */
        public OrderNobleModel getNobleInfo() {
            return direct_delivery_info;
        }

        public List<PopupHandler> getPopup_handler() {
            return popup_handler;
        }

        /**
         * Stores the caller's list reference, so callers that keep it can still change the stored
         * entries.
         */
        public void setPopup_handler(List<PopupHandler> popup_handler) {
            this.popup_handler = popup_handler;
        }

        /**
         * Public, so code outside this class can read or write it directly as well as through the
         * getter and setter below.
         */
        public String user_gold_amount;

        public void setUser_gold_amount(String user_gold_amount) {
            this.user_gold_amount = user_gold_amount;
        }

        public String getUser_gold_amount() {
            return this.user_gold_amount;
        }


        public SendTimeInfo.SendTime getSend_time() {
            return send_time;
        }

        public SendTimeInfo.SendTimeRange getSend_time_range() {
            return send_time_range;
        }

        /**
         * Replaces only send_time; send_time_range keeps its earlier value, so a caller that needs
         * both to agree must update the range some other way.
         */
        public void setSend_time(SendTimeInfo.SendTime st) {
            this.send_time = st;
        }
    }
}
