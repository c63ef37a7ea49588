/*
 * Dismisses the no-select-time dialog when its OK button is clicked.
 */
package app.dialog;

import android.view.View;

final class OkClickListener
        implements View.OnClickListener
{
    private NoSelectTimeDialog dialog;

    OkClickListener(NoSelectTimeDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
