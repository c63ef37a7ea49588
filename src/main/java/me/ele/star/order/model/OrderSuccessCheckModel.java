/*
 * Holds the reply to an order success check. Its result carries a smart-pay part with an order
 * sign and a message.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OrderSuccessCheckModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public SmartPay smartpay;

        /**
         * The getter name has an underscore that the field smartpay does not have.
         */
        public SmartPay getSmart_pay() {
            return smartpay;
        }
    }

    public static class SmartPay {

        public String order_sign;
        public String msg;

        public String getOrder_sign() {
            return order_sign;
        }

        public String getMsg() {
            return msg;
        }
    }
}
