/*
 * Leaves the coupon list without choosing a coupon, reporting "-1" as the choice.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CouponBackListener implements View.OnClickListener {
	private ConfirmOrderCouponListFragment fragment;

	CouponBackListener(ConfirmOrderCouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        // In the confirm-order flow the "-1" goes back through ConfirmOrderFragment with a
        // statistic. From any other source it goes to CallbackRegistry, and the activity is
        // finished here.
        if (fragment.from.equals("confirmOrder")) {
            Utils.sendStatistic("confirmpg.coupon.change", "click");
            ConfirmOrderFragment.returnWithCoupon(fragment.getActivity(), "-1");
        } else {
            CallbackRegistry.getInstance().notifyResultText("-1");
            fragment.getActivity().finish();
        }
    }
}
