/*
 * Handles the clear and commit buttons of the withdrawal screen, choosing the action by view id.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.math.BigDecimal;

final class WithdrawalClickListener implements View.OnClickListener {

	private WithdrawalFragment fragment;

	WithdrawalClickListener(WithdrawalFragment withdrawalFragment) {
		this.fragment = withdrawalFragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdrawal_amount_clear:
			fragment.amountInput.setText("");
			break;
		// Commit checks the trimmed amount with isValidAmount and then with exceedsBalance; only
		// an amount that passes both is stored and submitted, and each failure gets its own toast.
		case R.id.withdrawal_commit:
			final String withdrawalAmount = fragment.amountInput.getText()
					.toString().trim();
			if (WithdrawalFragment.isValidAmount(withdrawalAmount)) {
				if (WithdrawalFragment.exceedsBalance(fragment, withdrawalAmount)) {
					new MessageToast(fragment.hostContext, "提现金额超出可提现账户金额，请重新输入")
							.show();
				} else {
					// BigDecimal keeps the entered decimal text exact, so "10.10" stays 10.10
					// instead of becoming a binary fraction.
					fragment.withdrawAmount = new BigDecimal(
                            withdrawalAmount);
					WithdrawalFragment.submitWithdraw(fragment);
				}
			} else {
				new MessageToast(fragment.hostContext, "请输入正确的金额").show();
			}
			break;
		default:
			break;
		}
	}
}
