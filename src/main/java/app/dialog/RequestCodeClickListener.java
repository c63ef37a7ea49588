/*
 * Requests a voice code. It logs the click, enables the call info link so the user can page
 * forward, and then starts a new Ivr code request.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import android.view.View;


final class RequestCodeClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	RequestCodeClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		StatUtils.sendStatistic("request.verifycode", "click");
		VoiceVerifyDialog.access$3900(this.dialog, Boolean.valueOf(true));
		VoiceVerifyDialog.access$4400(this.dialog);
	}
}
