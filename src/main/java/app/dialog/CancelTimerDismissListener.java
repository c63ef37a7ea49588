/*
 * When set as a dismiss listener, calls the verify code dialog's initDialog each time that dialog
 * is dismissed, back-key cancels included.
 */
package app.dialog;

import android.content.DialogInterface;

final class CancelTimerDismissListener implements DialogInterface.OnDismissListener {
    private VerifyCodeDialog dialog;

	CancelTimerDismissListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onDismiss(DialogInterface dialog) {
		this.dialog.initDialog();
	}
}
