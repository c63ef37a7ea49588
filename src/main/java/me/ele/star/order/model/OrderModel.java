/*
 * Models an order-detail response as a tree of plain objects: OrderModel holds a token and a
 * Result, Result holds payment text and an OrderDetailData, and OrderDetailData holds order, shop,
 * rider, price, refund and promotion sections as nested static classes. Most members are public
 * fields with getters, some with setters, and only a few methods derive anything, turning numeric
 * text into ints, booleans or blank strings. Every method and constructor first asks
 * InstantFixClassMap for a replacement keyed by a class number and a method number; methods
 * forward the call through _access$dispatch when one is found and otherwise run their own body.
 * getResult is the one place where data moves between levels, copying Result's token down into the
 * detail object.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Top of the tree. It extends JSONModel and adds a token and the Result section. Both fields are
 * public, so code can read them directly, but reading result directly skips the token copy that
 * getResult performs on the way out.
 */
public class OrderModel extends JSONModel {

    /**
     * Top-level token. getBdstoken returns it unchanged, and no method in this class copies it
     * into Result or OrderDetailData; the detail's token comes from Result._bdstoken instead.
     */
    public String bdstoken;

    /**
     * May be null. getResult checks for null before touching it and then returns this same
     * reference.
     */
    public Result result;

    /**
     * The constructor calls InstantFixClassMap.get and drops the returned value, so its body has
     * no dispatch branch. Fields start at Java defaults: null for references, 0 for ints, false
     * for booleans.
     */
    public OrderModel() {
        InstantFixClassMap.get(563, 4012);
    }

