/*
 * Enables the withdrawal commit button and shows the clear button only while the amount field
 * holds non-blank text; otherwise the clear button is hidden and commit gets its disabled look and
 * state.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.lbs.waimai.R;

final class WithdrawalAmountWatcher implements TextWatcher {
	private WithdrawalFragment fragment;

	WithdrawalAmountWatcher(WithdrawalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Because of the trim, spaces alone count as empty: "  " disables commit, while " 5 "
		// enables it.
		if (s.toString().trim().length() > 0) {
			fragment.clearButton.setVisibility(View.VISIBLE);
			fragment.commitButton
					.setBackgroundResource(R.drawable.withdrawal_commit_bg);
			fragment.commitButton.setEnabled(true);
		} else {
			fragment.clearButton.setVisibility(View.GONE);
			fragment.commitButton
					.setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
			fragment.commitButton.setEnabled(false);
		}
	}
}
