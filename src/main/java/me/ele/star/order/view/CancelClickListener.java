/*
 * Forwards each click to the wrapped CommentSecurityDialog's onCancelClick, passing the clicked
 * view through unchanged.
 */
package me.ele.star.order.view;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final CommentSecurityDialog dialog;

    public CancelClickListener(CommentSecurityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelClick(v);
    }
}
