/*
 * Shows the coupon selection screen declared in its layout and tints the system bar whenever the
 * screen resumes.
 */
package com.baidu.lbs.waimai;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;

/**
 * 选择优惠券
 *
 */
public class ConfirmOrderCouponListActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order_coupon_list_activity);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume, so the #f5f5f5 tint comes back after another screen changed it.
		SystemBarUtils.tintSystemBar(this, Color.parseColor("#f5f5f5"), true);
	}
}
