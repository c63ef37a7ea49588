/*
 * Binds one CommonDialog when built and, on each click, passes that dialog and the clicked view to
 * the static AddressDialogBuilder.onDismissDialog.
 */
package me.ele.star.order.view;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class AddressCloseClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public AddressCloseClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddressDialogBuilder.onDismissDialog(dialog, v);
    }
}
