/*
 * Shop coupon response holding an error number and message, several strings with their own
 * getters, and one ShopCouponModel. The model's values are re-exposed through null-safe delegating
 * getters, so callers never touch result directly.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.List;

/**
 * 商户优惠券列表<br>
 */
public class ShopCouponListModel {

    private String error_msg;
    private ShopCouponModel result;
    private String da_abtest;
    private String da_qid;
    private String da_ext;

    private int error_no;

    public String getDaQid() {
        return da_qid;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public String getDaExt() {
        return da_ext;
    }

    public String getDaAbtest() {
        return da_abtest;
    }

    public int getErrorNo() {
        return error_no;
    }

    /**
     * True only when a result exists and Utils.hasContent accepts its activity list. Callers can
     * test this before calling getCoupons, which may return null.
     */
    public boolean hasCoupons() {
        return result != null && Utils.hasContent(result.getActivity());
    }

    public List<ShopCouponItemModel> getCoupons() {
        return result != null ? result.getActivity() : null;
    }

    public String getTotalAmount() {
        return result != null ? result.getTotalAmount() : null;
    }

    public String getSmallIconUrl() {
        return result != null ? result.getSmallIconUrl() : null;
    }

    public String getCouponWenan() {
        return result != null ? result.getCouponWenan() : null;
    }

    /**
     * A missing result reads as false for both boolean flags, while the string getters fall back
     * to null.
     */
    public boolean isCanGet() {
        return result != null ? result.isCanGet() : false;
    }

    public boolean isDisplay() {
        return result != null ? result.isDisplay() : false;
    }

    public String getTomorrow() {
        return result != null ? result.getTomorrow() : null;
    }

    /**
     * The main title comes from the result's name.
     */
    public String getMainTitle() {
        return result != null ? result.getName() : null;
    }

    public ShopCouponModel getShopCoupon() {
        return result;
    }
}
