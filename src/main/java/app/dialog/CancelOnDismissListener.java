/*
 * Runs on each dismissal of the voice verify dialog and calls its initDialog, which cancels the
 * countdown timer and any running code request.
 */
package app.dialog;

import android.content.DialogInterface;

final class CancelOnDismissListener implements DialogInterface.OnDismissListener {
    private VoiceVerifyDialog dialog;

	CancelOnDismissListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onDismiss(DialogInterface dialog) {
		this.dialog.initDialog();
	}
}
