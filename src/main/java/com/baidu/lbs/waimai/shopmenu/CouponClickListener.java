/*
 * Handles taps on a shop menu's coupon button: it records a click statistic, then asks the
 * fragment's gift view to request a coupon when the user is logged in, and otherwise opens the
 * login screen.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CouponClickListener implements View.OnClickListener {

    final NonCateringShopMenuFragment fragment;

    CouponClickListener(NonCateringShopMenuFragment fmt) {
        this.fragment = fmt;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("merchant.coupon.bubblebtn", "click");
        if (PassportHelper.isSapiLoggedIn()) {
            fragment.giftView.requestCoupon(new CouponGiftCallback(this));
        } else {
            Utils.startActivityWithAnim(fragment.getActivity(), LoginActivity.class);
        }
    }
}
