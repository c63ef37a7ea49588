/*
 * Forwards each click, with the clicked view, to the builder's onCloseClick; the builder is fixed
 * when the listener is built.
 */
package me.ele.star.order.view;

import android.view.View;

public final class AddressActionClickListener implements View.OnClickListener {

    public final AddressDialogBuilder builder;

    public AddressActionClickListener(AddressDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.onCloseClick(v);
    }
}
