package app.dialog;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class RequestCodeClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	RequestCodeClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		Utils.sendStatistic("request.verifycode", "click");
		// The next-page link is enabled before the request is sent, so it stays enabled even if
		// the request fails.
		VoiceVerifyDialog.access$3900(this.dialog, Boolean.valueOf(true));
		VoiceVerifyDialog.access$4400(this.dialog);
	}
}
