/*
 * Holds one response made of an error number, an error message, a da_qid string and a Result tree.
 * The Result tree carries order prices, coupons, dishes, delivery costs, addresses, notes, invoice
 * options, tableware counts and popup texts. Nearly every member is a public field with a plain
 * getter, and sometimes a setter, so values can be written straight into the fields and read back
 * unchanged. Logic appears in only a few places: Result.setUpTotalPriceInPayInfo copies the order
 * total into the pay info, three TakeoutCostInfo getters blank out non-positive amounts,
 * TyingZsdPlus.getDiscountDescriptionV2 exposes one line of its nested list, and
 * RecallInfo.toString formats its fields. Most amounts and flags stay as Strings and are not
 * parsed here.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Top-level wrapper in which error_no and error_msg sit beside result. Nothing in this class ties
 * them together, so result is handed out whatever error_no holds.
 */
public class ConfirmOrderTaskModel {
    public String da_qid;
    public String error_msg;
    /**
     * An int, so it reads 0 until something assigns it; a zero here cannot be told apart from a
     * value that was never set.
     */
    public int error_no;
    /**
     * May stay null. The class offers getResult but no setResult, so this is filled by writing the
     * public field directly.
     */
    public Result result;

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
     * Returns the same Result object that was stored, or null when none was assigned.
     */
    public Result getResult() {
        return result;
    }

    /**
     * Declared without static, so each instance is bound to an enclosing ConfirmOrderTaskModel and
     * must be created as outer.new Zsd_info(). Result.zsd_info holds one of these even though
     * Result itself is static.
     */
    public class Zsd_info {
        /**
         * The flag-like members is_show, available and use_punctuality_service are Strings. No
         * method here turns them into booleans, so each caller compares the text itself.
         */
        public String is_show;
        public String icon_url;
        public String name;
        public String available;
        public String rule_url;
        public String use_punctuality_service;
        /**
         * highlight_info is the one member here that is not a String; its getter and setter pass
         * the same object reference back and forth.
         */
        public HighLightInfo highlight_info;

        /**
         * The explicit no-arg constructor does nothing; as an inner-class constructor it still
         * receives the enclosing instance implicitly.
         */
        public Zsd_info() {
        }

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
     * Static, so it can be built on its own with new Result() and keeps no reference to an outer
     * ConfirmOrderTaskModel. It gathers the payload fields plus the nested value classes below,
     * and only setUpTotalPriceInPayInfo combines two of its fields.
     */
    public static class Result {

