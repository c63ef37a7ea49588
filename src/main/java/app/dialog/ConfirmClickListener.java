package app.dialog;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class ConfirmClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	ConfirmClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		Utils.sendStatistic("confirm.verifycode", "click");
		// Reports the typed code with an empty type. This does not dismiss the dialog.
		if (this.dialog.listener != null)
			this.dialog.listener.onVerified(this.dialog.inputEdit.getText().toString(), "");
	}
}
