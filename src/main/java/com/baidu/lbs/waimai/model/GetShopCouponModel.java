/*
 * Holds just an error number and message read back from a response, with no payload.
 */
package com.baidu.lbs.waimai.model;

public class GetShopCouponModel {

    private String error_msg;
    private int error_no;

    public int getErrorNo() {
        return error_no;
    }

    public String getErrorMsg() {
        return error_msg;
    }

}
