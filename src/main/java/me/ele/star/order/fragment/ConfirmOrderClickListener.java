/*
 * Binds one CommonDialog, fixed at construction, to a click handler: each click passes that dialog
 * and the clicked view to the order fragment's goToAddressSelect.
 */
package me.ele.star.order.fragment;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class ConfirmOrderClickListener implements View.OnClickListener {
    public ConfirmOrderClickListener(ConfirmOrderFragment fragment, CommonDialog anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        fragment.goToAddressSelect(anchorView, view);
    }

    public final CommonDialog anchorView;
    public final ConfirmOrderFragment fragment;
}
