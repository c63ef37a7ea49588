/*
 * Shows the flipper's previous page. ViewFlipper wraps around, so from the first page it goes to
 * the last.
 */
package app.dialog;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	PrevPageClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.flipper.showPrevious();
	}
}
