/*
 * Captures a builder, its dialog and one address item, so a click on that item's view calls
 * builder.onEditAddress with all three plus the clicked view. Because the item is fixed when the
 * listener is built, each address row needs its own listener.
 */
package me.ele.star.order.view;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public final class AddressItemClickListener implements View.OnClickListener {

    public final AddressDialogBuilder builder;

    public final CommonDialog dialog;

    public final AddressItemModel item;

    public AddressItemClickListener(AddressDialogBuilder builder, CommonDialog dialog,
                                    AddressItemModel item) {
        this.builder = builder;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        builder.onEditAddress(dialog, item, v);
    }
}
