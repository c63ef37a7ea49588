/*
 * Holds one shop coupon entry for a list, with activity ids, timing strings, claim flags and a
 * nested coupon detail object. Its accessors turn the int flags into booleans and return fallback
 * strings when the coupon or the end time is missing.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import me.ele.star.comuilib.model.BaseListItemModel;

public class ShopCouponItemModel extends BaseListItemModel {
    public static final long serialVersionUID = 1l;
    public String hongbao_activity_id;
    public String activity_name;
    public String send_time;
    public String end_time;
    public String start_time;
    public String caseId;
    public String sign;
    public ShopCouponInfo coupon;
    /**
     * isGet reports true only when this is exactly 1.
     */
    public int get;
    /**
     * isCanGet treats only the value 1 as claimable, so any other value, including the default 0,
     * reads as not claimable.
     */
    public int is_can_get;// 0不允许领取
    public String get_limit;
    public String duration_type;

    public ShopCouponItemModel() {
    }

    /**
     * Serializable, so an outer model holding it in its coupon field can go through Java
     * serialization without failing on this field.
     */
    public static class ShopCouponInfo implements java.io.Serializable {
        public String expire;
        public String coupon_type_name;
        public String invalid_days;
        public String start_time;
        public String end_time;
        public String amount;
        public String limit_amount;
        public String conflict_activity;
        public String shop_limit_text;
        public String coupon_wenan;

        public String getExpire() {
            return expire;
        }

        public String getCoupon_type_name() {
            return coupon_type_name;
        }

        public String getInvalid_days() {
            return invalid_days;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getLimit_amount() {
            return limit_amount;
        }

        public String getConflict_activity() {
            return conflict_activity;
        }

        public String getShopLimitText() {
            return shop_limit_text;
        }
    }

    public String getHongbao_activity_id() {
        return hongbao_activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getSign() {
        return sign;
    }

    public boolean isGet() {
        return get == 1;
    }

    public boolean isCanGet() {
        return is_can_get == 1;
    }

    public ShopCouponInfo getCoupon() {
        return coupon;
    }

    public String getAmount() {
        // The "0" fallback covers only a null coupon; if coupon.amount itself is null, null is
        // still returned.
        if (coupon == null) return "0"; // 避免空针
        return coupon.amount;
    }

    public String getEndTime() {
        // Maps both null and "" to "", so callers never get null. It reads the outer end_time, not
        // coupon.end_time.
        return TextUtils.isEmpty(end_time) ? "" : end_time;
    }

    public String getLimitAmountText() {
        // Returns the coupon_wenan text, not limit_amount, and "" when there is no coupon.
        if (coupon == null) return ""; // 避免空针
        return coupon.coupon_wenan;
    }
}
