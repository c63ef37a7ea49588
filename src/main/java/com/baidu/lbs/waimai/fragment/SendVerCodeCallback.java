/*
 * Handles the result of requesting a verification code. A failure dismisses the dialog and shows a
 * toast. A success dismisses the dialog and greys the code button; then, when the changeLimitTask
 * model's error number is 0, it starts the fragment's countdown, and otherwise it shows the error
 * message.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SendVerCodeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class SendVerCodeCallback implements HttpCallBack {

    SendVerCodeCallback(ModifyLimitFragment fragment){
		this.fragment=fragment;
	}
	private ModifyLimitFragment fragment;
	@Override
	public void onStart(HttpTask task) {
	}

	@Override
	public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
		fragment.dismissLoadingDialog();
		MessageToast toast=new MessageToast(fragment.context, "验证码发送失败");
		toast.show();
	}

	@Override
	public void onSuccess(HttpTask task) {
		fragment.dismissLoadingDialog();
		// The disabled background is set before the error check, so it stays even when the server
		// returns an error; VerCodeCountDownTimer.onFinish sets it back.
		fragment.getCodeButton.setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
		if(((SendVerCodeModel) fragment.changeLimitTask.getModel()).getErrorNo()==0){
			fragment.startCountDown();
		}else{
			fragment.verifyErrorText.setText(((SendVerCodeModel) fragment.changeLimitTask.getModel()).getErrorMsg());

		}

	}

}
