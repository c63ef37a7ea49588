/*
 * Holds one shop member card record, with recharge count, recharge limit, status and an optional
 * nested coupon. The coupon accessors return a default when no coupon is attached, so callers do
 * not need a null check for that case.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;

public class ShopCardModel implements Serializable{

    private String id;
    private String name;
    private int card_num;//已充值张数
    private int card_limit;//会员卡充值上限
    private int is_alert;
    private int status;
    private String status_str;
    private String progress;
    private String remark;
    private String activity_rule_url;
    private ShopCardCoupon coupon;

    public String getId() {
        return id;
    }

    /**
     * Returns "" when no coupon is attached; if a coupon is attached but its id is null, null is
     * still returned.
     */
    public String getCouponId(){
        return coupon == null ? "" : coupon.id;
    }

    /**
     * Despite the is-prefix, this returns the raw int flag unchanged, not a boolean.
     */
    public int isAlert() {
        return is_alert;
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
     * Returns the coupon amount as text, or "0" when no coupon is attached.
     */
    public String getAmount(){
        return coupon == null ? "0" : coupon.amount;
    }

    /**
     * As a nested class, its private fields are read directly by the enclosing getters.
     */
    public static class ShopCardCoupon implements Serializable {

        private String id;
        private String name;
        private String amount;
        private String limit_amount;

    }
}
