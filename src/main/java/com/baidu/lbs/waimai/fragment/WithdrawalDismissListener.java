/*
 * Dialog dismiss listener that finishes the withdrawal fragment's activity, so dismissing the
 * dialog it is attached to also closes the screen.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.DialogInterface;

final class WithdrawalDismissListener implements DialogInterface.OnDismissListener {

	private WithdrawalFragment fragment;

	WithdrawalDismissListener(WithdrawalFragment withdrawalFragment) {
		this.fragment = withdrawalFragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		fragment.getActivity().finish();
	}
}