    /**
     * Same shape as every accessor in the file: look up a replacement under class key 563 and
     * method key 4013; if one is found, return its dispatch result cast to String, otherwise
     * return the field. The key passed to get and the key passed to _access$dispatch are equal in
     * every method here and should stay so when editing.
     */
    public String getBdstoken() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(563, 4013);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(4013, this);
        } else {
            return bdstoken;
        }

    }


    /**
     * Prefer this over the result field whenever the detail's get_Bdstoken will be read, because
     * only this path fills the detail token. When a replacement is registered, the whole else
     * branch, the copy included, is skipped and the dispatch result is returned instead.
     */
    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(563, 4014);
        if (incrementalChange != null) {
            return (Result) incrementalChange._access$dispatch(4014, this);
        } else {
            // The token copied is Result's own _bdstoken, not OrderModel.bdstoken, and the two
            // fields are independent. Repeated calls write the same value again, so calling this
            // more than once changes nothing further. Nothing is copied when result or its detail
            // data is null.
            if (this.result != null && this.result.getOrderdetailData() != null) {
                this.result.getOrderdetailData().set_Bdtoken(this.result.get_bdstoken());
            }
            // Returns the object held in the field, not a copy, so changes made through it are
            // seen by this OrderModel and by every later getResult call.
            return result;
        }

    }


    /**
     * Two strings with read-only getters. The class is declared directly inside OrderModel,
     * although the only field of this type, guest_info, lives in OrderDetailData. It has its own
     * class key, 535, distinct from the class that holds it.
     */
    public static class GuestInfo {
        public String guest_id;
        public String guest_url;

        /**
         * Like the other constructors, it performs the lookup and ignores the result, so creating
         * a GuestInfo always runs the plain path and leaves both strings null.
         */
        public GuestInfo() {
            InstantFixClassMap.get(535, 3719);
        }

        /**
         * Returns null when guest_id was never set. No default or empty-string fallback is
         * applied, so callers that build text from it must handle null themselves.
         */
        public String getGuestId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(535, 3720);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3720, this);
            } else {
                return guest_id;
            }

        }

        /**
         * Returns guest_url exactly as stored, with no checking of its form; an empty string and
         * null are passed through unchanged.
         */
        public String getGuestUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(535, 3721);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3721, this);
            } else {
                return guest_url;
            }

        }
    }


    /**
     * Middle layer between OrderModel and OrderDetailData, holding its own token, a
     * payment-parameter string and the detail section. OrderModel.getResult reads get_bdstoken and
     * getOrderdetailData from here to seed the detail's token.
     */
    public static class Result {

        /**
         * The value OrderModel.getResult copies into OrderDetailData._bdstoken. A null here is
         * copied as null and overwrites whatever the detail held before, because set_Bdtoken
         * assigns without a check.
         */
        public String _bdstoken;
        /**
         * Kept as one string. Nothing here splits or decodes it, so getPayParams hands back the
         * raw text and any parsing is left to the caller.
         */
        public String pay_params;
        /**
         * Detail section. When it is null, OrderModel.getResult skips the token copy and still
         * returns this Result.
         */
        public OrderDetailData orderdetail_data;

        /**
         * Lookup-only constructor; all three fields start as null.
         */
        public Result() {
            InstantFixClassMap.get(562, 4008);
        }

        /**
         * OrderModel.getResult calls this method rather than reading _bdstoken directly, so a
         * replacement registered for this method also decides which token the detail object
         * receives.
         */
        public String get_bdstoken() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(562, 4009);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(4009, this);
            } else {
                return _bdstoken;
            }

        }

        /**
         * Raw payment-parameter text. It may be null when the field was never set, and the caller
         * gets it without trimming.
         */
        public String getPayParams() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(562, 4010);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(4010, this);
            } else {
                return pay_params;
            }

        }

        /**
         * getResult calls this twice, once for the null check and once for the copy. With the
         * plain path both calls return the same field, so the token lands on the object that was
         * checked; a replacement that returned different objects would break that pairing.
         */
        public OrderDetailData getOrderdetailData() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(562, 4011);
            if (incrementalChange != null) {
                return (OrderDetailData) incrementalChange._access$dispatch(4011, this);
            } else {
                return orderdetail_data;
            }

        }
    }


    /**
     * Main body of the order: flat fields for ids, times, flags and texts, plus nested sections,
     * each a static class below. Flags are typed unevenly; user_can_cancel and display_phone are
     * strings while user_can_otcancel and pay_type are ints, so each must be compared using its
     * declared type, for example "1".equals(...) for the strings and == 1 for the ints.
     */
    public static class OrderDetailData {

        /**
         * Filled by OrderModel.getResult through set_Bdtoken and read back with get_Bdstoken. It
         * stays null when the detail is reached through the result field without getResult.
         */
        public String _bdstoken;
        public String date;
        /**
         * Kept apart from date as its own string. getDate and getTime return the two unchanged,
         * and nothing here joins or parses them into a time value.
         */
        public String time;
        /**
         * Plain string. getOrderId returns it as stored, with no trimming and no numeric check, so
         * ids with leading zeros keep them.
         */
        public String order_id;
        public String shop_id;
        public String shop_name;
        /**
         * Separate from order_status further down. Each has its own getter, getStatus and
         * getOrderStatus, and nothing in this class keeps the two in agreement.
         */
        public String status;
        //是否可以取消
        public String user_can_cancel;
        //是否可以催单
        public String user_can_remind;
        /**
         * Numeric cancel flag read through getUserCanOtcancel. Being an int, it reads 0 when never
         * set, unlike the string flags, which read null.
         */
        public int user_can_otcancel;
        /**
         * Int read through getCancel_apply_valid. It defaults to 0 and has no setter, so it
         * changes only by direct assignment.
         */
        public int cancel_apply_valid;
        //是否展示取消
        public String display_cancel;
        //是否展示催单
        public String display_remind;
        /**
         * Companion of display_remind. Both are strings with separate getters, and no method here
         * combines them.
         */
        public String display_remind_type;
        //是否展示电话
        public String display_phone;
        public String user_real_name;
        public String user_phone;
        public String user_address;
        /**
         * Text returned by getShow_discount_price without any parsing; the name suggests an
         * amount, but it is stored and returned as a string.
         */
        public String show_discount_price;
        /**
         * Order-level total as text. It is separate from OrderDetail.total_price in the price
         * section; both are read through a method named getTotalPrice, but on different classes.
         */
        public String total_price;
        public String order_status;
        public String source_cn_name;
        public String pay_type_desc;
        /**
         * Int read through getPayType. With no setter, it changes only by direct assignment to the
         * public field.
         */
        public int pay_type;
        public int pay_status;
        /**
         * One of the few fields here with a setter, setPayLeftTime, so it can be changed in place
         * after the object is filled. The getter and setter names drop the field's word order,
         * pay_time_left becoming PayLeftTime.
         */
        public int pay_time_left;
        /**
         * Read through getVirtualDeliveryPhone, which drops the is_ prefix but still returns the
         * raw string, not a boolean; callers must compare the text themselves.
         */
        public String is_virtual_delivery_phone;
        /**
         * Read two ways: raw by getTaxer_id, and with a placeholder substituted for null or empty
         * by getIdentityNum.
         */
        public String taxer_id;
        public String user_remind_valid;
        /**
         * Red-packet section whose getters return raw strings; see HongbaoInfo.
         */
        public HongbaoInfo hongbao_info;
        //活动
        public UsermarketingInfo usermarketing_info;
        //打赏基本信息
        public DashangKnightInfo dashang_knight_info;
        /**
         * Returned raw by getCancelPromptMsg. It is a different field from otcancel_notice, which
         * getCancelNotice reads.
         */
        public String cancel_prompt_msg;
        //取消提示
        public String otcancel_notice;
        public String takeout_shop_logo;
        /**
         * Read through getInvoiceInfo. The neighbouring invoice_title has no getter in this class
         * and is reachable only through the public field.
         */
        public String invoice_info;
        public String invoice_title;
        public String remind_prompt_msg;
        /**
         * Phone section; see PhoneInfo, where two of its four strings can also be changed through
         * setters.
         */
        public PhoneInfo phone_info;
        /**
         * Rider section of nine strings; see RiderInfo.
         */
        public RiderInfo rider_info;
        /**
         * Refund section holding a single refund number string.
         */
        public RefundInfo refund_info;
        //部分退款
        public OrderPartialRefundModel part_refund_info;
        /**
         * History entries, returned by getOrderHistorys as the same list object, so edits to the
         * returned list change this field.
         */
        public List<OrderHistory> order_history;
        /**
         * Discount section, a total text plus a list of entries.
         */
        public DiscountInfo discount_info;
        /**
         * Price section; see OrderDetail, whose getters blank out some non-positive amounts.
         */
        public OrderDetail order_detail;
        /**
         * Two int share flags; see Shared.
         */
        public Shared button_shared;
        /**
         * Type from the waimaihostutils model package; this class only stores it and returns it
         * from getFront_logistics_brand.
         */
        public FrontLogisticsBrand front_logistics_brand;
        public FanYueInfo fan_yue_info;
        public FanCouponInfo fan_coupon_info;
        /**
         * Read through getGetGreetingcard_content, whose name carries a doubled Get; search by
         * that name when tracing uses.
         */
        public String greetingcard_content;
        /**
         * Position list read through getTracks, the plural name, which returns this same list
         * object.
         */
        public List<Track> track;
        public String front_logistics_text;
        public FanSum fan_sum;
        public String purchaser_phone;
        public String gender;
        /**
         * Type nested in OrderItemModel. hasUserScoreInfo reads its show flag, and
         * getUserScoreInfo returns it whether or not that flag is set.
         */
        public OrderItemModel.UserScoreInfo user_score_info;
        /**
         * expected_send_time, expected_send_time_info and expected_send_time_msg are three
         * independent fields; each has its own getter and none is derived from another.
         */
        public String expected_send_time;
        public HighLightInfo expected_send_time_info;
        public String brand_type;
        public String expected_send_time_msg;
        /**
         * List of DefaultTitleBar entries, returned by getExplosion_title_bar as the same list.
         */
        public List<DefaultTitleBar> explosion_title_bar;
        /**
         * String flag returned raw by getShowTrackLine; no boolean conversion is done here.
         */
        public String show_track_line;
        public String rider_distance_prompt;
        public String rider_location_prompt;
        public String user_note;
        /**
         * String with both getter and setter; nothing in this class reads it for any derived
         * value.
         */
        public String order_remind_section;
        /**
         * Raw text behind getRemindMunite, which parses it to an int and falls back to 0.
         */
        public String default_remind_minute;
        /**
         * Seven int fields; see UseRightsList.
         */
        public UseRightsList use_rights_list;
        /**
         * Four strings including two amounts kept as text; see MemberTask.
         */
        public MemberTask super_vip_mission;
        /**
         * Type not declared in this file; stored and returned by getThirtybd_info only.
         */
        public ThirtyBdInfo thirtybd_info;

        /**
         * Lookup-only constructor. Every field starts at its default, so string flags read null
         * and int flags read 0 until filled.
         */
        public OrderDetailData() {
            InstantFixClassMap.get(561, 3903);
        }

        /**
         * Returns the raw string; no parsing or range check is done on it.
         */
        public String getOrder_remind_section() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3904);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3904, this);
            } else {
                return order_remind_section;
            }

        }

        /**
         * Assigns without validation; null is accepted and stored.
         */
        public void setOrder_remind_section(String order_remind_section) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3905);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3905, this, order_remind_section);
            } else {
                this.order_remind_section = order_remind_section;
            }

        }

        /**
         * Raw text. Use getRemindMunite for the int form, which turns bad or missing text into 0.
         */
        public String getDefault_remind_minute() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3906);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3906, this);
            } else {
                return default_remind_minute;
            }

        }

        /**
         * Parses default_remind_minute as a base-10 int and returns 0 when the text is null, empty
         * or not a valid int. For "15" the result is 15 and for "-5" it is -5, with no range
         * check. For "15.5", " 15" or "abc" parseInt throws, the catch swallows it and minute
         * stays 0, so a result of 0 cannot be told apart from a real "0".
         */
        public int getRemindMunite() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3907);
            if (incrementalChange != null) {
                // Dispatch results come back as Object, so int getters cast to Number and call
                // intValue instead of casting to Integer; any Number subtype the replacement
                // returns is accepted.
                return ((Number) incrementalChange._access$dispatch(3907, this)).intValue();
            } else {
                int minute = 0;
                // isEmpty covers both null and "", so parseInt is reached only for text with at
                // least one character.
                if (!TextUtils.isEmpty(default_remind_minute)) {
                    try {
                        minute = Integer.parseInt(default_remind_minute);
                    } catch (Exception e) {

                    }
                }
                return minute;
            }

        }

        /**
         * The next call to getRemindMunite parses this new value; no parsed result is cached, so
         * the two never disagree.
         */
        public void setDefault_remind_minute(String default_remind_minute) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3908);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3908, this, default_remind_minute);
            } else {
                this.default_remind_minute = default_remind_minute;
            }

        }

        /**
         * Returns null when the rights section is absent; every UseRightsList getter would then
         * need a null check first.
         */
        public UseRightsList getUseRightsList() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3909);
            if (incrementalChange != null) {
                return (UseRightsList) incrementalChange._access$dispatch(3909, this);
            } else {
                return use_rights_list;
            }

        }

        /**
         * Holds OrderModel.GuestInfo. It is declared among the methods rather than with the fields
         * above, which has no effect on how Java stores or reads it.
         */
        public GuestInfo guest_info;


        /**
         * Returns the GuestInfo reference itself, or null when no guest section was set.
         */
        public GuestInfo getGuestInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3910);
            if (incrementalChange != null) {
                return (GuestInfo) incrementalChange._access$dispatch(3910, this);
            } else {
                return guest_info;
            }

        }

        /**
         * Int flag read through getIsStarShop, which treats only the value 1 as true.
         */
        public int star_shop_order;

        /**
         * Exact comparison with 1, so 0, 2 and -1 all give false. Boolean getters cast the
         * dispatch result straight to boolean, which unboxes a Boolean and would fail on anything
         * else.
         */
        public boolean getIsStarShop() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3911);
            if (incrementalChange != null) {
                return (boolean) incrementalChange._access$dispatch(3911, this);
            } else {
                return star_shop_order == 1;
            }

        }

        /**
         * Kept as text and turned into a boolean by isSpecialmarkchain; the raw text has no getter
         * of its own.
         */
        public String specialmarkchain;//是否连锁商家的标志

        /**
         * Claim section read through getClaimInfo; may be null, in which case ClaimInfo.getIsShow
         * cannot be called on it.
         */
        public ClaimInfo claim_info;

        /**
         * Raw value, null or empty when not filled. getIdentityNum is the variant that never
         * returns either.
         */
        public String getTaxer_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3912);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3912, this);
            } else {
                return taxer_id;
            }

        }

        /**
         * Type not declared in this file; stored here and returned unchanged by getOneyuan_info.
         */
        public OneYuanLotteryContainerModel oneyuan_info;

        /**
         * Returns null when this section is absent; no empty object is created in its place.
         */
        public OneYuanLotteryContainerModel getOneyuan_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3913);
            if (incrementalChange != null) {
                return (OneYuanLotteryContainerModel) incrementalChange._access$dispatch(3913, this);
            } else {
                return oneyuan_info;
            }

        }

        /**
         * Read through getPrescription_id as raw text.
         */
        public String prescription_id;
        /**
         * Returned raw by getCan_one_more; nothing here reads it as a flag, so callers decide what
         * counts as true.
         */
        public String can_one_more;
        public String onlinecancel_kefujoin_msg;//在线取消，客服加入文案
        /**
         * Int returned by getRemindPhoneRider, 0 when unset.
         */
        public int remind_phone_rider;
        /**
         * String returned by getShortNumberSelected; no conversion is applied.
         */
        public String short_number_selected;
        /**
         * Int flag with both getIs_store and setIs_store, one of the few fields here that code can
         * change through a method.
         */
        public int is_store;
        /**
         * Link section; see JumpInfo, whose button_jump map is keyed by Integer.
         */
        public JumpInfo jump_info;
        /**
         * Returned raw by getMeal_num.
         */
        public String meal_num;

        /**
         * Returns the stored section reference or null; no lazy creation.
         */
        public ThirtyBdInfo getThirtybd_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3914);
            if (incrementalChange != null) {
                return (ThirtyBdInfo) incrementalChange._access$dispatch(3914, this);
            } else {
                return thirtybd_info;
            }

        }

        /**
         * Returns the MemberTask reference itself, so changes to its public fields are seen by
         * every holder of this detail.
         */
        public MemberTask getSuper_vip_mission() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3915);
            if (incrementalChange != null) {
                return (MemberTask) incrementalChange._access$dispatch(3915, this);
            } else {
                return super_vip_mission;
            }

        }

        /**
         * 订单认领信息
         */
        public ClaimInfo getClaimInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3916);
            if (incrementalChange != null) {
                return (ClaimInfo) incrementalChange._access$dispatch(3916, this);
            } else {
                // Returns null when no claim block is set; callers must check before calling
                // getIsShow on it.
                return claim_info;
            }

        }

        /**
         * Returned by getNobleInfo, whose name differs from the field's; search for both names
         * when tracing uses.
         */
        public OrderNobleModel direct_delivery_info;

        /**
         * A plain read of direct_delivery_info under a different name; no conversion or fallback.
         */
        public OrderNobleModel getNobleInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3917);
            if (incrementalChange != null) {
                return (OrderNobleModel) incrementalChange._access$dispatch(3917, this);
            } else {
                return direct_delivery_info;
            }

        }

        /**
         * Returns taxer_id when it has text and a fixed placeholder string when it is null or
         * empty, so the result is never null or empty. Use getTaxer_id instead when the caller
         * must detect that no value was given, since the placeholder is indistinguishable from a
         * user entry of the same text.
         */
        public String getIdentityNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3918);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3918, this);
            } else {
                return TextUtils.isEmpty(taxer_id) ? "未填写" : taxer_id;
            }

        }

        /**
         * Raw prescription id, null when absent.
         */
        public String getPrescription_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3919);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3919, this);
            } else {
                return prescription_id;
            }

        }

        public String getCan_one_more() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3920);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3920, this);
            } else {
                return can_one_more;
            }

        }

        /**
         * Returns the partial-refund section as stored; see OrderPartialRefundModel for its
         * contents.
         */
        public OrderPartialRefundModel getPartRefundInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3921);
            if (incrementalChange != null) {
                return (OrderPartialRefundModel) incrementalChange._access$dispatch(3921, this);
            } else {
                return part_refund_info;
            }

        }


        /**
         * 获取在线订单取消的客服加入文案
         */
        public String getKefuJoinMsg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3922);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3922, this);
            } else {
                // Returns the field directly; null when no text was provided.
                return onlinecancel_kefujoin_msg;
            }

        }

        /**
         * Reads otcancel_notice, not cancel_prompt_msg; the two cancel texts come from separate
         * fields and are not merged.
         */
        public String getCancelNotice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3923);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3923, this);
            } else {
                return otcancel_notice;
            }

        }

        /**
         * Returns the raw is_virtual_delivery_phone string; despite its name it does not return a
         * phone number or a boolean.
         */
        public String getVirtualDeliveryPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3924);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3924, this);
            } else {
                return is_virtual_delivery_phone;
            }

        }


        /**
         * Plain int read, 0 when unset.
         */
        public int getRemindPhoneRider() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3925);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3925, this)).intValue();
            } else {
                return remind_phone_rider;
            }

        }


        /**
         * Four strings read through getters, with no setters. The two amounts are text, so
         * comparing or subtracting them needs parsing by the caller.
         */
        public static class MemberTask {
            public String mission_title;
            public String valid_order_amount;
            public String required_order_amount;
            public String jump_url;

            /**
             * Lookup-only constructor; all four strings start null.
             */
            public MemberTask() {
                InstantFixClassMap.get(549, 3810);
            }

            public String getMission_title() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(549, 3811);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3811, this);
                } else {
                    return mission_title;
                }

            }

            /**
             * Raw amount text; no numeric conversion happens here.
             */
            public String getValid_order_amount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(549, 3812);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3812, this);
                } else {
                    return valid_order_amount;
                }

            }

            public String getRequired_order_amount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(549, 3813);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3813, this);
                } else {
                    return required_order_amount;
                }

            }

            /**
             * Returned as stored; nothing in this class checks the link's form.
             */
            public String getJump_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(549, 3814);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3814, this);
                } else {
                    return jump_url;
                }

            }
        }

        /**
         * Seven int fields with matching getters and no setters. Each reads 0 when unset, and
         * nothing in this class combines or checks them against one another.
         */
        public static class UseRightsList {

            public int cspf;
            public int mbp;
            public int yxps;
            public int zskf;
            public int zsbz;
            public int gjqs;
            public int jstk;

            /**
             * Lookup-only constructor; all seven ints start at 0.
             */
            public UseRightsList() {
                InstantFixClassMap.get(558, 3888);
            }

            /**
             * Each getter in this class returns its field unchanged. Through the dispatch path the
             * result is read as a Number and narrowed with intValue.
             */
            public int getCspf() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3889);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3889, this)).intValue();
                } else {
                    return cspf;
                }

            }

            /**
             * Same plain read for mbp; 0 when never assigned.
             */
            public int getMbp() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3890);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3890, this)).intValue();
                } else {
                    return mbp;
                }

            }

            public int getYxps() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3891);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3891, this)).intValue();
                } else {
                    return yxps;
                }

            }

            public int getZskf() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3892);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3892, this)).intValue();
                } else {
                    return zskf;
                }

            }

            public int getZsbz() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3893);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3893, this)).intValue();
                } else {
                    return zsbz;
                }

            }

            public int getGjqs() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3894);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3894, this)).intValue();
                } else {
                    return gjqs;
                }

            }

            public int getJstk() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(558, 3895);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3895, this)).intValue();
                } else {
                    return jstk;
                }

            }
        }

        /**
         * Returns the FanSum section reference or null.
         */
        public FanSum getFan_sum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3926);
            if (incrementalChange != null) {
                return (FanSum) incrementalChange._access$dispatch(3926, this);
            } else {
                return fan_sum;
            }

        }

        /**
         * Raw string; no boolean or numeric reading is applied.
         */
        public String getShortNumberSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3927);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3927, this);
            } else {
                return short_number_selected;
            }

        }

        /**
         * Reads rider_distance_prompt; the getter name drops the word prompt.
         */
        public String getRiderDistance() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3928);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3928, this);
            } else {
                return rider_distance_prompt;
            }

        }

        /**
         * Reads rider_location_prompt unchanged.
         */
        public String getRiderLocationPrompt() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3929);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3929, this);
            } else {
                return rider_location_prompt;
            }

        }

        /**
         * Returns the show_track_line string as stored.
         */
        public String getShowTrackLine() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3930);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3930, this);
            } else {
                return show_track_line;
            }

        }

        /**
         * The dispatch branch casts to the raw List type, so the element type DefaultTitleBar is
         * not checked for a replacement's result until elements are used.
         */
        public List<DefaultTitleBar> getExplosion_title_bar() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3931);
            if (incrementalChange != null) {
                return (List) incrementalChange._access$dispatch(3931, this);
            } else {
                return explosion_title_bar;
            }

        }

        /**
         * Weather section of three strings; see WeatherInfo.
         */
        public WeatherInfo weather_info;

        /**
         * Returns null when no weather section is present.
         */
        public WeatherInfo getWeather_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3932);
            if (incrementalChange != null) {
                return (WeatherInfo) incrementalChange._access$dispatch(3932, this);
            } else {
                return weather_info;
            }

        }

        /**
         * Bundle section; see TyingZsdPlus, whose isHaveBonus reads exchange_bonus as a number.
         */
        public TyingZsdPlus tying_zsd_plus;

        /**
         * Returns the section reference unchanged.
         */
        public TyingZsdPlus getTying_zsd_plus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3933);
            if (incrementalChange != null) {
                return (TyingZsdPlus) incrementalChange._access$dispatch(3933, this);
            } else {
                return tying_zsd_plus;
            }

        }

        /**
         * 获取打赏基本信息，包含打赏背景图，文案，打赏商品
         */
        public DashangKnightInfo getDashang_knight_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3934);
            if (incrementalChange != null) {
                return (DashangKnightInfo) incrementalChange._access$dispatch(3934, this);
            } else {
                // Returns the field as set, either from outside or through setDashang_knight_info.
                return dashang_knight_info;
            }

        }

        /**
         * Replaces the whole section reference; the old DashangKnightInfo is not merged in.
         */
        public void setDashang_knight_info(DashangKnightInfo dashang_knight_info) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3935);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3935, this, dashang_knight_info);
            } else {
                this.dashang_knight_info = dashang_knight_info;
            }

        }

        /**
         * 获取活动
         */
        public UsermarketingInfo getUsermarketing_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3936);
            if (incrementalChange != null) {
                return (UsermarketingInfo) incrementalChange._access$dispatch(3936, this);
            } else {
                // Returns the section or null.
                return usermarketing_info;
            }

        }

        /**
         * Assigns the new section reference as given, null included.
         */
        public void setUsermarketing_info(UsermarketingInfo usermarketing_info) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3937);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3937, this, usermarketing_info);
            } else {
                this.usermarketing_info = usermarketing_info;
            }

        }

        /**
         * Writes _bdstoken. The parameter is named _bdtoken and the method set_Bdtoken, while the
         * field is _bdstoken; OrderModel.getResult is the caller in this file.
         */
        public void set_Bdtoken(String _bdtoken) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3938);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3938, this, _bdtoken);
            } else {
                this._bdstoken = _bdtoken;
            }

        }

        /**
         * Returns null until set_Bdtoken runs or the field is assigned directly, so reach the
         * detail through OrderModel.getResult first when this token is needed.
         */
        public String get_Bdstoken() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3939);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3939, this);
            } else {
                return _bdstoken;
            }

        }


        /**
         * Type nested in OrderItemModel; stored here with a getter and a setter.
         */
        public OrderItemModel.ShopCardInfo shop_card_info;

        /**
         * Returns the stored card reference.
         */
        public OrderItemModel.ShopCardInfo getShop_card_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3940);
            if (incrementalChange != null) {
                return (OrderItemModel.ShopCardInfo) incrementalChange._access$dispatch(3940, this);
            } else {
                return shop_card_info;
            }

        }

        /**
         * Replaces the card reference; null clears it.
         */
        public void setShop_card_info(OrderItemModel.ShopCardInfo shop_card_info) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3941);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3941, this, shop_card_info);
            } else {
                this.shop_card_info = shop_card_info;
            }

        }

        /**
         * Returns the JumpInfo reference, or null when no links were provided.
         */
        public JumpInfo getJump_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3942);
            if (incrementalChange != null) {
                return (JumpInfo) incrementalChange._access$dispatch(3942, this);
            } else {
                return jump_info;
            }

        }

        /**
         * Int flag, 0 when absent; compare with the string flag from getUserCanCancel using their
         * different types.
         */
        public int getUserCanOtcancel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3943);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3943, this)).intValue();
            } else {
                return user_can_otcancel;
            }

        }

        //       0:非连锁;1:连锁
        public boolean isSpecialmarkchain() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3944);
            if (incrementalChange != null) {
                return (boolean) incrementalChange._access$dispatch(3944, this);
            } else {
                // Parses the text as an int and compares it with 1: "1" gives true, "0" or "2"
                // give false, and null, "" or "yes" make parseInt throw, which the catch absorbs,
                // leaving 0 and so false. Leading or trailing spaces also make parseInt throw, so
                // " 1" gives false.
                int specialmarkchainId = 0;
                try {
                    specialmarkchainId = Integer.parseInt(specialmarkchain);
                } catch (Exception e) {

                }
                // Any parse failure and any value other than 1 end here as false.
                return specialmarkchainId == 1;
            }

        }


        /**
         * Raw meal number text, null when absent.
         */
        public String getMeal_num() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3945);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3945, this);
            } else {
                return meal_num;
            }

        }

        /**
         * Declared before its field, invite_activity_info further down; source order does not
         * matter for field access in Java.
         */
        public InviteActivityInfo getInvite_activity_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3946);
            if (incrementalChange != null) {
                return (InviteActivityInfo) incrementalChange._access$dispatch(3946, this);
            } else {
                return invite_activity_info;
            }

        }

        /**
         * Replaces the invite section reference; the new object's own setters can then change its
         * link and banner.
         */
        public void setInvite_activity_info(InviteActivityInfo invite_activity_info) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3947);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3947, this, invite_activity_info);
            } else {
                this.invite_activity_info = invite_activity_info;
            }

        }

        /**
         * Invite section; see InviteActivityInfo.
         */
        public InviteActivityInfo invite_activity_info;


        /**
         * Returns the FanYueInfo section as stored.
         */
        public FanYueInfo getFan_yue_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3948);
            if (incrementalChange != null) {
                return (FanYueInfo) incrementalChange._access$dispatch(3948, this);
            } else {
                return fan_yue_info;
            }

        }

        /**
         * Plain int read of cancel_apply_valid, 0 when unset.
         */
        public int getCancel_apply_valid() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3949);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3949, this)).intValue();
            } else {
                return cancel_apply_valid;
            }

        }

        /**
         * True only when the section exists and its show flag equals "1" exactly, so "0", "true",
         * " 1" or a null flag give false. Calling "1".equals on the flag avoids a second null
         * check.
         */
        public boolean hasUserScoreInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3950);
            if (incrementalChange != null) {
                return (boolean) incrementalChange._access$dispatch(3950, this);
            } else {
                // The null check comes first and short-circuits, so getIs_show_score is never
                // called on a missing section.
                return user_score_info != null && "1".equals(user_score_info.getIs_show_score());
            }

        }

        /**
         * Returns the section even when hasUserScoreInfo is false, so use that method to decide
         * whether to show it.
         */
        public OrderItemModel.UserScoreInfo getUserScoreInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3951);
            if (incrementalChange != null) {
                return (OrderItemModel.UserScoreInfo) incrementalChange._access$dispatch(3951, this);
            } else {
                return user_score_info;
            }

        }

        /**
         * Same rule as hasUserScoreInfo, applied to fan_coupon_info and its is_show_fan_coupon
         * flag: "1" gives true, while "0", "true" and null give false.
         */
        public boolean hasFanCouponInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3952);
            if (incrementalChange != null) {
                return (boolean) incrementalChange._access$dispatch(3952, this);
            } else {
                // Reads the flag through FanCouponInfo.getIs_show_fan_coupon, so a replacement
                // registered for that getter also changes this result.
                return fan_coupon_info != null && "1".equals(fan_coupon_info.getIs_show_fan_coupon());
            }

        }

        /**
         * Returns the coupon section whether or not hasFanCouponInfo is true.
         */
        public FanCouponInfo getFanCouponInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3953);
            if (incrementalChange != null) {
                return (FanCouponInfo) incrementalChange._access$dispatch(3953, this);
            } else {
                return fan_coupon_info;
            }

        }

        /**
         * Raw text; unrelated to expected_send_time beyond the name.
         */
        public String getExpected_send_time_msg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3954);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3954, this);
            } else {
                return expected_send_time_msg;
            }

        }

        /**
         * Returns the HighLightInfo section unchanged.
         */
        public HighLightInfo getExpected_send_time_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3955);
            if (incrementalChange != null) {
                return (HighLightInfo) incrementalChange._access$dispatch(3955, this);
            } else {
                return expected_send_time_info;
            }

        }

        /**
         * Returns the PhoneInfo reference; its setters change this shared object.
         */
        public PhoneInfo getPhone_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3956);
            if (incrementalChange != null) {
                return (PhoneInfo) incrementalChange._access$dispatch(3956, this);
            } else {
                return phone_info;
            }

        }

        /**
         * Reads rider_info under the getter name getRiderInfo.
         */
        public RiderInfo getRiderInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3957);
            if (incrementalChange != null) {
                return (RiderInfo) incrementalChange._access$dispatch(3957, this);
            } else {
                return rider_info;
            }

        }

        /**
         * Declared before the field order_feed_last, whose type is nested in OrderItemModel.
         */
        public OrderItemModel.OrderFeedLast getOrder_feed_last() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3958);
            if (incrementalChange != null) {
                return (OrderItemModel.OrderFeedLast) incrementalChange._access$dispatch(3958, this);
            } else {
                return order_feed_last;
            }

        }

        /**
         * Feed section from OrderItemModel; only stored and returned here.
         */
        public OrderItemModel.OrderFeedLast order_feed_last;

        /**
         * 是否展示退款资金去向
         */
        public int is_refund_account;

        /**
         * Plain int read of is_refund_account, 0 when unset.
         */
        public int getIsRefundAccount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3959);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3959, this)).intValue();
            } else {
                return is_refund_account;
            }

        }

        /**
         * Returns is_store, 0 when unset.
         */
        public int getIs_store() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3960);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3960, this)).intValue();
            } else {
                return is_store;
            }

        }

        /**
         * The int argument is boxed to Integer when forwarded through dispatch; otherwise it is
         * assigned directly.
         */
        public void setIs_store(int is_store) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3961);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(3961, this, is_store);
            } else {
                this.is_store = is_store;
            }

        }

        /**
         * Returns the Shared section holding two int flags.
         */
        public Shared getButton_shared() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3962);
            if (incrementalChange != null) {
                return (Shared) incrementalChange._access$dispatch(3962, this);
            } else {
                return button_shared;
            }

        }

        /**
         * Returns the track list itself; an empty list and null are both passed through as stored.
         */
        public List<Track> getTracks() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3963);
            if (incrementalChange != null) {
                return (List) incrementalChange._access$dispatch(3963, this);
            } else {
                return track;
            }

        }

        /**
         * Raw text, separate from the front_logistics_brand object.
         */
        public String getFront_logistics_text() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3964);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3964, this);
            } else {
                return front_logistics_text;
            }

        }

        /**
         * Returns user_address unchanged.
         */
        public String getUserAddress() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3965);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3965, this);
            } else {
                return user_address;
            }

        }

        /**
         * Returns purchaser_phone; user_phone is a separate field with its own getter.
         */
        public String getPurchaser_phone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3966);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3966, this);
            } else {
                return purchaser_phone;
            }

        }

        /**
         * Reads greetingcard_content despite the doubled Get in the method name.
         */
        public String getGetGreetingcard_content() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3967);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3967, this);
            } else {
                return greetingcard_content;
            }

        }

        /**
         * Raw display_remind string, null when unset.
         */
        public String getDisplayRemind() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3968);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3968, this);
            } else {
                return display_remind;
            }

        }


        /**
         * Returns the discount price text without parsing.
         */
        public String getShow_discount_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3969);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3969, this);
            } else {
                return show_discount_price;
            }

        }

        /**
         * Reads send_time, which is declared just below this method.
         */
        public String getSendTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3970);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3970, this);
            } else {
                return send_time;
            }

        }

        /**
         * Read only through getSendTime; no setter.
         */
        public String send_time;

        /**
         * Plain int read of pay_type.
         */
        public int getPayType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3971);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3971, this)).intValue();
            } else {
                return pay_type;
            }

        }


        /**
         * Raw display_phone string; compare its text rather than treating it as a boolean.
         */
        public String getDisplayPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3972);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3972, this);
            } else {
                return display_phone;
            }

        }

        /**
         * Returns the gender string as stored.
         */
        public String getGender() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3973);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3973, this);
            } else {
                return gender;
            }

        }

        /**
         * Returns shop_id unchanged.
         */
        public String getShopId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3974);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3974, this);
            } else {
                return shop_id;
            }

        }

        /**
         * Returns source_cn_name as stored.
         */
        public String getSourceCnName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3975);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3975, this);
            } else {
                return source_cn_name;
            }

        }

        /**
         * Reads status, not order_status; see getOrderStatus for the other field.
         */
        public String getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3976);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3976, this);
            } else {
                return status;
            }

        }

        /**
         * Order-level total; OrderDetail.getTotalPrice reads a different field in the price
         * section.
         */
        public String getTotalPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3977);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3977, this);
            } else {
                return total_price;
            }

        }

        /**
         * Reads order_status unchanged.
         */
        public String getOrderStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3978);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3978, this);
            } else {
                return order_status;
            }

        }

        /**
         * Returns user_phone as stored.
         */
        public String getUserPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3979);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3979, this);
            } else {
                return user_phone;
            }

        }

        /**
         * String flag, null when unset; user_can_otcancel is the separate int flag.
         */
        public String getUserCanCancel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3980);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3980, this);
            } else {
                return user_can_cancel;
            }

        }

        /**
         * Raw display_remind_type string.
         */
        public String getDisplayRemindType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3981);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3981, this);
            } else {
                return display_remind_type;
            }

        }

        /**
         * Raw user_can_remind string.
         */
        public String getUserCanRemind() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3982);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3982, this);
            } else {
                return user_can_remind;
            }

        }

        /**
         * Returns order_id unchanged.
         */
        public String getOrderId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3983);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3983, this);
            } else {
                return order_id;
            }

        }

        /**
         * Returns the date text as stored.
         */
        public String getDate() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3984);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3984, this);
            } else {
                return date;
            }

        }

        /**
         * Returns the time text as stored.
         */
        public String getTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3985);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3985, this);
            } else {
                return time;
            }

        }

        /**
         * Plain int read of pay_status.
         */
        public int getPayStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3986);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(3986, this)).intValue();
            } else {
                return pay_status;
            }

        }

        /**
         * Returns the price section, or null when absent.
         */
        public OrderDetail getOrderDetail() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3987);
            if (incrementalChange != null) {
                return (OrderDetail) incrementalChange._access$dispatch(3987, this);
            } else {
                return order_detail;
            }

        }

        /**
         * Raw display_cancel string.
         */
        public String getDisplayCancel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3988);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3988, this);
            } else {
                return display_cancel;
            }

        }

        /**
         * Returns user_note as stored.
         */
        public String getUserNote() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3989);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3989, this);
            } else {
                return user_note;
            }

        }

        /**
         * Returns user_real_name as stored.
         */
        public String getUserRealName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3990);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3990, this);
            } else {
                return user_real_name;
            }

        }

        /**
         * Text description of the payment type; pay_type is the separate int.
         */
        public String getPayTypeDesc() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3991);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3991, this);
            } else {
                return pay_type_desc;
            }

        }

        /**
         * Returns remind_prompt_msg unchanged.
         */
        public String getRemindPromptMsg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3992);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3992, this);
            } else {
                return remind_prompt_msg;
            }

        }

        /**
         * Returns invoice_info; invoice_title and invoice_module are separate fields.
         */
        public String getInvoiceInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3993);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3993, this);
            } else {
                return invoice_info;
            }

        }

        /**
         * Raw user_remind_valid string.
         */
        public String getUserRemindValid() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3994);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3994, this);
            } else {
                return user_remind_valid;
            }

        }

        /**
         * Returns the DiscountInfo section or null.
         */
        public DiscountInfo getDiscountInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3995);
            if (incrementalChange != null) {
                return (DiscountInfo) incrementalChange._access$dispatch(3995, this);
            } else {
                return discount_info;
            }

        }

        /**
         * Reads expected_send_time as raw text.
         */
        public String getExpectedSendTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3996);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3996, this);
            } else {
                return expected_send_time;
            }

        }

        /**
         * Returns the history list itself; OrderHistory entries can then be marked through
         * setIsFirst and setIsLast.
         */
        public List<OrderHistory> getOrderHistorys() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3997);
            if (incrementalChange != null) {
                return (List) incrementalChange._access$dispatch(3997, this);
            } else {
                return order_history;
            }

        }

        /**
         * Returns shop_name unchanged.
         */
        public String getShopName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3998);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3998, this);
            } else {
                return shop_name;
            }

        }

        /**
         * Raw brand_type string.
         */
        public String getBrandType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 3999);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(3999, this);
            } else {
                return brand_type;
            }

        }

        /**
         * Returns the HongbaoInfo section or null.
         */
        public HongbaoInfo getHongbaoInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4000);
            if (incrementalChange != null) {
                return (HongbaoInfo) incrementalChange._access$dispatch(4000, this);
            } else {
                return hongbao_info;
            }

        }

        /**
         * Returns cancel_prompt_msg as stored.
         */
        public String getCancelPromptMsg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4001);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(4001, this);
            } else {
                return cancel_prompt_msg;
            }

        }

        /**
         * Returns takeout_shop_logo as stored.
         */
        public String getTakeoutShopLogo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4002);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(4002, this);
            } else {
                return takeout_shop_logo;
            }

        }

        /**
         * Returns the RefundInfo section or null.
         */
        public RefundInfo getRefundInfo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4003);
            if (incrementalChange != null) {
                return (RefundInfo) incrementalChange._access$dispatch(4003, this);
            } else {
                return refund_info;
            }

        }

        /**
         * Plain int read of pay_time_left; reflects any earlier setPayLeftTime call.
         */
        public int getPayLeftTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4004);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(4004, this)).intValue();
            } else {
                return pay_time_left;
            }

        }

        /**
         * The int argument is boxed when forwarded through dispatch; otherwise it overwrites
         * pay_time_left directly.
         */
        public void setPayLeftTime(int pay_time_left) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4005);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4005, this, pay_time_left);
            } else {
                this.pay_time_left = pay_time_left;
            }

        }

        /**
         * 物流品牌信息
         */
        public FrontLogisticsBrand getFront_logistics_brand() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4006);
            if (incrementalChange != null) {
                return (FrontLogisticsBrand) incrementalChange._access$dispatch(4006, this);
            } else {
                // Returns the brand object as stored.
                return front_logistics_brand;
            }

        }

        /**
         * Invoice link section; see InvoiceModule.
         */
        public InvoiceModule invoice_module;

        /**
         * Returns invoice_module, or null when absent.
         */
        public InvoiceModule getInvoiceModule() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(561, 4007);
            if (incrementalChange != null) {
                return (InvoiceModule) incrementalChange._access$dispatch(4007, this);
            } else {
                return invoice_module;
            }

        }

        /**
         * Nine strings declared on one line. Eight have getters; delivery_id is readable only
         * through the public field. Score, count and rate values are kept as text and never parsed
         * here.
         */
        public static class RiderInfo {
            public String delivery_name, delivery_id, service_score, total_order_count, on_time_rate, picture, url, dashang_text, track_rider_icon_url;

            /**
             * Lookup-only constructor; all nine strings start null.
             */
            public RiderInfo() {
                InstantFixClassMap.get(554, 3858);
            }

            /**
             * Returns track_rider_icon_url; the getter name is in camel case while the others in
             * this class keep the field's underscores.
             */
            public String getTrackRiderIconUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3859);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3859, this);
                } else {
                    return track_rider_icon_url;
                }

            }

            public String getDelivery_name() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3860);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3860, this);
                } else {
                    return delivery_name;
                }

            }

            /**
             * Raw score text; no numeric conversion.
             */
            public String getService_score() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3861);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3861, this);
                } else {
                    return service_score;
                }

            }

            public String getTotal_order_count() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3862);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3862, this);
                } else {
                    return total_order_count;
                }

            }

            /**
             * Raw rate text; no numeric conversion.
             */
            public String getOn_time_rate() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3863);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3863, this);
                } else {
                    return on_time_rate;
                }

            }

            public String getPicture() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3864);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3864, this);
                } else {
                    return picture;
                }

            }

            public String getUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3865);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3865, this);
                } else {
                    return url;
                }

            }

            public String getDashang_text() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(554, 3866);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3866, this);
                } else {
                    return dashang_text;
                }

            }
        }

        /**
         * 订单价格模块
         */
        public static class OrderDetail {
            /**
             * Price section fields, all text except the two lists. Four of them,
             * time_takeout_cost, high_after_takeout_cost, weight_over and weight_takeout_cost, are
             * filtered by their getters so that empty or non-positive amounts come back as ""; the
             * rest are returned raw.
             */
            public String send_price;
            public String box_price;
            public String total_price;
            public String send_price_prompt;
            public String real_send_price;
            public String send_price_down_icon_url;
            /**
             * Filtered by getTime_takeout_cost; read the field directly to see the unfiltered
             * text.
             */
            public String time_takeout_cost;
            //提示话术
            public String time_takeout_cost_msg;
            /**
             * Filtered by getHigh_after_takeout_cost the same way.
             */
            public String high_after_takeout_cost;
            public String weight_over;
            public String weight_takeout_cost;
            public String left_pay_amount;
            // 他人支付金额
            public String other_pay_amount;
            public String real_total_price;
            /**
             * Product list returned by getProducts as the same list object.
             */
            public List<OrderProduct> products;
            /**
             * List returned by getPindan_user_list as the same list object.
             */
            public List<PindanModel> pindan_user_list;

            /**
             * Lookup-only constructor; every field starts null.
             */
            public OrderDetail() {
                InstantFixClassMap.get(550, 3815);
            }

            public List<PindanModel> getPindan_user_list() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3816);
                if (incrementalChange != null) {
                    return (List) incrementalChange._access$dispatch(3816, this);
                } else {
                    return pindan_user_list;
                }

            }

            public String getTime_takeout_cost_msg() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3817);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3817, this);
                } else {
                    return time_takeout_cost_msg;
                }

            }

            /**
             * Returns the original text only when it is non-empty and NumberUtils.parseFloat reads
             * it above zero, otherwise "". For "3.50" the result is "3.50" unchanged, not
             * reformatted; for "0", "-1" or null it is "".
             */
            public String getTime_takeout_cost() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3818);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3818, this);
                } else {
                    // The expression tests !(value <= 0) rather than value > 0; the two differ
                    // only for a float that compares false both ways.
                    return !TextUtils.isEmpty(time_takeout_cost) && !(NumberUtils.parseFloat(time_takeout_cost) <= 0.0F) ? time_takeout_cost : "";
                }

            }

            public String getSend_price_down_icon_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3819);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3819, this);
                } else {
                    return send_price_down_icon_url;
                }

            }

            /**
             * Returns real_send_price raw; send_price is a separate field read by getSendPrice.
             */
            public String getRealSendPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3820);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3820, this);
                } else {
                    return real_send_price;
                }

            }

            /**
             * Returns send_price_prompt as stored.
             */
            public String getSendPricePrompt() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3821);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3821, this);
                } else {
                    return send_price_prompt;
                }

            }


            /**
             * Same filter as getTime_takeout_cost: "2" stays "2", while "0.00" and "" become "".
             */
            public String getHigh_after_takeout_cost() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3822);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3822, this);
                } else {
                    return !TextUtils.isEmpty(high_after_takeout_cost) && !(NumberUtils.parseFloat(high_after_takeout_cost) <= 0.0F) ? high_after_takeout_cost : "";
                }

            }


            /**
             * Same filter applied to weight_over; the result is either the original text or the
             * empty string, never null.
             */
            public String getWeight_over() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3823);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3823, this);
                } else {
                    return !TextUtils.isEmpty(weight_over) && !(NumberUtils.parseFloat(weight_over) <= 0.0F) ? weight_over : "";
                }

            }

            /**
             * Same filter applied to weight_takeout_cost: for "1.5" the result is "1.5", for
             * "-0.5" it is "".
             */
            public String getWeight_takeout_cost() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3824);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3824, this);
                } else {
                    return !TextUtils.isEmpty(weight_takeout_cost) && !(NumberUtils.parseFloat(weight_takeout_cost) <= 0.0F) ? weight_takeout_cost : "";
                }

            }


            /**
             * Raw amount text; unlike the four filtered getters, zero is returned as stored.
             */
            public String getLeft_pay_amount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3825);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3825, this);
                } else {
                    return left_pay_amount;
                }

            }

            /**
             * Raw text for the amount paid by another party; no filtering.
             */
            public String getOther_pay_amount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3826);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3826, this);
                } else {
                    return other_pay_amount;
                }

            }

            /**
             * Reads real_total_price; getTotalPrice reads total_price, and neither is derived from
             * the other.
             */
            public String getRealTotalPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3827);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3827, this);
                } else {
                    return real_total_price;
                }

            }

            /**
             * Returns the product list reference.
             */
            public List<OrderProduct> getProducts() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3828);
                if (incrementalChange != null) {
                    return (List) incrementalChange._access$dispatch(3828, this);
                } else {
                    return products;
                }

            }

            /**
             * Price-section total, separate from OrderDetailData.total_price.
             */
            public String getTotalPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3829);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3829, this);
                } else {
                    return total_price;
                }

            }

            /**
             * Returns box_price raw.
             */
            public String getBoxPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3830);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3830, this);
                } else {
                    return box_price;
                }

            }

            /**
             * Returns send_price raw; compare with getRealSendPrice, which reads another field.
             */
            public String getSendPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(550, 3831);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3831, this);
                } else {
                    return send_price;
                }

            }
        }

        /**
         * One entry in the order's history list. All fields are strings except isFirst and isLast,
         * which start false and change only through their setters or by direct assignment.
         */
        public static class OrderHistory {

            public String time;
            public String stype;
            public String desc;
            public String role;
            public String prompt;
            public String msg;
            public String url;
            public String url_title;
            public String phone;
            /**
             * Marker with both a field and a method named isFirst; Java keeps fields and methods
             * in separate namespaces, so both names work.
             */
            public boolean isFirst;
            public boolean isLast;
            public String show_track;
            public String phone_prompt;

            public OrderHistory() {
                InstantFixClassMap.get(551, 3832);
            }

            public String getStype() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3833);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3833, this);
                } else {
                    return stype;
                }

            }

            /**
             * Returns the marker as last assigned; false until setIsFirst is called.
             */
            public boolean isFirst() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3834);
                if (incrementalChange != null) {
                    return (boolean) incrementalChange._access$dispatch(3834, this);
                } else {
                    return isFirst;
                }

            }

            /**
             * Returns the marker as last assigned; false until setIsLast is called.
             */
            public boolean isLast() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3835);
                if (incrementalChange != null) {
                    return (boolean) incrementalChange._access$dispatch(3835, this);
                } else {
                    return isLast;
                }

            }

            /**
             * The boolean is boxed when forwarded through dispatch; otherwise it is assigned to
             * the field.
             */
            public void setIsFirst(boolean first) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3836);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3836, this, first);
                } else {
                    isFirst = first;
                }

            }

            /**
             * Same as setIsFirst, for the isLast marker.
             */
            public void setIsLast(boolean last) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3837);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3837, this, last);
                } else {
                    isLast = last;
                }

            }


            /**
             * Returns phone as stored; phone_prompt is the separate text.
             */
            public String getPhone() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3838);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3838, this);
                } else {
                    return phone;
                }

            }

            public String getShow_track() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3839);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3839, this);
                } else {
                    return show_track;
                }

            }

            public String getPhone_prompt() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3840);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3840, this);
                } else {
                    return phone_prompt;
                }

            }

            /**
             * Raw time text of this entry.
             */
            public String getTime() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3841);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3841, this);
                } else {
                    return time;
                }

            }

            public String getRole() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3842);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3842, this);
                } else {
                    return role;
                }

            }

            public String getPrompt() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3843);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3843, this);
                } else {
                    return prompt;
                }

            }

            public String getMsg() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3844);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3844, this);
                } else {
                    return msg;
                }

            }

            public String getUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3845);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3845, this);
                } else {
                    return url;
                }

            }

            public String getUrlTitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3846);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3846, this);
                } else {
                    return url_title;
                }

            }

            public String getDesc() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3847);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3847, this);
                } else {
                    return desc;
                }

            }

            /**
             * The only string setter in this class, so desc is the one text field that can be
             * rewritten through a method.
             */
            public void setDesc(String desc) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(551, 3848);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3848, this, desc);
                } else {
                    this.desc = desc;
                }

            }
        }

        /**
         * Four strings; kefu_url and service_phone also have setters, while shop_phone and
         * rider_phone are read-only through methods.
         */
        public static class PhoneInfo {
            public String kefu_url;

            public String shop_phone;
            public String service_phone;
            public String rider_phone;

            /**
             * Lookup-only constructor; the four strings start null.
             */
            public PhoneInfo() {
                InstantFixClassMap.get(552, 3849);
            }

            public String getKefu_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(552, 3850);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3850, this);
                } else {
                    return kefu_url;
                }

            }

            public String getShop_phone() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(552, 3851);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3851, this);
                } else {
                    return shop_phone;
                }

            }

            public String getService_phone() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(552, 3852);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3852, this);
                } else {
                    return service_phone;
                }

            }

            public String getRider_phone() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(552, 3853);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3853, this);
                } else {
                    return rider_phone;
                }

            }

            /**
             * Replaces kefu_url; the name drops the underscore used by its getter.
             */
            public void setKefuUrl(String kefu_url) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(552, 3854);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3854, this, kefu_url);
                } else {
                    this.kefu_url = kefu_url;
                }

            }

            /**
             * The parameter is named phone but the method writes service_phone; no other phone
             * field is touched.
             */
            public void setServicePhone(String phone) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(552, 3855);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3855, this, phone);
                } else {
                    this.service_phone = phone;
                }

            }

        }


        /**
         * Holds a single refund number string.
         */
        public static class RefundInfo {
            public String sp_refund_no;

            public RefundInfo() {
                InstantFixClassMap.get(553, 3856);
            }

            /**
             * Returns sp_refund_no as stored.
             */
            public String getSpRefundNo() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(553, 3857);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3857, this);
                } else {
                    return sp_refund_no;
                }

            }
        }

        /**
         * Link strings plus a map from Integer to String.
         */
        public static class JumpInfo {
            public String shopmenu_jump;
            public String feedback_nomeal_jump;
            public String orderagain_jump;
            /**
             * Keyed by Integer, so a lookup with a String key such as "1" returns null even when
             * the key 1 exists; convert codes to Integer before calling get.
             */
            public HashMap<Integer, String> button_jump;
            public String partrefund_appeal_url;

            public JumpInfo() {
                InstantFixClassMap.get(548, 3804);
            }

            public String getShopmenu_jump() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(548, 3805);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3805, this);
                } else {
                    return shopmenu_jump;
                }

            }

            /**
             * Reads feedback_nomeal_jump; the method name is spelled differently from the field.
             */
            public String getFeedback_normeal_jump() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(548, 3806);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3806, this);
                } else {
                    return feedback_nomeal_jump;
                }

            }

            public String getOrderagain_jump() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(548, 3807);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3807, this);
                } else {
                    return orderagain_jump;
                }

            }

            /**
             * The return type is the raw HashMap, so callers see Object keys and values and must
             * cast; the map returned is the same one held in button_jump.
             */
            public HashMap getButton_jump() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(548, 3808);
                if (incrementalChange != null) {
                    return (HashMap) incrementalChange._access$dispatch(3808, this);
                } else {
                    return button_jump;
                }

            }

            /**
             * Returns partrefund_appeal_url as stored.
             */
            public String getPartrefund_appeal_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(548, 3809);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3809, this);
                } else {
                    return partrefund_appeal_url;
                }

            }
        }

        /**
         * A discount total as text plus a list of entries.
         */
        public static class DiscountInfo {
            public String discountprice;
            public List<DiscountList> discount_list;

            public DiscountInfo() {
                InstantFixClassMap.get(541, 3754);
            }

            /**
             * Returns the total text unparsed.
             */
            public String getDiscountprice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(541, 3755);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3755, this);
                } else {
                    return discountprice;
                }

            }

            /**
             * Returns the list reference, named in the plural as getDiscountLists.
             */
            public List<DiscountList> getDiscountLists() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(541, 3756);
                if (incrementalChange != null) {
                    return (List) incrementalChange._access$dispatch(3756, this);
                } else {
                    return discount_list;
                }

            }

            /**
             * One discount entry of five strings; nested inside DiscountInfo with its own class
             * key, 540.
             */
            public static class DiscountList {
                public String desc;
                public String is_show_discount;
                public String type;
                public String url;
                public String discount;

                public DiscountList() {
                    InstantFixClassMap.get(540, 3748);
                }

                public String getDesc() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(540, 3749);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(3749, this);
                    } else {
                        return desc;
                    }

                }

                /**
                 * Raw flag string; nothing here compares it with "1".
                 */
                public String getIsShowDiscount() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(540, 3750);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(3750, this);
                    } else {
                        return is_show_discount;
                    }

                }

                public String getType() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(540, 3751);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(3751, this);
                    } else {
                        return type;
                    }

                }

                public String getUrl() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(540, 3752);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(3752, this);
                    } else {
                        return url;
                    }

                }

                /**
                 * Raw discount amount text.
                 */
                public String getDiscount() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(540, 3753);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(3753, this);
                    } else {
                        return discount;
                    }

                }
            }
        }

        /**
         * Thirteen strings, each with a getter and none with a setter. Flags such as is_visibile
         * and is_luckhongbao are returned as raw text.
         */
        public static class HongbaoInfo {

            public String type;
            public String op_img;
            public String order_pic_title;
            public String order_pic_wenan;
            public String order_button_wenan;
            public String wenan;
            public String is_visibile;
            public String amount;
            public String icon;
            public String title;
            public String url;
            public String is_luckhongbao;
            public String united_wenan;

            /**
             * Lookup-only constructor; all thirteen strings start null.
             */
            public HongbaoInfo() {
                InstantFixClassMap.get(545, 3780);
            }

            /**
             * Reads op_img; the getter name adds Url.
             */
            public String getOpImgUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3781);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3781, this);
                } else {
                    return op_img;
                }

            }

            public String getOrderPicTitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3782);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3782, this);
                } else {
                    return order_pic_title;
                }

            }

            public String getOrderPicWenan() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3783);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3783, this);
                } else {
                    return order_pic_wenan;
                }

            }

            public String getOrderButtonWenan() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3784);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3784, this);
                } else {
                    return order_button_wenan;
                }

            }

            public String getType() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3785);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3785, this);
                } else {
                    return type;
                }

            }

            public String getWenan() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3786);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3786, this);
                } else {
                    return wenan;
                }

            }

            /**
             * Returns is_visibile unchanged; the spelling is shared by field and getter, so
             * searches must use it as is.
             */
            public String getIsVisibile() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3787);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3787, this);
                } else {
                    return is_visibile;
                }

            }

            /**
             * Raw amount text; no parsing.
             */
            public String getAmount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3788);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3788, this);
                } else {
                    return amount;
                }

            }

            public String getIcon() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3789);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3789, this);
                } else {
                    return icon;
                }

            }

            public String getTitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3790);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3790, this);
                } else {
                    return title;
                }

            }

            public String getUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3791);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3791, this);
                } else {
                    return url;
                }

            }

            /**
             * Raw is_luckhongbao string.
             */
            public String getIs_luckhongbao() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3792);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3792, this);
                } else {
                    return is_luckhongbao;
                }

            }

            public String getUnited_wenan() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(545, 3793);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3793, this);
                } else {
                    return united_wenan;
                }

            }

        }

        /**
         * Four strings; activity_detail_link and banner_url also have setters, so code can rewrite
         * those two after filling.
         */
        public static class InviteActivityInfo {
            public String background_img;
            public String activity_detail_link;
            public String banner_url;
            public String image_id;

            public InviteActivityInfo() {
                InstantFixClassMap.get(546, 3794);
            }

            public String getBackground_img() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(546, 3795);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3795, this);
                } else {
                    return background_img;
                }

            }

            public String getActivity_detail_link() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(546, 3796);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3796, this);
                } else {
                    return activity_detail_link;
                }

            }

            public String getBanner_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(546, 3797);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3797, this);
                } else {
                    return banner_url;
                }

            }

            public String getImage_id() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(546, 3798);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3798, this);
                } else {
                    return image_id;
                }

            }

            /**
             * Replaces activity_detail_link; the parameter is link.
             */
            public void setActivity_detail_link(String link) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(546, 3799);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3799, this, link);
                } else {
                    this.activity_detail_link = link;
                }

            }

            /**
             * Replaces banner_url; the parameter is url.
             */
            public void setBanner_url(String url) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(546, 3800);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3800, this, url);
                } else {
                    this.banner_url = url;
                }

            }
        }

        /**
         * A link and a description, both read-only through getters.
         */
        public static class InvoiceModule {
            public String url;
            public String desc;

            public InvoiceModule() {
                InstantFixClassMap.get(547, 3801);
            }

            public String getUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(547, 3802);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3802, this);
                } else {
                    return url;
                }

            }

            public String getDesc() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(547, 3803);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3803, this);
                } else {
                    return desc;
                }

            }
        }

        /**
         * Twelve strings, each with a getter and no setter. The show flag is_show_fan_yue is raw
         * text, and no has-method checks it as hasFanCouponInfo does for coupons.
         */
        public static class FanYueInfo {
            public String is_show_fan_yue;
            public String fan_yue_icon;
            public String fan_yue_amount;
            public String fan_yue_icon_slash;
            public String fan_yue_title;
            public String fan_yue_sub;
            public String fan_yue_msg;
            public String fan_yue_order_alert;
            public String fan_share_desc;
            public String fan_share_icon;
            public String fan_share_title;
            public String fan_share_link;

            public FanYueInfo() {
                InstantFixClassMap.get(544, 3767);
            }

            public String getFan_yue_order_alert() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3768);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3768, this);
                } else {
                    return fan_yue_order_alert;
                }

            }

            public String getFan_share_icon() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3769);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3769, this);
                } else {
                    return fan_share_icon;
                }

            }

            public String getFan_yue_msg() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3770);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3770, this);
                } else {
                    return fan_yue_msg;
                }

            }

            public String getFan_share_desc() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3771);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3771, this);
                } else {
                    return fan_share_desc;
                }

            }

            public String getFan_yue_sub() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3772);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3772, this);
                } else {
                    return fan_yue_sub;
                }

            }

            public String getFan_yue_icon_slash() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3773);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3773, this);
                } else {
                    return fan_yue_icon_slash;
                }

            }

            public String getFan_yue_title() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3774);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3774, this);
                } else {
                    return fan_yue_title;
                }

            }

            public String getFan_share_title() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3775);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3775, this);
                } else {
                    return fan_share_title;
                }

            }

            public String getFan_share_link() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3776);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3776, this);
                } else {
                    return fan_share_link;
                }

            }

            /**
             * Returns the raw flag; callers compare it themselves.
             */
            public String getIs_show_fan_yue() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3777);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3777, this);
                } else {
                    return is_show_fan_yue;
                }

            }

            public String getFan_yue_icon() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3778);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3778, this);
                } else {
                    return fan_yue_icon;
                }

            }

            /**
             * Raw amount text.
             */
            public String getFan_yue_amount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(544, 3779);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3779, this);
                } else {
                    return fan_yue_amount;
                }

            }

        }

        /**
         * Four strings; hasFanCouponInfo on the outer class reads is_show_fan_coupon.
         */
        public static class FanCouponInfo {
            public String fan_coupon_name;
            public String is_show_fan_coupon;
            public String fan_coupon_amount;
            public String fan_coupon_type;

            public FanCouponInfo() {
                InstantFixClassMap.get(542, 3757);
            }

            public String getFan_coupon_name() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(542, 3758);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3758, this);
                } else {
                    return fan_coupon_name;
                }

            }

            /**
             * Called by OrderDetailData.hasFanCouponInfo, so a replacement registered here changes
             * that method's result too.
             */
            public String getIs_show_fan_coupon() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(542, 3759);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3759, this);
                } else {
                    return is_show_fan_coupon;
                }

            }

            /**
             * Raw coupon amount text.
             */
            public String getFan_coupon_amount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(542, 3760);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3760, this);
                } else {
                    return fan_coupon_amount;
                }

            }

            public String getFan_coupon_type() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(542, 3761);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3761, this);
                } else {
                    return fan_coupon_type;
                }

            }
        }

        /**
         * Four strings read through getters only.
         */
        public static class FanSum {
            public String order_head_url;
            public String show_title;
            public String show_subtitle;
            public String order_head_label;

            public FanSum() {
                InstantFixClassMap.get(543, 3762);
            }

            public String getOrder_head_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(543, 3763);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3763, this);
                } else {
                    return order_head_url;
                }

            }

            public String getShow_title() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(543, 3764);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3764, this);
                } else {
                    return show_title;
                }

            }

            public String getShow_subtitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(543, 3765);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3765, this);
                } else {
                    return show_subtitle;
                }

            }

            public String getOrder_head_label() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(543, 3766);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3766, this);
                } else {
                    return order_head_label;
                }

            }
        }

        /**
         * Two int flags with getters and no setters; each reads 0 when unset.
         */
        public static class Shared {

            public int weixin_friend;
            public int weixin_circle;

            public Shared() {
                InstantFixClassMap.get(555, 3867);
            }

            /**
             * Plain int read; 0 when unset.
             */
            public int getWeixin_friend() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(555, 3868);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3868, this)).intValue();
                } else {
                    return weixin_friend;
                }

            }

            public int getWeixin_circle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(555, 3869);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3869, this)).intValue();
                } else {
                    return weixin_circle;
                }

            }
        }

        /**
         * One position as string latitude, longitude and time, with setters for all three.
         */
        public static class Track {

            public String e_lat;
            public String e_lng;
            public String time;

            public Track() {
                InstantFixClassMap.get(556, 3870);
            }

            /**
             * Returns e_lng; the getter drops the e_ prefix.
             */
            public String getLng() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3871);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3871, this);
                } else {
                    return e_lng;
                }

            }

            public String getTime() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3872);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3872, this);
                } else {
                    return time;
                }

            }

            public String getLat() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3873);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3873, this);
                } else {
                    return e_lat;
                }

            }

            /**
             * Joins longitude then latitude with a comma and no space: e_lng "120.1" and e_lat
             * "30.2" give "120.1,30.2". A null part is printed as the text null, so an unset
             * latitude gives "120.1,null".
             */
            @Override
            public String toString() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3874);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3874, this);
                } else {
                    // Longitude comes first; swapping the order would change every string built
                    // from this method.
                    return e_lng + "," + e_lat;
                }

            }

            /**
             * Writes e_lng; getLng and toString read it back.
             */
            public void setLng(String e_lng) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3875);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3875, this, e_lng);
                } else {
                    this.e_lng = e_lng;
                }

            }

            public void setTime(String time) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3876);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3876, this, time);
                } else {
                    this.time = time;
                }

            }

            /**
             * Writes e_lat; getLat and toString read it back.
             */
            public void setLat(String e_lat) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(556, 3877);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3877, this, e_lat);
                } else {
                    this.e_lat = e_lat;
                }

            }

        }

        /**
         * Goods id and price as strings, each with a getter and setter.
         */
        public static class DashangGoods {

            public String goods_id;
            public String price;

            public DashangGoods() {
                InstantFixClassMap.get(537, 3729);
            }

            public String getGoods_id() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(537, 3730);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3730, this);
                } else {
                    return goods_id;
                }

            }

            public void setGoods_id(String goods_id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(537, 3731);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3731, this, goods_id);
                } else {
                    this.goods_id = goods_id;
                }

            }

            /**
             * Raw price text; no numeric conversion.
             */
            public String getPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(537, 3732);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3732, this);
                } else {
                    return price;
                }

            }

            public void setPrice(String price) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(537, 3733);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3733, this, price);
                } else {
                    this.price = price;
                }

            }
        }

        /**
         * Background and fee text plus a goods list; only the list has a setter.
         */
        public static class DashangKnightInfo {
            public String knight_background;
            public String knight_fee_text;
            public List<DashangGoods> dashang_goods;

            public DashangKnightInfo() {
                InstantFixClassMap.get(538, 3734);
            }

            public String getKnight_background() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(538, 3735);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3735, this);
                } else {
                    return knight_background;
                }

            }

            public String getKnight_fee_text() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(538, 3736);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3736, this);
                } else {
                    return knight_fee_text;
                }

            }

            public List<DashangGoods> getDashang_goods() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(538, 3737);
                if (incrementalChange != null) {
                    return (List) incrementalChange._access$dispatch(3737, this);
                } else {
                    return dashang_goods;
                }

            }

            /**
             * Stores the given list reference as is; later changes to that list show through
             * getDashang_goods.
             */
            public void setDashang_goods(List<DashangGoods> dashang_goods) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(538, 3738);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3738, this, dashang_goods);
                } else {
                    this.dashang_goods = dashang_goods;
                }

            }
        }

        /**
         * A single link string with getter and setter.
         */
        public static class UsermarketingInfo {
            public String order_activity_h5_url;

            public UsermarketingInfo() {
                InstantFixClassMap.get(559, 3896);
            }

            public String getOrder_activity_h5_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(559, 3897);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3897, this);
                } else {
                    return order_activity_h5_url;
                }

            }

            public void setOrder_activity_h5_url(String order_activity_h5_url) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(559, 3898);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3898, this, order_activity_h5_url);
                } else {
                    this.order_activity_h5_url = order_activity_h5_url;
                }

            }
        }

        /**
         * Three strings and an int type code, each with a getter and setter.
         */
        public static class DefaultTitleBar {
            public String content;
            public String time;
            public String icon;
            public int type_code;

            public DefaultTitleBar() {
                InstantFixClassMap.get(539, 3739);
            }

            public String getContent() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3740);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3740, this);
                } else {
                    return content;
                }

            }

            public void setContent(String content) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3741);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3741, this, content);
                } else {
                    this.content = content;
                }

            }

            public String getTime() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3742);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3742, this);
                } else {
                    return time;
                }

            }

            public void setTime(String time) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3743);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3743, this, time);
                } else {
                    this.time = time;
                }

            }

            public String getIcon() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3744);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3744, this);
                } else {
                    return icon;
                }

            }

            public void setIcon(String icon) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3745);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3745, this, icon);
                } else {
                    this.icon = icon;
                }

            }

            /**
             * Plain int read; 0 when unset.
             */
            public int getType_code() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3746);
                if (incrementalChange != null) {
                    return ((Number) incrementalChange._access$dispatch(3746, this)).intValue();
                } else {
                    return type_code;
                }

            }

            public void setType_code(int type_code) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(539, 3747);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(3747, this, type_code);
                } else {
                    this.type_code = type_code;
                }

            }
        }

        /**
         * Claim section of six strings; getIsShow turns is_show into a boolean and the rest are
         * returned raw.
         */
        public static class ClaimInfo {
            public String is_show;
            public String claim_status;
            public String title;
            public String subtitle;
            public String prompt_msg;
            public String claim_apply_url;

            public ClaimInfo() {
                InstantFixClassMap.get(536, 3722);
            }

            /**
             * Any non-zero integer counts as shown, so "1", "2" and "-1" give true, while "0",
             * null and "" give false. Otherwise is_show is expected to hold integer text, as
             * Integer.parseInt requires.
             */
            public boolean getIsShow() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(536, 3723);
                if (incrementalChange != null) {
                    return (boolean) incrementalChange._access$dispatch(3723, this);
                } else {
                    // isEmpty is evaluated first and short-circuits the &&, which is why parseInt
                    // never sees null or "".
                    return !TextUtils.isEmpty(is_show) && Integer.parseInt(is_show) != 0;
                }

            }

            /**
             * Raw claim_status text.
             */
            public String getClaimStatus() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(536, 3724);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3724, this);
                } else {
                    return claim_status;
                }

            }

            public String getTitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(536, 3725);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3725, this);
                } else {
                    return title;
                }

            }

            public String getSubtitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(536, 3726);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3726, this);
                } else {
                    return subtitle;
                }

            }

            public String getPromptMsg() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(536, 3727);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3727, this);
                } else {
                    return prompt_msg;
                }

            }

            /**
             * Returns claim_apply_url as stored.
             */
            public String getClaimApplyUrl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(536, 3728);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3728, this);
                } else {
                    return claim_apply_url;
                }

            }
        }

        /**
         * Three strings read through getters only.
         */
        public static class WeatherInfo {
            public String id;
            public String text;
            public String gif_url;

            public WeatherInfo() {
                InstantFixClassMap.get(560, 3899);
            }

            public String getId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(560, 3900);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3900, this);
                } else {
                    return id;
                }

            }

            public String getText() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(560, 3901);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3901, this);
                } else {
                    return text;
                }

            }

            public String getGif_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(560, 3902);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3902, this);
                } else {
                    return gif_url;
                }

            }
        }

        /**
         * Eight strings read through getters; isHaveBonus is the only derived value.
         */
        public static class TyingZsdPlus {
            public String price;
            public String type;
            public String h5_url;
            public String name;
            public String quantity;
            public String exchange_bonus;
            public String zsd_plus_status;
            public String zsd_plus_url;

            public TyingZsdPlus() {
                InstantFixClassMap.get(557, 3878);
            }

            public String getPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3879);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3879, this);
                } else {
                    return price;
                }

            }

            public String getType() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3880);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3880, this);
                } else {
                    return type;
                }

            }

            public String getH5_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3881);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3881, this);
                } else {
                    return h5_url;
                }

            }

            public String getName() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3882);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3882, this);
                } else {
                    return name;
                }

            }

            public String getQuantity() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3883);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3883, this);
                } else {
                    return quantity;
                }

            }

            /**
             * Raw bonus text; see isHaveBonus for the numeric check.
             */
            public String getExchange_bonus() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3884);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3884, this);
                } else {
                    return exchange_bonus;
                }

            }

            public String getZsd_plus_status() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3885);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3885, this);
                } else {
                    return zsd_plus_status;
                }

            }

            public String getZsd_plus_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3886);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(3886, this);
                } else {
                    return zsd_plus_url;
                }

            }

            /**
             * True when exchange_bonus has text and NumberUtils.parseFloat reads it above zero:
             * "2.5" gives true, while "0", "-1", "" and null give false. Unlike the OrderDetail
             * amount getters, this tests > 0 directly and returns a boolean rather than the text.
             */
            public boolean isHaveBonus() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(557, 3887);
                if (incrementalChange != null) {
                    return (boolean) incrementalChange._access$dispatch(3887, this);
                } else {
                    return !TextUtils.isEmpty(exchange_bonus) && NumberUtils.parseFloat(exchange_bonus) > 0.0F;
                }

            }
        }

    }
}
