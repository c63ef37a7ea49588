/*
 * Logs the "couponlist.coupon.checkexpired" click statistic, then opens a coupon list of type
 * "expired" for the fragment's activity through CouponListFragment.openCouponList.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CheckExpiredClickListener implements View.OnClickListener {
    private CouponListFragment fragment;

    CheckExpiredClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("couponlist.coupon.checkexpired", "click");
        CouponListFragment.openCouponList(fragment.getActivity(), "expired");
    }
}
