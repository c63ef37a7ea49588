/*
 * Parsed reply for the partial-refund screen; the JSONModel base holds the envelope and Result
 * holds the payload. The payload has the order's product lists, the refund price breakdown, the
 * shop's phone details, the order totals and the selectable reasons. Every money value is kept as
 * the String that was sent, so callers format or parse it themselves. The nested types expose only
 * getters.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;
import java.util.List;

public class PartialRefundListModel extends JSONModel {


    /**
     * Null if the response carried no result, so callers check it before reading any nested value.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private int apply_type;
        /**
         * is_can_partrefund is a String flag, not a boolean, so callers compare its text.
         */
        private String is_can_partrefund;
        /**
         * short_number_selected is read through the camel-case getter getShortNumberSelected,
         * unlike the snake-case getters beside it.
         */
        private String short_number_selected;
        /**
         * Both product lists hold OrderProduct items, so the same row type can render either one.
         */
        private List<OrderProduct> total_products;
        private List<OrderProduct> refund_products;
        private RefundInfo refund_info;
        private PhoneInfo phone_info;
        private OrderInfo order_info;
        /**
         * reasons is declared as ArrayList rather than List, and getReasons returns it with that
         * type.
         */
        private ArrayList<RefundReson> reasons;

        public String getShortNumberSelected() {
            return short_number_selected;
        }

        public PhoneInfo getPhone_info() {
            return phone_info;
        }

        public List<OrderProduct> getTotal_products() {
            return total_products;
        }

        public List<OrderProduct> getRefund_products() {
            return refund_products;
        }

        public RefundInfo getRefund_info() {
            return refund_info;
        }

        public OrderInfo getOrder_info() {
            return order_info;
        }


        public ArrayList<RefundReson> getReasons() {
            return reasons;
        }


        public int getApply_type() {
            return apply_type;
        }

        public String getIs_can_partrefund() {
            return is_can_partrefund;
        }
    }


    /**
     * Refund price breakdown in which every amount stays a String, so any sum or difference across
     * fields needs parsing first; prompt and rule_tip are texts kept beside the amounts.
     */
    public static class RefundInfo {

        private String prompt;
        private String origin_total_price;
        private String reduce_send_price;
        private String reduce_box_price;
        private String discount_box_price;
        private String refund_box_price;
        private String refund_product_price;
        private String refund_send_price;
        private String refund_discount_price;
        private String refund_price;
        private String rule_tip;
        private String remain_send_price;

        public String getRefund_price() {
            return refund_price;
        }

        public String getRemain_send_price() {
            return remain_send_price;
        }

        public String getReduce_send_price() {
            return reduce_send_price;
        }

        public String getReduce_box_price() {
            return reduce_box_price;
        }

        public String getRefund_send_price() {
            return refund_send_price;
        }

        public String getRefund_box_price() {
            return refund_box_price;
        }

        public String getRefund_product_price() {
            return refund_product_price;
        }

        public String getDiscount_box_price() {
            return discount_box_price;
        }

        public String getRefund_discount_price() {
            return refund_discount_price;
        }

        public String getOrigin_total_price() {
            return origin_total_price;
        }

        public String getRule_tip() {
            return rule_tip;
        }

        public String getPrompt() {
            return prompt;
        }
    }

    /**
     * getPhone returns shop_phone, so the getter's name differs from the field's.
     */
    public static class PhoneInfo {

        private String prompt;
        private String shop_name;
        private String shop_phone;

        public String getPrompt() {
            return prompt;
        }

        public String getPhone() {
            return shop_phone;
        }

        public String getShop_name() {
            return shop_name;
        }
    }

    /**
     * The sample below shows amounts as two-decimal strings, with save_price able to be negative
     * and takeout_minus able to be empty, so parsing code must accept both.
     */
    public static class OrderInfo {
        /**
         * dishes_price : 29.00
         * box_price : 0.00
         * takeout_minus :
         * send_price : 7.00
         * total_price : 36.00
         * total_discount_price : 44.00
         * save_price : -8.00
         */

        private String dishes_price;
        private String box_price;
        private String takeout_minus;
        private String send_price;
        private String total_price;
        private String total_discount_price;
        /**
         * orig_send_price and total_order_price are not in the sample above but are read the same
         * way, as plain strings.
         */
        private String orig_send_price;
        private String save_price;
        private String total_order_price;

        public String getBox_price() {
            return box_price;
        }

        public String getTakeout_minus() {
            return takeout_minus;
        }

        public String getDishes_price() {
            return dishes_price;
        }

        public String getSend_price() {
            return send_price;
        }

        public String getOrig_send_price() {
            return orig_send_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getSave_price() {
            return save_price;
        }

        public String getTotal_order_price() {
            return total_order_price;
        }

        public String getTotal_discount_price() {
            return total_discount_price;
        }
    }


    /**
     * Spelled RefundReson as it stands; code is a String, so compare it as text, for example "1"
     * rather than 1.
     */
    public static class RefundReson {
        /**
         * code : 1
         * reason : 做错了/做太少
         */

        private String code;
        private String reason;

        public String getReason() {
            return reason;
        }

        public String getCode() {
            return code;
        }
    }


}
