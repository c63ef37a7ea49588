/*
 * Moves the voice dialog's flipper to its next page. It serves the call info text, which stays
 * disabled until a code is requested.
 */
package app.dialog;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	NextPageClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.flipper.showNext();
	}
}
