/*
 * Mutable holder for the coupon section of order confirmation: a description, the coupon list,
 * platform coupon data from the order task result, an explanation link, the current coupon id and
 * a list tip. Setters store values as given with no validation, and the list is kept by reference,
 * so changes made through the list returned by getCoupon_info also change this model.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import me.ele.star.order.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.CouponItemModel;

import java.util.List;

public class ConfirmCouponModel {
    private String couponDesc;
    private List<CouponItemModel> coupon_info;
    private ConfirmOrderTaskModel.Result.PlatCouponInfo platCouponInfo;
    private String coupon_explain_url;
    private String curCouponId;
    private String mCouponListTip;


    /**
     * Returns whatever id was last passed to setCurCouponId, or null if it was never set.
     */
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
