/*
 * Relays the dialog's dismiss event to the builder's onDialogDismissed, passing along the
 * DialogInterface that was dismissed, so one listener serves one builder.
 */
package me.ele.star.order.view;

import android.content.DialogInterface;

public final class AddressDismissListener implements DialogInterface.OnDismissListener {

    public final AddressDialogBuilder builder;

    public AddressDismissListener(AddressDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        builder.onDialogDismissed(dialog);
    }
}
