/*
 * Forwards a click on the verify code dialog's request control to VerifyCodeDialog.access$4100.
 */
package app.dialog;

import android.view.View;

final class RequestClickListener implements View.OnClickListener {
    private VerifyCodeDialog dialog;

	RequestClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		VerifyCodeDialog.access$4100(this.dialog);
	}
}
