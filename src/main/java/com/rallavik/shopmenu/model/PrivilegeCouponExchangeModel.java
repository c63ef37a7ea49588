/*
 * Holds the exchange response. error_no and error_msg give the status, and result carries the
 * exchange details, all as strings. The top-level fields use their own names as keys. Result maps
 * snake_case keys such as coupon_amount to camelCase fields through SerializedName. Result is
 * read-only, while the outer class has a getter and setter for each of its three fields.
 */
package com.rallavik.shopmenu.model;

import com.google.gson.annotations.SerializedName;

/**
 * 兑换接口返回结果
 */
public class PrivilegeCouponExchangeModel {
      /**
       * A primitive int, so when the key is absent it keeps its default of 0.
       */
      private int error_no ;
      private String error_msg ;
      private Result result ;

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Amounts and ids stay strings; callers parse coupon_amount and required_gold_amount
     * themselves.
     */
    public static class Result {
        @SerializedName("pass_id")
        private String passId;
        @SerializedName("city_id")
        private String cityId;
        @SerializedName("phone")
        private String phone;
        @SerializedName("shop_id")
        private String shopId;
        @SerializedName("privilege_no")
        private String privilegeNo;
        @SerializedName("activity_id")
        private String activityId;
        @SerializedName("coupon_amount")
        private String couponAmount;
        @SerializedName("coupon_type_id")
        private String couponTypeId;
        @SerializedName("hongbao_activity_id")
        private String hongbaoActivityId;
        @SerializedName("coupon_type")
        private String couponType;
        @SerializedName("required_gold_amount")
        private String requiredGoldAmount;

        public String getPassId() {
            return passId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getPhone() {
            return phone;
        }

        public String getShopId() {
            return shopId;
        }

        public String getPrivilegeNo() {
            return privilegeNo;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponTypeId() {
            return couponTypeId;
        }

        public String getHongbaoActivityId() {
            return hongbaoActivityId;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getRequiredGoldAmount() {
            return requiredGoldAmount;
        }
    }


}
