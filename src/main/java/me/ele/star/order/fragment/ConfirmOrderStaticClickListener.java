/*
 * Passes its CommonDialog and the clicked view to the static ConfirmOrderFragment.closeDialog, so
 * it needs no fragment instance, only the dialog.
 */
package me.ele.star.order.fragment;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class ConfirmOrderStaticClickListener implements View.OnClickListener {
    public ConfirmOrderStaticClickListener(CommonDialog anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        ConfirmOrderFragment.closeDialog(anchorView, view);
    }

    public final CommonDialog anchorView;
}
