/*
 * Click handler that dismisses WithdrawalFragment's info dialog when one exists, and does nothing
 * otherwise.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class WithdrawalCloseClickListener implements View.OnClickListener {

	private WithdrawalFragment fragment;

	WithdrawalCloseClickListener(WithdrawalFragment withdrawalFragment) {
		this.fragment = withdrawalFragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.infoDialog != null) {
			fragment.infoDialog.dismiss();
		}
	}
}
