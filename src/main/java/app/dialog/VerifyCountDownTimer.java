/*
 * Sixty-second countdown that ticks once a second and labels the verify code dialog's request
 * button with the seconds left. When it finishes, it re-enables the button and cancels any pending
 * send task.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.baidu.lbs.waimai.R;

final class VerifyCountDownTimer extends CountDownTimer {
    private VerifyCodeDialog dialog;
	
	VerifyCountDownTimer(VerifyCodeDialog dialog) {
		super(60000L, 1000L);
		this.dialog = dialog;
	}

    public final void onFinish() {
		this.dialog.verifyButton.setEnabled(true);
		this.dialog.verifyButton.setText(R.string.get_msg_verify_code);
		if (this.dialog.sendTask != null) {
			this.dialog.sendTask.cancel();
		}
	}

    public final void onTick(long millisUntilFinished) {
		// Integer division floors, so 59,999 ms left shows 59.
		String text = this.dialog.activity.getString(R.string.get_voice_verify_code_again, new Object[] { Long.valueOf(millisUntilFinished / 1000L) });
		this.dialog.verifyButton.setText(text);
	}
}
