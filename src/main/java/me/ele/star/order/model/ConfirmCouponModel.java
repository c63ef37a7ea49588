/*
 * Carries coupon state as plain fields: the chosen coupon id, a PlatCouponInfo from
 * ConfirmOrderTaskModel's Result, a list tip, a description, an explain URL and a list of
 * CouponItemModel. Callers fill the fields through setters and read them back through getters. No
 * method derives or checks a value, so whatever is stored comes back, null included. Each accessor
 * asks InstantFixClassMap for a replacement with its own method number and, if one exists,
 * forwards the call and skips the field access.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class ConfirmCouponModel {
    /**
     * Set only through setCurCouponId or direct field access; no code here ties it to an entry of
     * coupon_info.
     */
    public String curCouponId;
    public ConfirmOrderTaskModel.Result.PlatCouponInfo platCouponInfo;
    /**
     * Its accessors keep the m prefix in their names: setmCouponListTip and getmCouponListTip.
     */
    public String mCouponListTip;
    public String couponDesc;
    public String coupon_explain_url;
    /**
     * Shared by reference: setCoupon_info stores the caller's list, and getCoupon_info hands that
     * same list back.
     */
    public List<CouponItemModel> coupon_info;

    public ConfirmCouponModel() {
        InstantFixClassMap.get(453, 2751);
    }

    public String getCurCouponId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2752);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2752, this) : curCouponId;
    }

    public String getCouponDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2753);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2753, this) : couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2754);
        if (incrementalChange != null) {
            // On the replacement path this method does not assign the field; the forwarded call
            // alone decides what happens to couponDesc.
            incrementalChange._access$dispatch(2754, this, couponDesc);
        } else {
            this.couponDesc = couponDesc;
        }
    }

    public void setCoupon_explain_url(String coupon_explain_url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2755);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2755, this, coupon_explain_url);
        } else {
            this.coupon_explain_url = coupon_explain_url;
        }
    }

    public String getCoupon_explain_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2756);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2756, this) : coupon_explain_url;
    }

    public void setCurCouponId(String curCouponId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2757);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2757, this, curCouponId);
        } else {
            // Any String is accepted, including null; nothing checks that the id matches one in
            // coupon_info.
            this.curCouponId = curCouponId;
        }
    }

    public void setPlatCouponInfo(ConfirmOrderTaskModel.Result.PlatCouponInfo platCouponInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2758);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2758, this, platCouponInfo);
        } else {
            this.platCouponInfo = platCouponInfo;
        }
    }

    public void setmCouponListTip(String mCouponListTip) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2759);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2759, this, mCouponListTip);
        } else {
            this.mCouponListTip = mCouponListTip;
        }
    }

    public String getmCouponListTip() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2760);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2760, this) : mCouponListTip;
    }

    public List<CouponItemModel> getCoupon_info() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2761);
        // The dispatch result is cast to a raw List, so the element type is not checked at this
        // point.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(2761, this) : coupon_info;
    }

    public void setCoupon_info(List<CouponItemModel> coupon_info) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2762);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2762, this, coupon_info);
        } else {
            this.coupon_info = coupon_info;
        }
    }

    public ConfirmOrderTaskModel.Result.PlatCouponInfo getPlatCouponInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(453, 2763);
        // Returns the stored PlatCouponInfo, which is null until setPlatCouponInfo runs or the
        // public field is assigned.
        return incrementalChange != null ? (ConfirmOrderTaskModel.Result.PlatCouponInfo) incrementalChange._access$dispatch(2763, this) : platCouponInfo;
    }
}
