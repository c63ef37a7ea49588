/*
 * Clears the verify code dialog's input by setting its text to null, which TextView stores as
 * empty text.
 */
package app.dialog;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    private VerifyCodeDialog dialog;

	ClearInputClickListener(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.inputEdit.setText(null);
	}
}
