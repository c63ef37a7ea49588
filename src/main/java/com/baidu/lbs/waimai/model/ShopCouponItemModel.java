/*
 * Describes one shop coupon entry in a list, building on a shared list-item base, with the
 * coupon's own details kept in the nested ShopCouponInfo. The int flags are turned into booleans
 * by comparing them with 1. The amount and wording accessors read through the nested coupon and
 * fall back to "0" or "" when it is null.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class ShopCouponItemModel extends BaseListItemModel {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String activity_name; // 优惠券名称
    private String end_time;    //活动结束时间
    private String start_time;  //活动开始时间
    private String duration_type;   //活动有效期类型
    private String send_time;   //活动发放时间
    private int is_can_get; // = 1：可领取
    private String caseId; // 优惠券id
    private ShopCouponInfo coupon;
    private int get; //是否已领取（1表示已经领取）
    private String sign; //用户账户标识
    private String get_limit;   //领取次数
    private String hongbao_activity_id;  //红包活动id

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

    /**
     * Only exactly 1 counts as received, so 0, 2 or a negative value all give false.
     */
    public boolean isGet() {
        return get == 1;
    }

    /**
     * Uses the same rule as isGet: true only for exactly 1.
     */
    public boolean isCanGet(){
        return is_can_get == 1;
    }

    public ShopCouponInfo getCoupon(){
        return coupon;
    }

    public String getAmount(){
        // Falls back to "0" when no coupon is attached.
        return coupon == null ? "0" : coupon.amount;
    }

    /**
     * Returns coupon_wenan, not limit_amount, as the threshold text, and "" when the coupon is
     * null.
     */
    public String getLimitAmountText(){
        return coupon == null ? "" : coupon.coupon_wenan;
    }

    /**
     * Because this class is nested, the enclosing class reads its private amount and coupon_wenan
     * directly instead of through getters.
     */
    public static class ShopCouponInfo implements java.io.Serializable {
        private String coupon_wenan;
        private String amount;// 优惠额
        private String coupon_type_name; // 优惠券类型名称
        private String invalid_days;    //有效天数
        private String start_time;  //优惠券有效时间起
        private String end_time;    //优惠券有效时间止
        private String limit_amount;   //满减矩阵
        private String conflict_activity; // 冲突排斥活动
        private String expire;  //有效时间

        public String getExpire() {
            return expire;
        }

        public String getCoupon_type_name(){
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
    }
}
