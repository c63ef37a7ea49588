/*
 * Holds one CommonDialog and routes each click, with the clicked view, to the static
 * AddressDialogBuilder.onCancelDelete, so no builder instance is needed.
 */
package me.ele.star.order.view;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class AddressConfirmClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public AddressConfirmClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddressDialogBuilder.onCancelDelete(dialog, v);
    }
}
