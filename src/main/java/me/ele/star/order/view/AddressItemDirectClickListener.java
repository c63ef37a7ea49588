/*
 * Binds one address item and its dialog, and on click passes both, with the view, to the static
 * AddressDialogBuilder.onConfirmDelete, so unlike the edit listener it needs no builder instance.
 */
package me.ele.star.order.view;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public final class AddressItemDirectClickListener implements View.OnClickListener {
    public final AddressItemModel item;

    public final CommonDialog dialog;

    public AddressItemDirectClickListener(AddressItemModel item, CommonDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddressDialogBuilder.onConfirmDelete(item, dialog, v);
    }
}
