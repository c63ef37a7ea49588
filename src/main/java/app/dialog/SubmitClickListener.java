/*
 * Passes the current input text to the verify code dialog listener's onSubmit, and does nothing
 * when no listener is set.
 */
package app.dialog;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private VerifyCodeDialog dialog;

	SubmitClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		if (this.dialog.listener != null) {
			this.dialog.listener.onSubmit(this.dialog.inputEdit.getText().toString());
		}
	}
}
