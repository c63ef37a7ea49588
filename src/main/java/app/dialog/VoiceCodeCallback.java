/*
 * Drives a VoiceVerifyDialog's button and error text through a voice-code HTTP request. onStart
 * disables the button and clears the error. onException restores the button and shows a fixed
 * failure message. onSuccess calls access$4900 when the voiceTask model's error number is "0", and
 * otherwise restores the button and shows the server's message.
 */
package app.dialog;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class VoiceCodeCallback implements HttpCallBack {
    private VoiceVerifyDialog dialog;

	VoiceCodeCallback(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
    	this.dialog.verifyButton.setEnabled(true);
    	this.dialog.verifyButton.setText(R.string.get_voice_verify_code);
    	this.dialog.errorText.setText("获取验证码失败");
	}

    public final void onStart(HttpTask task) {
    	this.dialog.verifyButton.setEnabled(false);
    	this.dialog.verifyButton.setText("正在请求...");
    	// Clearing the old error here means the text left after a retry belongs only to this
    	// request.
    	this.dialog.errorText.setText(null);
	}
	
    public final void onSuccess(HttpTask task) {
    	// Here the error number is text, so only the exact string "0" counts as success; "00" does
    	// not.
    	if (this.dialog.voiceTask.getModel().getErrorNo().equals("0")) {
			VoiceVerifyDialog.access$4900(this.dialog);
    	} else {
    		this.dialog.verifyButton.setEnabled(true);
    		this.dialog.verifyButton.setText(R.string.get_voice_verify_code);
    		this.dialog.errorText.setText(this.dialog.voiceTask.getModel().getErrorMsg());
    	}
	}
}
