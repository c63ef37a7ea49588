/*
 * Sixty-second countdown that ticks once a second and shows the seconds left on the voice dialog's
 * request button. When it finishes, it restores the button's label, re-enables it and cancels any
 * pending voice task.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.baidu.lbs.waimai.R;

final class VoiceCountDownTimer extends CountDownTimer {
    private VoiceVerifyDialog dialog;
	
	VoiceCountDownTimer(VoiceVerifyDialog dialog) {
		super(60000L, 1000L);
		this.dialog = dialog;
	}

    public final void onFinish() {
		this.dialog.verifyButton.setEnabled(true);
		this.dialog.verifyButton.setText(R.string.get_voice_verify_code);
		if (this.dialog.voiceTask != null) {
			this.dialog.voiceTask.cancel();
		}
	}

    public final void onTick(long millisUntilFinished) {
		// Integer division floors, so 30,500 ms left shows 30.
		String text = this.dialog.activity.getString(R.string.get_voice_verify_code_again, new Object[] { Long.valueOf(millisUntilFinished / 1000L) });
		this.dialog.verifyButton.setText(text);
	}
}
