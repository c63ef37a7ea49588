/*
 * Closes the rider info dialog when its exit icon is clicked.
 */
package app.dialog;

import android.view.View;

final class SenderExitClickListener implements View.OnClickListener {
    private SenderInfoDialog dialog;

	SenderExitClickListener(SenderInfoDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
