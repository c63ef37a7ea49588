/*
 * Handles the withdrawal request's reply. Any result hides the loading dialog, and an exception
 * toasts a fixed failure text. Error number "0" calls WithdrawalFragment.onWithdrawSuccess, and
 * any other number toasts the server's message.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class WithdrawalCallback implements HttpCallBack {
	private WithdrawalFragment fragment;

	WithdrawalCallback(WithdrawalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onException(HttpTask task,
			EXCEPTION_TYPE type, Exception e) {
		fragment.dismissLoadingDialog();
		new MessageToast(fragment.hostContext, "提现失败").show();
	}

	@Override
	public final void onStart(HttpTask task) {
	}

	@Override
	public final void onSuccess(HttpTask task) {
		fragment.dismissLoadingDialog();

		// The reply is read from fragment.withdrawTask rather than the task argument, and its
		// model must be non-null.
		if ("0".equals(fragment.withdrawTask.getModel().getErrorNo())) {
			WithdrawalFragment.onWithdrawSuccess(fragment);
		} else {
			new MessageToast(fragment.hostContext, fragment.withdrawTask
					.getModel().getErrorMsg()).show(Toast.LENGTH_SHORT);
		}
	}
}
