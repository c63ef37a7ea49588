/*
 * Keeps the verify code dialog's confirm button and clear icon in step with the input. Empty text
 * disables confirm and hides the clear icon; any other text enables and shows them. Only
 * onTextChanged does any work.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class VerifyInputWatcher implements TextWatcher {
    private VerifyCodeDialog dialog;

	VerifyInputWatcher(VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void afterTextChanged(Editable editable) {
	}

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			// Each change sets both the plain enabled flag and VerifyCodeDialog.setButtonEnabled.
			this.dialog.confirmButton.setEnabled(false);
			VerifyCodeDialog.setButtonEnabled(this.dialog.confirmButton, false);
			// INVISIBLE keeps the icon's space, so the input does not shift.
			this.dialog.inputClearButton.setVisibility(View.INVISIBLE);
			return;
		}
		this.dialog.confirmButton.setEnabled(true);
		VerifyCodeDialog.setButtonEnabled(this.dialog.confirmButton, true);
		this.dialog.inputClearButton.setVisibility(View.VISIBLE);
	}
}
