package me.ele.star.order.model;

/**
 * The answer to a coupon exchange: error_no 0 means the coupon was exchanged, otherwise error_msg
 * says why not.
 */
public class ExchangeCouponModel {
    private int error_no;
    private String error_msg;

    public int getError_no() {
        return error_no;
    }

    public String getError_msg() {
        return error_msg;
    }
}
