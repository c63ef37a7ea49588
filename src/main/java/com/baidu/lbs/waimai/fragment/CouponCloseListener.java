/*
 * Finishes the activity hosting the ConfirmOrderCouponListFragment on click, without reporting any
 * coupon choice.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CouponCloseListener implements View.OnClickListener {
	private ConfirmOrderCouponListFragment fragment;

	CouponCloseListener(ConfirmOrderCouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
