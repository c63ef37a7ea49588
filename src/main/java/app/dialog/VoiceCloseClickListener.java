/*
 * Dismisses the voice verify dialog, which also cancels its timer and request through the dismiss
 * listener.
 */
package app.dialog;

import android.view.View;

final class VoiceCloseClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	VoiceCloseClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
