/*
 * Enables the voice dialog's confirm button and shows the clear icon whenever the input has text.
 * When the input is empty or null, it disables and hides them.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class VoiceInputWatcher implements TextWatcher {
    private VoiceVerifyDialog dialog;

	VoiceInputWatcher(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void afterTextChanged(Editable s) {
	}

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			this.dialog.confirmButton.setEnabled(false);
			// INVISIBLE rather than GONE keeps the icon's space.
			this.dialog.inputClearButton.setVisibility(View.INVISIBLE);
		}
		else {
			this.dialog.confirmButton.setEnabled(true);
			this.dialog.inputClearButton.setVisibility(View.VISIBLE);
		}
	}
}
