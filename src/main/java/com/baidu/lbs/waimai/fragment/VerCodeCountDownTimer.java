/*
 * Counts down the wait before a new verification code can be requested: 60 seconds in one-second
 * ticks, with the remaining seconds shown on the code button. At the end it re-enables the button,
 * restores its look and aborts the changeLimitTask request if one exists.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.CountDownTimer;

import com.baidu.lbs.waimai.R;

final class VerCodeCountDownTimer  extends CountDownTimer {
    VerCodeCountDownTimer(ModifyLimitFragment fragment){
        super(60000, 1000);
		this.fragment=fragment;
	}
	private ModifyLimitFragment fragment;
	

	@Override
	public void onFinish() {
		fragment.getCodeButton.setEnabled(true);
		fragment.getCodeButton.setBackgroundResource(R.drawable.withdrawal_commit_bg);
		fragment.getCodeButton.setText("获取验证码");
		if (fragment.changeLimitTask != null) {

			fragment.changeLimitTask.getHttpUriRequest().abort();

		}

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 45300 ms left shows as 45s.
		fragment.getCodeButton.setText("("+millisUntilFinished / 1000 + "s) 重新获取");
	}
}
