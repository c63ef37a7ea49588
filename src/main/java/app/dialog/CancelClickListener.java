/*
 * Closes the order call-phone dialog through BaseDialog.dismiss when its cancel button is clicked.
 */
package app.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private OrderCallPhoneDialog dialog;
	
    CancelClickListener(OrderCallPhoneDialog dialog) {
		this.dialog = dialog;
	}
    
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
