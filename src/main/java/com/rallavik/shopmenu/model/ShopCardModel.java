/*
 * Holds the data for a shop card: its count and limit, status and status text, progress, remark,
 * title and rule link. It also holds the coupon the card grants and a list of coupon status
 * entries. Only getters are exposed. getCouponId and getAmount reach into the nested coupon and
 * return fallback values when there is none.
 */
package com.rallavik.shopmenu.model;

import java.io.Serializable;
import java.util.List;

public class ShopCardModel implements Serializable {
    private int card_num;
    private int card_limit;
    private int status;
    private String progress;
    private String status_str;
    private String remark;
    private String id;
    private String name;
    private String title;
    private int is_alert;
    private ShopCardCoupon coupon;
    private String activity_rule_url;

    public String getTitle() {
        return title;
    }

    private List<ShopCardCouponNew> coupon_status;

    public List<ShopCardCouponNew> getCoupon_status() {
        return coupon_status;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "" when there is no coupon object.
     */
    public String getCouponId() {
        return coupon == null ? "" : coupon.id;
    }

    public ShopCardCoupon getCoupon() {
        return coupon;
    }


    public String getRuleUrl() {
        return activity_rule_url;
    }

    public String getName() {
        return name;
    }

    public int getCard_num() {
        return card_num;
    }

    public int getCard_limit() {
        return card_limit;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getProgress() {
        return progress;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Falls back to "0" when there is no coupon, not to "" as getCouponId does.
     */
    public String getAmount() {
        return coupon == null ? "0" : coupon.amount;

    }

    /**
     * The coupon attached to the card. It has no getters, so the outer class reads id and amount
     * directly.
     */
    public static class ShopCardCoupon implements Serializable {
        private String id;
        private String name;
        private String amount;
        private String limit_amount;
    }

    /**
     * One entry of coupon_status, giving a coupon's id, name, amount and effective date.
     */
    public static class ShopCardCouponNew implements Serializable {

        private String effective_date;
        private String coupon_id;
        private String amount;
        private String coupon_name;

        public String getAmount() {
            return amount;
        }

        public String getEffective_date() {
            return effective_date;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_id() {
            return coupon_id;
        }
    }
}
