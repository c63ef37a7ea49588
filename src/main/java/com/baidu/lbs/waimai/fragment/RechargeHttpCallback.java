/*
 * Handles the result of the fragment's onlineTask recharge request, and both outcomes first
 * dismiss the loading dialog. An exception shows a network toast. A response with error number 0
 * and non-empty app params hands those params to WalletPayer, and the payment outcome goes to the
 * fragment's payCallback.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.RechargeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.widget.MessageToast;

final class RechargeHttpCallback implements HttpCallBack {
	private RechargeFragment fragment;

	RechargeHttpCallback(RechargeFragment frag) {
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
		// The model is read from the fragment's onlineTask, not from the task argument.
		RechargeModel result = (RechargeModel) this.fragment.onlineTask
				.getModel();
		// A nonzero error number shows the server's own error message. A zero one with empty app
		// params shows a fixed failure toast instead.
		if (result.getErrorNo() == 0) {
			String ret = result.getResult().getPayParams().getAppParams();
			if (!Utils.isEmpty(ret)) {
				
				WalletPayer mPayer=new WalletPayer(this.fragment.getActivity());
				mPayer.doWalletPay(ret, null, this.fragment.payCallback);
				
			} else {
				new MessageToast(this.fragment.getActivity(), "充值失败").showToast();
			}
		} else {
			new MessageToast(this.fragment.getActivity(), result.getErrorMsg())
					.showToast();
		}
	}
}
