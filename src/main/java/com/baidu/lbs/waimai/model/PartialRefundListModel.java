/*
 * Read-only holders for the partial-refund screen data: the root object exposes one Result, and
 * Result links the order's products, an OrderInfo price summary, a RefundInfo breakdown, reason
 * texts and shop PhoneInfo. None of the classes has setters or constructors, so every value is
 * whatever was written into the private fields from outside these methods. Any field left unset
 * reads as null, or as 0 for apply_type. Callers should null-check each nested object before
 * reading through it.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;
import java.util.List;

public class PartialRefundListModel extends JSONModel{

    /**
     * Stays null when the payload carries no result, and getResult then returns null.
     */
    private Result result;

    public Result getResult() {
        return result;
    }


    /**
     * Bundles everything the refund form needs from a single response.
     */
    public static class Result {

        /**
         * Kept as a plain int, so any value outside the three listed codes passes through
         * unchecked.
         */
        private int apply_type;           // 0只退菜， 1 只退钱     2 退菜和退钱都进行

        /**
         * Held as text rather than a boolean, so callers must compare the string themselves.
         */
        private String is_can_partrefund; // 是否可部分退款

        /**
         * Two separate product lists: the products picked for refund and all products of the
         * order.
         */
        private List<OrderProduct> refund_products;

        private List<OrderProduct> total_products;

        private OrderInfo order_info;

        private RefundInfo refund_info;

        /**
         * Declared as ArrayList rather than List, so the getter hands back that concrete type.
         */
        private ArrayList<String> reasons;

        private String refund_rule_url;

        private PhoneInfo phone_info;  // 电话虚拟化信息

        /**
         * The switch is held as a string, not a boolean, and is read through a camelCase getter,
         * unlike the other getters here.
         */
        private String short_number_selected;  // 电话虚拟化开关

        public String getShortNumberSelected() {
            return short_number_selected;
        }

        public PhoneInfo getPhone_info() {
            return phone_info;
        }

        public List<OrderProduct>  getTotal_products() {
            return total_products;
        }

        public List<OrderProduct>  getRefund_products() {
            return refund_products;
        }

        public RefundInfo getRefund_info() {
            return refund_info;
        }

        public OrderInfo getOrder_info() {
            return order_info;
        }

        public ArrayList<String> getReasons() {
            return reasons;
        }

        public int getApply_type() {
            return apply_type;
        }

        public String getIs_can_partrefund() {
            return is_can_partrefund;
        }

        public String getRefund_rule_url() {
            return refund_rule_url;
        }
    }



    /**
     * Every amount is a String, so any sum or comparison first needs parsing and a plan for null
     * or non-numeric text.
     */
    public static class OrderInfo{

        private String box_price;

        private String takeout_minus;   // 本次购买承担的配送费

        private String dishes_price;

        private String send_price;

        private String orig_send_price;

        private String total_price;

        private String save_price;

        private String total_order_price;   // 实付

        private String total_discount_price;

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
     * Refund breakdown split into product, box and delivery parts, with reduce and remain fields
     * for delivery and box. Like OrderInfo, amounts are strings.
     */
    public static class RefundInfo{


        private String refund_price;

        private String remain_send_price;

        private String reduce_send_price;

        private String reduce_box_price;

        private String refund_send_price;

        private String refund_box_price;

        private String refund_product_price;

        private String refund_discount_price;

        private String discount_box_price;  //折扣价

        private String origin_total_price;   //原价总本金

        private String rule_tip;

        private String prompt; // 温馨提示文案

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
     * Shop contact data for the call option that goes with the virtual-number switch in Result.
     */
    public static class PhoneInfo{

        private String shop_name;

        private String shop_phone;

        private String prompt;          // 提示语

        public String getPrompt() {
            return prompt;
        }

        /**
         * Returns the shop_phone field; the getter name drops the shop prefix.
         */
        public String getPhone() {
            return shop_phone;
        }

        public String getShop_name() {
            return shop_name;
        }
    }



}
