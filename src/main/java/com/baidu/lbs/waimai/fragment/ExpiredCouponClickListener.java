/*
 * Logs the same "couponlist.coupon.checkexpired" click statistic as CheckExpiredClickListener,
 * then opens the "expired" coupon list for the fragment's activity through
 * CouponListFragment.openCouponList.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ExpiredCouponClickListener implements View.OnClickListener {
    private CouponListFragment fragment;

    ExpiredCouponClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("couponlist.coupon.checkexpired",
                "click");
        CouponListFragment.openCouponList(fragment.getActivity(), "expired");
    }
}
