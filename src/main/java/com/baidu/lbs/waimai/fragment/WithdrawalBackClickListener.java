/*
 * Click handler that finishes WithdrawalFragment's activity, which closes the withdrawal screen.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class WithdrawalBackClickListener implements View.OnClickListener {

	private WithdrawalFragment fragment;

	WithdrawalBackClickListener(WithdrawalFragment withdrawalFragment) {
		this.fragment = withdrawalFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
