/*
 * Wraps an order-success check response whose result holds a SmartPay entry with an order
 * signature and a message.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class OrderSuccessCheckModel extends JSONModel {
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class SmartPay {
        /**
         * Package-private with no setters, so outside this package the values are reachable only
         * through the getters.
         */
        String order_sign;
        String msg;

        public String getOrder_sign() {
            return order_sign;
        }

        public String getMsg() { return msg; }
    }

    public static class Result {
        private SmartPay smartpay;

        /**
         * The getter name has an underscore while the field is named smartpay; both refer to the
         * same value.
         */
        public SmartPay getSmart_pay() {
            return smartpay;
        }
    }
}
