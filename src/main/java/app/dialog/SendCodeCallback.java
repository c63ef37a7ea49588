/*
 * Drives a VerifyCodeDialog's request button and error text through the steps of a send-code HTTP
 * request. onStart disables the button and shows a pending label. onException re-enables it and
 * shows the exception text. onSuccess reads the error number from the dialog's sendTask model and
 * calls access$4600 when it is zero. Otherwise it restores the button label and shows the server's
 * message.
 */
package app.dialog;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class SendCodeCallback implements HttpCallBack {
    private VerifyCodeDialog dialog;

	SendCodeCallback(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
		this.dialog.verifyButton.setEnabled(true);
		this.dialog.verifyButton.setText(R.string.get_msg_verify_code);
		this.dialog.errorText.setVisibility(View.VISIBLE);
		// toString gives the exception's class name followed by its message.
		this.dialog.errorText.setText(e.toString());
		return;
	}

    public final void onStart(HttpTask task) {
		this.dialog.verifyButton.setEnabled(false);
		this.dialog.verifyButton.setText("正在请求...");
	}
	
    public final void onSuccess(HttpTask task) {
		// An error number of zero means the request succeeded, so the error text is left
		// untouched.
		if (0 == this.dialog.sendTask.getModel().getErrorNo()) {
			VerifyCodeDialog.access$4600(this.dialog);
		}
		else {
			// This error code keeps the request button disabled
			if (114009 == this.dialog.sendTask.getModel().getErrorNo()) {
				this.dialog.verifyButton.setEnabled(false);
			}
			else
				this.dialog.verifyButton.setEnabled(true);
			this.dialog.verifyButton.setText(R.string.get_msg_verify_code);
			this.dialog.errorText.setVisibility(View.VISIBLE);
			this.dialog.errorText.setText(this.dialog.sendTask.getModel().getErrorMsg());
		}
	}
}
