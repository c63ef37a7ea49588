/*
 * Dismisses the verify code dialog on click, the same action as CloseClickListener.
 */
package app.dialog;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private VerifyCodeDialog dialog;

	DialogDismissClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