        public String last_pay_type;
        public String xin_discount_flag;
        /**
         * Read together with pay_info by setUpTotalPriceInPayInfo; either may be null.
         */
        public OrderInfo order_info;
        /**
         * A separate value from order_info.total_discount_price. Result.getTotalDiscountPrice
         * returns this one and OrderInfo.getTotalDiscountPrice returns the other, and neither is
         * derived from the other here.
         */
        public String total_discount_price;
        public GuestInfo guest_info;
        public PrivilegeInfo privilege_info;
        public String last_note;
        public String purchaser_phone;
        public String has_payenjoy;
        public String coupon_explain_url;
        public String last_invoice_title;
        public GreetingCardInfo greetingcard_info;
        /**
         * Target of setUpTotalPriceInPayInfo, which overwrites its total price from order_info;
         * until that call the two totals may differ.
         */
        public PayInfo pay_info;
        /**
         * Same CouponSelected type as plat_coupon_info.plat_coupon_selected, but held in its own
         * field and read through a different getter.
         */
        public CouponSelected coupon_selected;
        public StarInfo star_info;
        public ThirtyBdInfo thirtybd_info;
        public DiscountInfo discount_info;
        public InvoiceInfo invoice_info;
        /**
         * Coupon list at this level; PlatCouponInfo keeps a parallel list in plat_user_coupon with
         * the same element type.
         */
        public List<CouponItemModel> coupon_info;
        public String is_show_default_address;
        /**
         * Exposed through getCfShopInfo rather than a getter named after the field, so a search
         * for the field name misses the getter.
         */
        public CfShopInfo shop_info;
        public PindanInfo pindan_info;
        public List<String> user_notes;
        public List<DishInfo> dish_info;
        public RecallInfo recall_info;
        public String conflict_msg;
        public String green_note;
        public String dish_activity_msg;
        public String coupon_notice;
        /**
         * default_title_bar and explosion_title_bar share the DefaultTitleBar element type, and
         * each has a getter and setter pair, unlike most lists here.
         */
        public List<DefaultTitleBar> default_title_bar;
        public List<DefaultTitleBar> explosion_title_bar;
        public DeliveryInfo delivery_info;
        public String coupon_available;
        /**
         * A CouponUsed starts with amount "0" when constructed, so a freshly built coupon_used
         * reports a zero amount rather than null.
         */
        public CouponUsed coupon_used;
        /**
         * An int, so it reads 0 when never assigned; read through getAddressType.
         */
        public int address_type;
        /**
         * Uses AddressItemModel from the host utilities; last_address below is a different, local
         * type with its own fields.
         */
        public List<AddressItemModel> address;
        public String coupon_desc;
        public List<String> invoice_title_list;
        public TakeoutCostInfo takeout_cost_info_ext;
        public String is_support_pay;
        public String auto_cancel_notice;
        public VipInfo vip_info;
        public List<String> default_notes;
        public List<String> note_remind;
        public CardPayInfo card_pay_info;
        public String coupon_url;
        public PlatCouponInfo plat_coupon_info;
        public LeftPayInfo left_pay_info;
        /**
         * number_of_meals carries its own default_meal_num as an int and its own display_meal_num.
         * These are separate from the String fields default_meal_num and display_meal_num on
         * Result, and each getter returns its own field.
         */
        public NumberOfMeals number_of_meals;
        public BookTaskModel.JumpContent jump_content;
        public List<PopupHandler> popup_handler;
        public String default_meal_num;
        /**
         * Declared as ArrayList rather than List, and getDinersOption returns that type, so any
         * value stored here must be an ArrayList.
         */
        public ArrayList<DinersOption> diners_option;
        public LastAddress last_address;
        public Zsd_info zsd_info;
        public TyingZsdPlus tying_zsd_plus;
        public String part_refund_notice;
        public PayPromptMap pay_prompt_map;
        public String display_meal_num;
        public String start_dispatch_text;
        /**
         * Read through getFree_bill_info; the field name, getter name and type name all differ.
         */
        public OnYuanFreeBillInfo oneyuan_info;
        public List<OrderProduct> productlist;
        public String takeoutcost_msg;
        public String range_takeoutcost_msg;
        public String invoice_remark;
        public String commodity_remark;
        public String takeoutcost_type;
        public List<String> dish_remind;

        public String takeout_msg;
        public String have_fanyue_msg;
        /**
         * Read through getPrivacyProtectinfo.
         */
        public PrivacyProtectInfo short_number_info;
        public String zsd_plus_text;
        /**
         * is_starbucks, is_fixed_note and need_jump are ints that read 0 when never assigned;
         * nothing here maps them to booleans.
         */
        public int is_starbucks;
        public String arrived_time_notice;
        public String user_gold_amount;
        public String fingerprint;
        public int is_fixed_note;
        public String fixed_note;
        public TakeoutPrice takeout_price_notice;
        /**
         * send_time has a setter but send_time_range does not, so only the former can be replaced
         * through a method.
         */
        public SendTimeInfo.SendTime send_time;
        public SendTimeInfo.SendTimeRange send_time_range;
        /**
         * Read through getNobleInfo.
         */
        public OrderNobleModel direct_delivery_info;
        /**
         * coupon_select_tip and coupon_tips start as empty strings, so a Result built with new
         * Result() returns "" from their getters instead of null. Assigning null to them later
         * still makes them null.
         */
        public String coupon_select_tip = "";
        public String coupon_tips = "";
        public int need_jump;
        /**
         * Explicit no-arg constructor that only runs the field initializers above; every other
         * field starts as null or 0.
         */
        public Result() {
        }

        public String getZsd_plus_text() {
            return zsd_plus_text;
        }

        public String getCommodityRemarks() {
            return commodity_remark;
        }

        public String getInvoiceRemarks() {
            return invoice_remark;
        }

        public int getIs_starbucks() {
            return is_starbucks;
        }

        public String getFingerPrint() {
            return fingerprint;
        }

        public TyingZsdPlus getTying_zsd_plus() {
            return tying_zsd_plus;
        }

