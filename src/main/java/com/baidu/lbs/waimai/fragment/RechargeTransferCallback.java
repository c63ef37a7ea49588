/*
 * Handles the result of the fragment's enterpriseTask request, and every path first dismisses the
 * loading dialog. An exception shows a network toast and a server error shows its message. Error
 * number 0 opens a ConfirmDialog whose second listener, TransferDialogClickListener, dismisses it
 * and finishes the activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;

import com.baidu.lbs.waimai.model.RechargeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.MessageToast;

final class RechargeTransferCallback implements HttpCallBack {
	/**
	 * Package-visible so that TransferDialogClickListener can reach the fragment through this
	 * callback.
	 */
	final RechargeFragment fragment;

	RechargeTransferCallback(RechargeFragment frag) {
		this.fragment = frag;
	}

	@Override
	public final void onException(HttpTask task, EXCEPTION_TYPE type,
			Exception e) {
		this.fragment.dismissLoadingDialog();
		new MessageToast(this.fragment.getActivity(), "当前网络不可用，请稍后重试")
				.showToast();
	}

	@Override
    public final void onStart(final HttpTask task) {
    }

	@Override
	public final void onSuccess(HttpTask task) {
		this.fragment.dismissLoadingDialog();
		RechargeModel result = (RechargeModel) this.fragment.enterpriseTask
				.getModel();
		if (result.getErrorNo() == 0) {
			Bundle b = ConfirmDialog.createBundle();
			b.putString("infoText", "兑换成功");
			b.putString("rightText", "确定");
			ConfirmDialog dialog = new ConfirmDialog(
					this.fragment.getActivity(), b);
			// The no-op listener goes first and TransferDialogClickListener second. The second
			// also receives the dialog so that it can dismiss it.
			dialog.setListeners(new RechargeNoOpClickListener(),
					new TransferDialogClickListener(this, dialog));
			dialog.showDialog();
		} else {
			new MessageToast(this.fragment.getActivity(), result.getErrorMsg())
					.showToast();
		}
	}
}
