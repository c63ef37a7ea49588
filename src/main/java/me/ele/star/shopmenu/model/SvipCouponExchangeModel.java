package me.ele.star.shopmenu.model;

/**
 * Reply to exchanging a star card for a membership: error_no 0 means it was exchanged, otherwise
 * error_msg tells why not.
 */
public class SvipCouponExchangeModel {

    public int error_no;
    public String error_msg;

    public int getError_no() {
        return error_no;
    }

    public String getError_msg() {
        return error_msg;
    }
}
