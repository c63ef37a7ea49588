/*
 * Empties the voice dialog's input; the text watcher then disables confirm and hides the clear
 * button.
 */
package app.dialog;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	ClearClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.inputEdit.setText(null);
	}
}
