/*
 * Carries the order page's coupon state: the chosen coupon id, a description, the explanation page
 * URL, the coupon list, the platform coupon info from the confirm-order result and a tip line for
 * the list. Every member is a plain getter or setter, so all fields start null and hold whatever
 * the caller last set, with no validation.
 */
package com.rallavik.order.model;

import java.util.List;

/**
 * 下单页面优惠券model
 */
public class ConfirmCouponModel {

    private String curCouponId; // 当前选择的优惠券id
    /**
     * Free-text description; nothing here derives it from the coupon list or the current id.
     */
    private String couponDesc;
    private String coupon_explain_url; // 优惠券说明页面的url链接
    private List<CouponItemModel> coupon_info; // 优惠券列表
    private ConfirmOrderTaskModel.Result.PlatCouponInfo platCouponInfo; // 代金券
    /**
     * The m prefix carries into the accessor names setmCouponListTip and getmCouponListTip, so
     * callers must use those exact names.
     */
    private String mCouponListTip; // 优惠券列表顶部的一行文字描述

    public String getCurCouponId() {
        return curCouponId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCoupon_explain_url(String coupon_explain_url) {
        this.coupon_explain_url = coupon_explain_url;
    }

    public String getCoupon_explain_url() {
        return coupon_explain_url;
    }

    public void setCurCouponId(String curCouponId) {
        this.curCouponId = curCouponId;
    }

    public void setPlatCouponInfo(ConfirmOrderTaskModel.Result.PlatCouponInfo platCouponInfo) {
        this.platCouponInfo = platCouponInfo;
    }

    public void setmCouponListTip(String mCouponListTip) {
        this.mCouponListTip = mCouponListTip;
    }

    public String getmCouponListTip() {
        return mCouponListTip;
    }

    public List<CouponItemModel> getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(List<CouponItemModel> coupon_info) {
        this.coupon_info = coupon_info;
    }

    public ConfirmOrderTaskModel.Result.PlatCouponInfo getPlatCouponInfo() {
        return platCouponInfo;
    }

}