        /**
         * Copies order_info's total price into pay_info through PayInfo.setTotalPrice and reports
         * whether it could. Example: with order_info.total_price "28.5" and a non-null pay_info,
         * setTotalPrice is called with "28.5" and the method returns true. With pay_info null,
         * nothing changes and it returns false. Call it after both fields are filled, or the copy
         * is skipped.
         */
        public boolean setUpTotalPriceInPayInfo() {
            // Both checks are needed before dereferencing: a null order_info would fail on
            // getTotalPrice and a null pay_info on setTotalPrice.
            if (order_info != null && pay_info != null) {
                // The String is passed as is, including null when order_info has no total; no
                // number parsing happens here.
                pay_info.setTotalPrice(order_info.getTotalPrice());
                return true;
            } else {
                // Returning false tells the caller that pay_info was left untouched.
                return false;
            }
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
         * Returns direct_delivery_info; the getter name does not follow the field name.
         */
        public OrderNobleModel getNobleInfo() {
            return direct_delivery_info;
        }

        public PrivacyProtectInfo getPrivacyProtectinfo() {
            return short_number_info;
        }

        /**
         * Returns oneyuan_info.
         */
        public OnYuanFreeBillInfo getFree_bill_info() {
            return oneyuan_info;
        }

        public TakeoutCostInfo getTakeout_cost_info_ext() {
            return takeout_cost_info_ext;
        }

        public GuestInfo getGuestInfo() {
            return guest_info;
        }

        public PrivilegeInfo getPrivilegeInfo() {
            return privilege_info;
        }

        /**
         * fixed_note is paired with the int is_fixed_note below, but nothing here links them; the
         * text is returned whatever the flag holds.
         */
        public String getFixedNote() {
            return fixed_note;
        }

        public int getIsFixedNote() {
            return is_fixed_note;
        }

        public DeliveryInfo getDeliveryInfo() {
            return delivery_info;
        }

        public PlatCouponInfo getPlat_coupon_info() {
            return plat_coupon_info;
        }

        public CardPayInfo getCard_pay_info() {
            return card_pay_info;
        }
        public LeftPayInfo getLeft_pay_info() {
            return left_pay_info;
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

        public NumberOfMeals getNumber_of_meals() {
            return number_of_meals;
        }

        /**
         * Returns the ArrayList reference itself, so changes made through it show in this Result.
         */
        public ArrayList<DinersOption> getDinersOption() {
            return diners_option;
        }

        public Zsd_info getZsd_info() {
            return zsd_info;
        }

        public void setZsd_info(Zsd_info zsd_info) {
            this.zsd_info = zsd_info;
        }
        public PindanInfo getPindanInfo() {
            return pindan_info;
        }

        /**
         * A String, unlike NumberOfMeals.getDefault_meal_num, which returns an int.
         */
        public String getDefault_meal_num() {
            return default_meal_num;
        }

        /**
         * need_jump and jump_content are read independently; this getter does not check whether
         * jump_content is set.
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

        public List<OrderProduct> getProductlist() {
            return productlist;
        }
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

        public List<String> getInvoice_title_list() {
            return invoice_title_list;
        }
        public String getDish_activity_msg() {
            return dish_activity_msg;
        }

        public int getAddressType() {
            return address_type;
        }

        public String getTakeoutMsg() {
            return takeout_msg;
        }

        public VipInfo getVip_info() {
            return vip_info;
        }
        public LastAddress getLast_address() {
            return last_address;
        }

        /**
         * The setter and getter for xin_discount_flag use camelCase names while the field keeps
         * its underscore form.
         */
        public void setXinDiscountFlag(String flag) {
            this.xin_discount_flag = flag;
        }

        public String getXinDiscountFlag() {

            return this.xin_discount_flag;
        }

        public String getCouponNotice() {
            return coupon_notice;
        }

        public SendTimeInfo.SendTime getSend_time() {
            return send_time;
        }
        public SendTimeInfo.SendTimeRange getSend_time_range() {
            return send_time_range;
        }

        /**
         * Replaces send_time only; send_time_range is left as it was.
         */
        public void setSend_time(SendTimeInfo.SendTime send_time) {
            this.send_time = send_time;
        }

        /**
         * popup_handler is one of the few lists here with a setter, so it can be swapped for a
         * whole new list.
         */
        public List<PopupHandler> getPopup_handler() {
            return popup_handler;
        }

        public void setPopup_handler(List<PopupHandler> popup_handler) {
            this.popup_handler = popup_handler;
        }
        public List<DefaultTitleBar> getDefault_title_bar() {
            return default_title_bar;
        }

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
         * coupon_available is a String flag returned as stored; no parsing is done here.
         */
        public String getCouponAvailable() {
            return coupon_available;
        }

        public String getTotalDiscountPrice() {
            return total_discount_price;
        }

        public String getLastInvoiceTitle() {
            return last_invoice_title;
        }

        public String getHasPayenjoy() {
            return has_payenjoy;
        }

        /**
         * Returns shop_info.
         */
        public CfShopInfo getCfShopInfo() {
            return shop_info;
        }

        public String getIsShowDefaultAddress() {
            return is_show_default_address;
        }

        /**
         * Returns the coupon_info list itself; callers iterating it see later changes made to the
         * same list.
         */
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

        public GreetingCardInfo getGreetingCardInfo() {
            return greetingcard_info;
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

        public CouponSelected getCouponSelected() {
            return coupon_selected;
        }

        public PayInfo getPayInfo() {
            return pay_info;
        }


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
         * Returns default_notes.
         */
        public List<String> getDefaultNotess() {
            return default_notes;
        }

        public List<String> getUser_notes() {
            return user_notes;
        }

        public RecallInfo getRecallInfo() {
            return this.recall_info;
        }

        public String getConflictMsg() {
            return this.conflict_msg;
        }
        public CouponUsed getCouponUsed() {
            return coupon_used;
        }
        public OrderInfo getOrderInfo() {
            return order_info;
        }

        public String getIsSupportPay() {
            return is_support_pay;
        }
        public PayPromptMap getPayPromptMap() {
            return pay_prompt_map;
        }
        /**
         * Reads last_na_pay_type, declared just below; Java allows a field to be used in a method
         * body before its declaration line.
         */
        public String getLastNaPayType() {
            return last_na_pay_type;
        }
        public String last_na_pay_type;

        public List<String> getDefaultInvoiceInfos() {
            return default_invoice_info;
        }

        /**
         * A list of plain strings read through getDefaultInvoiceInfos.
         */
        public List<String> default_invoice_info;

        /**
         * selected_default_notes is a list while selected_user_notes is a single String, so the
         * two selections have different shapes.
         */
        public List<String> getSelected_default_notes() {
            return selected_default_notes;
        }

        public String getSelected_user_notes() {
            return selected_user_notes;
        }

        public List<String> selected_default_notes;
        public String selected_user_notes;

        public List<AddressItemModel> getAddress() {
            return address;
        }

        public String getArrived_time_notice() {
            return arrived_time_notice;
        }
        /**
         * user_gold_amount is a String with both a getter and a setter; no parsing into a number
         * happens here.
         */
        public String getUser_gold_amount()
        {
            return user_gold_amount;
        }
        public void setUser_gold_amount(String user_gold_amount)
        {
        this.user_gold_amount=user_gold_amount;
        }

        /**
         * Address record whose eleven fields are all Strings, each with a getter and setter;
         * location and last_used_time stay as raw text. It is separate from the AddressItemModel
         * list held in address.
         */
        public static class LastAddress {
            public String id;
            public String address;
            public String sug_address;
            public String detail_address;
            public String user_phone;
            public String status;
            public String user_name;
            public String gender;
            public String last_used_time;
            public String location;
            public String uid;

            public LastAddress() {
            }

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
        /**
         * Holds delivery cost strings. Three getters filter their values and return "" for missing
         * or non-positive amounts, so those getters never return null, while the remaining getters
         * return fields as stored.
         */
        public static class TakeoutCostInfo {
            public String real_send_price;

            public String orig_send_price;
            public String send_price_down_icon_url;

            public String send_price;

            public String time_takeout_cost;
            public String time_takeout_cost_msg;

            public String high_after_takeout_cost;

            public String weight_over;
            public String weight_takeout_cost;
            public String weight_valuation_desc;

            /**
             * The element type comes from OrderSendBoxModel, so this list shares its rule type
             * with that model.
             */
            public List<OrderSendBoxModel.WeightRule> weight_valuation_rules;

            public TakeoutCostInfo() {
            }

            public String getTime_takeout_cost_msg() {
                return time_takeout_cost_msg;
            }

            /**
             * Unlike the three filtered getters, this returns time_takeout_cost as stored,
             * including null or "0".
             */
            public String getTime_takeout_cost() {
                return time_takeout_cost;
            }

            // Empty unless the value is a positive number
            public String getHigh_after_takeout_cost() {
                // TextUtils.isEmpty is true for null or "", and && stops there, so
                // NumberUtils.toFloat is reached only with non-empty text. Example: "3.50" parses
                // above zero and comes back as "3.50" unchanged, while "0" or "-1" gives "".
                return !TextUtils.isEmpty(high_after_takeout_cost) && !(NumberUtils.toFloat(high_after_takeout_cost) <= 0)
                        ? high_after_takeout_cost : "";
            }

            // Empty unless the value is a positive number
            public String getWeight_over() {
                // Same test as getHigh_after_takeout_cost: "2" returns "2", while null, "" or "0"
                // returns "".
                return !TextUtils.isEmpty(weight_over) && !(NumberUtils.toFloat(weight_over) <= 0) ? weight_over : "";
            }

            // Empty unless the value is a positive number
            public String getWeight_takeout_cost() {
                // Same test again: "1.5" returns "1.5", and "0.0" returns "" because 0.0 is not
                // above zero.
                return !TextUtils.isEmpty(weight_takeout_cost) && !(NumberUtils.toFloat(weight_takeout_cost) <= 0)
                        ? weight_takeout_cost : "";
            }
            public String getWeightValuationDesc() {
                return weight_valuation_desc;
            }

            public List<OrderSendBoxModel.WeightRule> getWeight_valuation_rules() {
                return weight_valuation_rules;
            }

            /**
             * orig_send_price, real_send_price and send_price are returned as stored, with no
             * positivity check.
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
         * Has no constructor or setters, so its fields stay null until written directly. Every
         * field is a String, including counts such as max_buy_num and buy_num.
         */
        public static class OnYuanFreeBillInfo {
            public String is_show;
            public String wenan;
            public String max_buy_num;
            public String buy_amount;
            public String rule_url;
            public String buy_num;
            public String title;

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
         * A text and colour pair; the only constructor takes both, so Java supplies no no-arg
         * constructor.
         */
        public static class ColorText {
            public String text;
            public String color;

            public String getText() {
                return this.text;
            }

            public String getColor() {
                return this.color;
            }

            /**
             * Stores both arguments as given, including null.
             */
            public ColorText(String text, String color) {
                this.text = text;
                this.color = color;
            }
        }
        /**
         * Uses camelCase field names, unlike the underscored names elsewhere, and isShow is a real
         * boolean that defaults to false.
         */
        public static class TyingZsdPlus {
            public String name;
            public String id;
            public String categoryId;
            public boolean isShow;
            /**
             * A list of lines, where each line is a list of ColorText pieces; only the outer
             * list's first element is exposed.
             */
            public List<List<ColorText>> discountDescriptionV2;
            public String tipScheme;
            public String price;

            public TyingZsdPlus() {
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getId() {
                return id;
            }

            public boolean getIsShow() {
                return isShow;
            }

            // Only the first line of the description is used
            public List<ColorText> getDiscountDescriptionV2() {
                // Example: for [[A, B], [C]] it returns [A, B] and drops [C], and for null or an
                // empty outer list it returns null. The inner list object is returned itself, and
                // if the first element is null the result is null too.
                return discountDescriptionV2 != null && discountDescriptionV2.size() != 0 ? discountDescriptionV2.get(0) : null;
            }

            public String getTipScheme() {
                return tipScheme;
            }

            public String getPrice() {
                return price;
            }

            public String getName() { return name;}
        }


        /**
         * selected is a String rather than a boolean, and the class has getters only.
         */
        public static class PrivacyProtectInfo {
            public String is_show;
            public String title;
            public String desc;
            public String selected;
            public String rule_url;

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
         * Three prompt strings told apart only by suffix; nothing here chooses among them.
         */
        public static class PayPromptMap {
            public String pay2;
            public String pay0;
            public String pay1;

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
         * Price breakdown strings whose getter names do not all match the fields:
         * getSubTotalNeedPay returns sub_total_price and getSubTotalOrderPrice returns
         * sub_total_order_price.
         */
        public static class OrderInfo {
            public String send_price_prompt;
            public String sub_total_price;
            public String total_order_price;
            public String save_price;
            public String dishes_price;
            /**
             * The source of the value passed to PayInfo by Result.setUpTotalPriceInPayInfo.
             */
            public String total_price;
            public String sub_total_order_price;
            public String total_discount_price;
            public String box_price;

            public String getSend_price_prompt() {
                return send_price_prompt;
            }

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
         * amount starts as "0", so getAmout returns "0" rather than null for a freshly constructed
         * instance; the other fields start as null.
         */
        public static class CouponUsed {
            public String amount = "0";
            public String is_deliver_coupon;
            public String id;
            public String source_name;

            public String getIsDeliverCoupon() {
                return is_deliver_coupon;
            }

            public String getId() {
                return id;
            }

            public String getSourceName() {
                return source_name;
            }

            public String getAmout() {
                return amount;
            }
        }

        /**
         * Single-field holder; getGuestId returns guest_id.
         */
        public static class GuestInfo {
            public String guest_id;

            public String getGuestId() {
                return guest_id;
            }
        }
        /**
         * lat and lng are kept as Strings, so parsing coordinates is left to callers.
         */
        public static class RecallInfo {
            public String address;
            public String address_id;
            public String city_id;
            public String city_name;
            public String lat;
            public String lng;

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
             * Lists the fields in a different order from their declarations and prints null ones
             * as the text null. Example: address "A", address_id "7", lng "120.1", lat "30.2" with
             * city_id and city_name null gives RecallInfo{address='A', address_id='7',
             * lng='120.1', lat='30.2', city_id='null', city_name='null'}.
             */
            @Override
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
        }
        /**
         * is_show, the message and the URL are Strings exposed through getters only.
         */
        public static class PrivilegeInfo {
            public String is_show;
            public String privilege_msg;
            public String common_url;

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
         * Has both is_shop_coupon and is_shopcoupon as distinct fields with distinct getters,
         * getIsShopCoupon and getIsShopcoupon. They are not aliases and can hold different values.
         */
        public static class CouponSelected {
            public String start_time;
            public String exception_reason;
            public String amount;
            public String use_condition;
            public String id;
            public String name;
            public String is_shop_coupon;
            public String source_name;
            public String status;
            public String limit_amount;
            public String end_time;
            public String is_shopcoupon;
            public String left_day;
            public String is_available;
            /**
             * is_only_support_spepay and its message are separate fields read independently.
             */
            public String is_only_support_spepay_msg;
            public String expiration_time;

            public String is_only_support_spepay;

            public String getStatus() {
                return status;
            }

            public String getIsOnlySupportSpepay() {
                return is_only_support_spepay;
            }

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
         * Discount amounts as Strings plus the per-item discount_list; nothing here sums the list
         * into discountprice.
         */
        public static class DiscountInfo {
            public String discount_first_order_cost;
            public String subsidy;
            public String is_discount_send;
            public String is_discount_first_order;
            public String takeout_cost;
            public String discountprice;
            public String discount_send_price;
            public List<DiscountList> discount_list;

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

            public List<DiscountList> getDiscountLists() {
                return discount_list;
            }

            public String getDiscountSendPrice() {
                return discount_send_price;
            }

            /**
             * Each entry carries its own is_show_ flags as Strings, and the getters return them as
             * stored.
             */
            public static class DiscountList {
                public String amount;
                public String unit;
                public String rule_id;
                public String subsidy;
                public String desc;
                public String activity_id;
                public String is_show_desc;
                public String is_show_amount;
                public String is_show_discount;
                public String type;
                public String url;
                public String adesc;
                public String discount;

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
         * Three ArrayList<String> pools plus a title and a support flag; the getters return the
         * stored lists themselves.
         */
        public static class GreetingCardInfo {
            public ArrayList<String> festivalblessing_list;
            public ArrayList<String> birthdaywish_list;
            public ArrayList<String> sweettalk_list;

            public String greetingcard_title;
            public String is_support_greetingcard;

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

        /**
         * is_show_vip and is_vip are separate String flags, both returned unparsed.
         */
        public static class VipInfo {
            public String is_show_vip;
            public String is_vip;
            public String vip_privileges_msg;
            public String common_url;
            public List<VipPrivilegeslist> vip_privileges_list;

            public VipInfo() {
            }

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
             * Each privilege splits into four rate strings; nothing here parses them or checks
             * that they add up.
             */
            public static class VipPrivilegeslist {
                public String type;
                public String desc;
                public String discount;
                public String amount;
                public String unit;
                public String baidu_rate;
                public String shop_rate;
                public String agent_rate;
                public String logistics_rate;
                public String is_show_desc;
                public String is_show_discount;
                public String is_show_amount;
                public String url;

                public VipPrivilegeslist() {

                }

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
         * price and dish_price are distinct fields with distinct getters, and left_num and
         * product_quantity are Strings.
         */
        public static class DishInfo {
            public String dish_id;
            public String price;
            public String left_num;
            public String product_quantity;
            public String dish_price;

            public DishInfo() {

            }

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
         * invoice_detailed_description_show is read through getInvoiceStarbucksDescShow rather
         * than a getter named after it.
         */
        public static class InvoiceInfo {
            public String is_support_invoice;
            public String support_invoice_show;
            public String is_can_invoice;
            public String invoice_support_show;
            public String invoice_support_bak_show;
            public String invoice_detailed_description_show;

            public InvoiceInfo() {

            }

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
             * Returns invoice_detailed_description_show.
             */
            public String getInvoiceStarbucksDescShow() {
                return invoice_detailed_description_show;
            }
        }

        /**
         * Unlike most classes here it has setters for all five fields, so a popup's texts can be
         * changed in place.
         */
        public static class PopupHandler {

            public String bol_can_book;
            public String popup_msg;
            public String popup_sub_msg;
            public String leftbutton_msg;
            public String rightbutton_msg;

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

        /**
         * The element type of both default_title_bar and explosion_title_bar on Result.
         */
        public static class DefaultTitleBar {
            public String content;
            public String time;
            public String icon;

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

        /**
         * Coupon fields kept under a plat_ prefix, parallel to Result's own coupon fields;
         * plat_coupon_can_use_total is the only int among them.
         */
        public static class PlatCouponInfo {
            public CouponSelected plat_coupon_selected;
            public String plat_coupon_url;
            public String plat_conflict_msg;
            public String plat_coupon_select_tip;
            public String plat_coupon_notice;
            public List<CouponItemModel> plat_user_coupon;
            public String plat_coupon_available;
            public CouponUsed plat_coupon_used;
            public int plat_coupon_can_use_total;
            public String plat_coupon_desc;
            public String plat_coupon_explain_url;
            public String plat_coupon_exchange_title;
            public String plat_coupon_exchange_notice;

            public String getPlat_coupon_exchange_notice() {
                return plat_coupon_exchange_notice;
            }

            public String getPlat_coupon_exchange_title() {
                return plat_coupon_exchange_title;
            }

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
             * Returns plat_conflict_msg; there is no plat_coupon_tips field.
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
         * Texts for a dialog with a title, a message and two buttons, held in
         * Result.takeout_price_notice.
         */
        public static class TakeoutPrice {
            public String title;
            public String message;
            public String left_button;
            public String right_button;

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

        /**
         * Holds an id and a list of PindanModel entries, both returned as stored.
         */
        public static class PindanInfo {
            public String pindan_id;
            public List<PindanModel> pindan_user_list;

            public String getPindan_id() {
                return pindan_id;
            }

            public List<PindanModel> getPindan_user_list() {
                return pindan_user_list;
            }
        }

        /**
         * count is an int and reads 0 when unassigned; the tip and description are Strings.
         */
        public static class DinersOption {
            public int count;
            public String green_life_tip;
            public String num_desc;

            public int getCount() {
                return count;
            }

            public String getNum_desc() {
                return num_desc;
            }

            public String getGreen_life_tip() {
                return green_life_tip;
            }
        }

        /**
         * default_meal_num here is an int, while Result.default_meal_num is a String;
         * display_meal_num appears in both places as separate fields.
         */
        public static class NumberOfMeals {
            public String cancel_disposable_tableware_notice;
            public int default_meal_num;
            public String default_tableware_tip;
            public String display_meal_num;
            public String environmental_slogan_icon;
            public String is_cancel_disposable_tableware;
            public String without_tableware_reward;

            public String getDisplay_meal_num() {
                return display_meal_num;
            }

            public int getDefault_meal_num() {
                return default_meal_num;
            }

            public String getDefault_tableware_tip() {
                return default_tableware_tip;
            }

            public String getIs_cancel_disposable_tableware() {
                return is_cancel_disposable_tableware;
            }

            public String getCancel_disposable_tableware_notice() {
                return cancel_disposable_tableware_notice;
            }

            public String getWithout_tableware_reward() {
                return without_tableware_reward;
            }

            public String getEnvironmental_slogan_icon() {
                return environmental_slogan_icon;
            }
        }

    }
}
