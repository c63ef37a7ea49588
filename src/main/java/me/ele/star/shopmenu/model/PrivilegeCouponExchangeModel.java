/*
 * Carries a coupon exchange response: an integer error code, an error message and a Result holding
 * the exchange details. Gson's SerializedName binds each Result field to a snake_case JSON key, so
 * the Java names can differ from the wire names. The outer fields have no annotation and are
 * matched by their own names. Result exposes getters only, so its values come from parsing or
 * direct field writes. Each accessor first asks InstantFixClassMap for an IncrementalChange and
 * returns its dispatch result instead when one exists.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

public class PrivilegeCouponExchangeModel {

    /**
     * A plain int, so it reads 0 when never set, and a missing code cannot be told apart from a
     * code of 0.
     */
    public int error_no;
    public String error_msg;
    public Result result;

    public PrivilegeCouponExchangeModel() {
        InstantFixClassMap.get(2100, 12820);
    }

    public int getError_no() {
        IncrementalChange change = InstantFixClassMap.get(2100, 12821);
        // The dispatched value comes back as an Object and is unboxed through Number.
        return change != null ? ((Number) change._access$dispatch(12821, this)).intValue() : error_no;
    }

    public void setError_no(int error_no) {
        IncrementalChange change = InstantFixClassMap.get(2100, 12822);
        if (change != null) {
            // The int is boxed because the dispatch method takes its arguments as objects.
            change._access$dispatch(12822, this, new Integer(error_no));
        } else {
            this.error_no = error_no;
        }
    }

    public String getError_msg() {
        IncrementalChange change = InstantFixClassMap.get(2100, 12823);
        return change != null ? (String) change._access$dispatch(12823, this) : error_msg;
    }

    public void setError_msg(String error_msg) {
        IncrementalChange change = InstantFixClassMap.get(2100, 12824);
        if (change != null) {
            change._access$dispatch(12824, this, error_msg);
        } else {
            this.error_msg = error_msg;
        }
    }

    /**
     * Returns null when no result was set, so check it before reading any details.
     */
    public Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(2100, 12825);
        return change != null ? (Result) change._access$dispatch(12825, this) : result;
    }

    public void setResult(Result result) {
        IncrementalChange change = InstantFixClassMap.get(2100, 12826);
        if (change != null) {
            change._access$dispatch(12826, this, result);
        } else {
            this.result = result;
        }
    }

    /**
     * Every detail, amounts included, is a string, so callers must parse couponAmount or
     * requiredGoldAmount before doing any arithmetic.
     */
    public static class Result {

        /**
         * Maps the JSON key pass_id onto passId. Renaming the field keeps this binding, but
         * changing the annotation string breaks it.
         */
        @SerializedName("pass_id")
        public String passId;
        @SerializedName("city_id")
        public String cityId;
        @SerializedName("phone")
        public String phone;
        @SerializedName("shop_id")
        public String shopId;
        @SerializedName("privilege_no")
        public String privilegeNo;
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("coupon_amount")
        public String couponAmount;
        @SerializedName("coupon_type_id")
        public String couponTypeId;

        /**
         * Kept apart from activityId because the two are read from different keys,
         * hongbao_activity_id and activity_id.
         */
        @SerializedName("hongbao_activity_id")
        public String hongbaoActivityId;

        @SerializedName("coupon_type")
        public String couponType;

        /**
         * Held as text like couponAmount, and null when the key is absent.
         */
        @SerializedName("required_gold_amount")
        public String requiredGoldAmount;

        public Result() {
            InstantFixClassMap.get(2099, 12808);
        }

        public String getPassId() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12809);
            return change != null ? (String) change._access$dispatch(12809, this) : passId;
        }

        public String getCityId() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12810);
            return change != null ? (String) change._access$dispatch(12810, this) : cityId;
        }

        public String getPhone() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12811);
            return change != null ? (String) change._access$dispatch(12811, this) : phone;
        }

        public String getShopId() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12812);
            return change != null ? (String) change._access$dispatch(12812, this) : shopId;
        }

        public String getPrivilegeNo() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12813);
            return change != null ? (String) change._access$dispatch(12813, this) : privilegeNo;
        }

        public String getActivityId() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12814);
            return change != null ? (String) change._access$dispatch(12814, this) : activityId;
        }

        public String getCouponAmount() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12815);
            return change != null ? (String) change._access$dispatch(12815, this) : couponAmount;
        }

        public String getCouponTypeId() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12816);
            return change != null ? (String) change._access$dispatch(12816, this) : couponTypeId;
        }

        public String getHongbaoActivityId() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12817);
            return change != null ? (String) change._access$dispatch(12817, this) : hongbaoActivityId;
        }

        public String getCouponType() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12818);
            return change != null ? (String) change._access$dispatch(12818, this) : couponType;
        }

        public String getRequiredGoldAmount() {
            IncrementalChange change = InstantFixClassMap.get(2099, 12819);
            return change != null ? (String) change._access$dispatch(12819, this) : requiredGoldAmount;
        }


    }
}
