/*
 * Logs a confirm-click statistic, then passes the typed code and an empty type string to the
 * verify listener if one is set. The dialog stays open.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import android.view.View;


final class ConfirmClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	ConfirmClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		StatUtils.sendStatistic("confirm.verifycode", "click");
		if (this.dialog.listener != null)
			this.dialog.listener.onVerified(this.dialog.inputEdit.getText().toString(), "");
	}
}
