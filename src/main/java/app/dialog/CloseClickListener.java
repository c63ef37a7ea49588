/*
 * Dismisses the verify code dialog on click; BaseDialog.dismiss does nothing if the dialog is not
 * showing.
 */
package app.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private VerifyCodeDialog dialog;

	CloseClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
