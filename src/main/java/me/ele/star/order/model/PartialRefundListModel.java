/*
 * Models a partial-refund page response. It says whether partial refund is allowed and gives the
 * cancel type with its description and prompt, two product lists, a breakdown of refund amounts
 * and the order's price totals. It also holds the selectable refund reasons and the shop's phone
 * details. PartialRefundListModel wraps one Result, which refers to four nested static types.
 * Apart from apply_type, every amount and flag is stored as a string, so arithmetic or comparisons
 * need parsing by the caller. Each getter returns its field unless InstantFixClassMap yields a
 * replacement, in which case the value comes from _access$dispatch and is cast back.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class PartialRefundListModel extends JSONModel {
    public PartialRefundListModel(){
        InstantFixClassMap.get(598, 4284);
    }

    public Result result;

    /**
     * Returns result as is, or null until it is assigned.
     */
    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(598, 4285);
        return incrementalChange != null ?
                (Result) incrementalChange._access$dispatch(4285,this):result;
    }

    /**
     * Fields sit in two groups with getters between them. The layout does not matter, since Java
     * lets methods use fields declared anywhere in the class.
     */
    public static class Result {
        public Result(){
            InstantFixClassMap.get(597, 4270);
        }

        /**
         * The only numeric field here: getApply_type unboxes a dispatched Number with intValue,
         * and an unset value reads as 0.
         */
        public int apply_type;
        /**
         * A string rather than a boolean, so callers check its text.
         */
        public String is_can_partrefund;
        /**
         * The names keep their spellings, cancle and dsec included, and the getters repeat them.
         */
        public String online_cancle_type;
        public String online_cancle_type_dsec;
        public String online_cancle_type_prompt;
        /**
         * Read through getShortNumberSelected, whose camel-case name differs from the field's.
         */
        public String short_number_selected;
        /**
         * Returned unchanged by getFast_refund_H5; null when unset.
         */
        public String fast_refund_H5;

        public String getShortNumberSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4271);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4271, this) :
            short_number_selected;
        }

        /**
         * Declared above its field phone_info; returns null when no phone info was set.
         */
        public PhoneInfo getPhone_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4272);
            return incrementalChange != null ? (PhoneInfo) incrementalChange._access$dispatch(4272, this) :
                    phone_info;
        }

        public PhoneInfo phone_info;

        /**
         * total_products and refund_products are separate lists. Each getter returns its stored
         * list itself, or null when unset.
         */
        public List<OrderProduct> getTotal_products() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4273);
            return incrementalChange != null ? (List<OrderProduct>) incrementalChange._access$dispatch(4273, this)
                    : total_products;
        }

        public List<OrderProduct> getRefund_products() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4274);
            return incrementalChange != null ? (List<OrderProduct>) incrementalChange._access$dispatch(4274, this)
                    : refund_products;
        }

        public RefundInfo getRefund_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4275);
            return incrementalChange != null ? (RefundInfo) incrementalChange._access$dispatch(4275, this) :
            refund_info;
        }

        public OrderInfo getOrder_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4276);
            return incrementalChange != null ? (OrderInfo) incrementalChange._access$dispatch(4276, this) :
            order_info;
        }

        /**
         * Typed as ArrayList rather than List, so a dispatched replacement must return an
         * ArrayList or the cast throws ClassCastException.
         */
        public ArrayList<RefundReson> getReasons() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4277);
            return incrementalChange != null ? (ArrayList<RefundReson>) incrementalChange._access$dispatch(4277, this) :
                    reasons;
        }

        /**
         * These reference fields default to null, so each matching getter returns null until a
         * value is assigned.
         */
        public List<OrderProduct> total_products;
        public List<OrderProduct> refund_products;
        public RefundInfo refund_info;
        public OrderInfo order_info;
        public ArrayList<RefundReson> reasons;

        /**
         * Same pattern as the other getters, but a dispatched value is boxed, so it is read as a
         * Number and turned back into an int.
         */
        public int getApply_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4278);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4278, this)).intValue() :
                    apply_type;
        }

        public String getIs_can_partrefund() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4279);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4279, this) :
                    is_can_partrefund;
        }

        public String getOnline_cancle_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4280);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4280, this) :
                    online_cancle_type;
        }

        public String getOnline_cancle_type_dsec() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4281);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4281, this) :
                    online_cancle_type_dsec;
        }


        public String getOnline_cancle_type_prompt() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4282);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4282, this) :
                    online_cancle_type_prompt;
        }

        public String getFast_refund_H5() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(597, 4283);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4283, this) :
                    fast_refund_H5;
        }
    }



    /**
     * One selectable refund reason, pairing display text with its code; the class name keeps its
     * spelling.
     */
    public static class RefundReson {

        public RefundReson(){
            InstantFixClassMap.get(596, 4267);
        }

        public String reason;
        public String code;

        /**
         * Both getters return their string unchanged, or the cast result of _access$dispatch when
         * a replacement exists.
         */
        public String getReason() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(596, 4268);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4268, this) :
            reason;
        }

        public String getCode() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(596, 4269);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4269, this) :
            code;
        }
    }

    /**
     * Thirteen string fields, each returned unchanged by the getter of the same name; none of them
     * is computed from the others here.
     */
    public static class RefundInfo {

        public RefundInfo(){
            InstantFixClassMap.get(595, 4253);
        }

        public String refund_price;
        public String remain_send_price;
        public String reduce_send_price;
        public String reduce_box_price;
        public String refund_send_price;
        public String refund_box_price;
        public String refund_product_price;
        public String discount_box_price;
        public String refund_discount_price;
        public String origin_total_price;
        public String rule_tip;
        public String prompt;
        public String takeout_cost;

        /**
         * Values come back without parsing: "12.5" stays "12.5" and an unset field gives null, so
         * callers turning them into numbers must handle both.
         */
        public String getRefund_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4254);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4254, this) :
            refund_price;
        }

        public String getRemain_send_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4255);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4255, this) :
            remain_send_price;
        }

        public String getReduce_send_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4256);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4256, this) :
            reduce_send_price;
        }

        public String getReduce_box_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4257);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4257, this) :
            reduce_box_price;
        }

        public String getRefund_send_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4258);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4258, this) :
            refund_send_price;
        }

        public String getRefund_box_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4259);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4259, this) :
            refund_box_price;
        }

        public String getRefund_product_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4260);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4260, this) :
            refund_product_price;
        }

        public String getDiscount_box_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4261);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4261, this) :
            discount_box_price;
        }

        public String getRefund_discount_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4262);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4262, this) :
            refund_discount_price;
        }
        /**
         * Like its neighbours, this getter only returns the stored string and does not check it
         * against the other amounts.
         */
        public String getOrigin_total_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4263);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4263, this) :
            origin_total_price;
        }


        /**
         * The two text fields, rule_tip and prompt, follow the same getter pattern as the amounts.
         */
        public String getRule_tip() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4264);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4264, this) :
                    rule_tip;
        }

        public String getPrompt() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4265);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4265, this) :
                    prompt;
        }

        /**
         * takeout_cost is a string returned as is; null when unset.
         */
        public String getTakeout_cost() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(595, 4266);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4266, this) :
                    takeout_cost;
        }
    }

    /**
     * Nine price strings for the order, each returned unchanged by the getter of the same name.
     * Totals and parts are kept side by side and never checked against one another.
     */
    public static class OrderInfo {

        public OrderInfo(){
            InstantFixClassMap.get(593, 4239);
        }

        public String box_price;
        public String takeout_minus;
        public String dishes_price;
        public String send_price;
        public String orig_send_price;
        public String total_price;
        public String save_price;
        public String total_order_price;
        public String total_discount_price;


        /**
         * Returns box_price as stored, or a dispatched replacement cast to String.
         */
        public String getBox_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4240);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4240, this) :
            box_price;
        }

        public String getTakeout_minus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4241);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4241, this) :
            takeout_minus;
        }

        public String getDishes_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4242);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4242, this) :
            dishes_price;
        }

        public String getSend_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4243);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4243, this) :
            send_price;
        }

        /**
         * orig_send_price and send_price are kept apart, and each getter returns its own field
         * only.
         */
        public String getOrig_send_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4244);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4244, this) :
            orig_send_price;
        }

        public String getTotal_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4245);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4245, this) :
            total_price;
        }

        public String getSave_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4246);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4246, this) :
            save_price;
        }

        /**
         * total_order_price and total_price are separate fields; this getter returns only
         * total_order_price.
         */
        public String getTotal_order_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4247);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4247, this) :
            total_order_price;
        }

        /**
         * The last getter of OrderInfo; it follows the same pattern and returns null when unset.
         */
        public String getTotal_discount_price() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(593, 4248);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4248, this) :
            total_discount_price;
        }
    }

    /**
     * Shop contact block: a prompt, the shop phone and the shop name, all strings.
     */
    public static class PhoneInfo {

        public PhoneInfo(){
            InstantFixClassMap.get(594, 4249);
        }

        public String prompt;

        public String shop_phone;

        public String shop_name;

        /**
         * Returns prompt unchanged; PhoneInfo's prompt is a separate field from RefundInfo's
         * prompt.
         */
        public String getPrompt() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(594, 4250);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4250, this) :
            prompt;
        }

        /**
         * Returns shop_phone; PhoneInfo has no field named phone, so the getter's name differs
         * from its field.
         */
        public String getPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(594, 4251);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4251, this) :
                    shop_phone;
        }

        /**
         * Returns shop_name, or a dispatched replacement cast to String.
         */
        public String getShop_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(594, 4252);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4252, this) :
            shop_name;
        }
    }
}
