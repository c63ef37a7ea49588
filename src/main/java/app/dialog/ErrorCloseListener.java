/*
 * Click listener that dismisses the ErrorDialog it was built with, regardless of the view clicked.
 */
package app.dialog;

import android.view.View;

final class ErrorCloseListener implements View.OnClickListener {
    private ErrorDialog dialog;

    ErrorCloseListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
