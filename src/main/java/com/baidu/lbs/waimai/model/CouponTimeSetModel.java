/*
 * Plain holder whose Result carries a single coupon_type_id string.
 */
package com.baidu.lbs.waimai.model;

public class CouponTimeSetModel {
    public Result result;

    public class Result {
        public String coupon_type_id;
    }
}
