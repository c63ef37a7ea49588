/*
 * Wraps a check response whose result carries a smart-pay block with an order sign and a message,
 * all read through getters.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class OrderSuccessCheckModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private SmartPay smartpay;

        /**
         * Reads the smartpay field; the getter name adds an underscore.
         */
        public SmartPay getSmart_pay() {
            return smartpay;
        }

    }

    public static class SmartPay{
        String order_sign;
        String msg;

        public String getOrder_sign() {
            return order_sign;
        }

        public String getMsg() {
            return msg;
        }
    }
}
