/*
 * Captures a CommonDialog and a checked flag when built, then on each click hands both, with the
 * clicked view, to the send-info fragment's onEditDialogDiscard; the flag keeps its
 * construction-time value.
 */
package me.ele.star.order.fragment;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class ConfirmSendInfoClickListener implements View.OnClickListener {
    public ConfirmSendInfoClickListener(ConfirmSendInfoFragment fragment, CommonDialog anchorView, boolean checked) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.checked = checked;
    }

    @Override
    public void onClick(View view) {
        fragment.onEditDialogDiscard(anchorView, checked, view);
    }

    public final CommonDialog anchorView;
    public final boolean checked;
    public final ConfirmSendInfoFragment fragment;
}
