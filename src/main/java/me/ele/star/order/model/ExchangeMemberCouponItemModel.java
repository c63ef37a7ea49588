/*
 * List item that pairs a CouponItemModel with the ConfirmOrderCouponListFragment it belongs to.
 * The item holds a reference back to that fragment as well as the coupon data. Both fields are
 * public and are also exposed through getters and setters.
 */
package me.ele.star.order.model;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.order.fragment.ConfirmOrderCouponListFragment;

public class ExchangeMemberCouponItemModel extends BaseListItemModel {

    /**
     * Nothing in this class fills these two fields, so whoever builds the item must set them
     * before use.
     */
    public ConfirmOrderCouponListFragment mConfirmOrderCouponListFragment;
    public CouponItemModel mCouponItemModel;

    public ConfirmOrderCouponListFragment getConfirmOrderCouponListFragment() {
        return mConfirmOrderCouponListFragment;
    }

    public void setConfirmOrderCouponListFragment(
            ConfirmOrderCouponListFragment confirmOrderCouponListFragment) {
        this.mConfirmOrderCouponListFragment = confirmOrderCouponListFragment;
    }

    public CouponItemModel getCouponItemModel() {
        return mCouponItemModel;
    }

    public void setCouponItemModel(CouponItemModel couponItemModel) {
        this.mCouponItemModel = couponItemModel;
    }
}
