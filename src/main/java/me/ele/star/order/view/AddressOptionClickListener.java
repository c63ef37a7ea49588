/*
 * Sends each click, with the clicked view, to the builder's onAddClick; the builder is set once
 * when the listener is built.
 */
package me.ele.star.order.view;

import android.view.View;

public final class AddressOptionClickListener implements View.OnClickListener {

    public final AddressDialogBuilder builder;


    public AddressOptionClickListener(AddressDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.onAddClick(v);
    }
}
