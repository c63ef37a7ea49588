/*
 * Counts down the resend delay on the fragment's get-code button, showing the seconds left on each
 * tick and restoring the button and its label when the time runs out.
 */
package me.ele.star.atme.fragment;

import android.os.CountDownTimer;

import me.ele.star.atme.AtmeResource;

public class VerifyCodeCountdown extends CountDownTimer {

    private final ModifyLimitFragment fragment;

    public VerifyCodeCountdown(ModifyLimitFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59400 ms shows as 59.
        fragment.getCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        fragment.getCodeButton.setEnabled(true);
        fragment.getCodeButton.setBackgroundResource(AtmeResource.drawable.modify_limit_entrue_btn_bg);
        fragment.getCodeButton.setText("获取验证码");
        fragment.getCodeButton.setTextColor(
                fragment.getResources().getColor(
                        AtmeResource.color.custom_textred));
        // Also cancels any code request the fragment still holds once the countdown ends.
        if (fragment.verifyCodeRequest != null) {
            fragment.verifyCodeRequest.cancel();
        }
    }
}
