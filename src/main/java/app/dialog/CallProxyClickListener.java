/*
 * Forwards a click to the dialog's call button, so tapping the message text runs the same dialing
 * logic.
 */
package app.dialog;

import android.view.View;

final class CallProxyClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;

	CallProxyClickListener(VoiceVerifyDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.callButton.performClick();
	}
}
