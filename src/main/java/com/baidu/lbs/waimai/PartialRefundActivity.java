/*
 * Shows the partial refund application screen; all of its content comes from
 * partial_refund_activity.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 申请部分退款
 *
 */
public class PartialRefundActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partial_refund_activity);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}
}
