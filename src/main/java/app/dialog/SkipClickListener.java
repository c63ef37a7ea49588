/*
 * Skips verification. It dismisses the dialog, which also stops its timer and request, logs a skip
 * statistic, and then reports an empty code with type "1" to the listener.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import android.view.View;


final class SkipClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	SkipClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.dismiss();
		StatUtils.sendStatistic("skip.verifycode", "click");
		if (this.dialog.listener != null) {
			this.dialog.listener.onVerified("", "1");
		}
	}
}
