/*
 * Forwards each click to the wrapped CommentSecurityDialog's onAppealClick, passing the clicked
 * view through unchanged.
 */
package me.ele.star.order.view;

import android.view.View;

public final class AppealClickListener implements View.OnClickListener {

    public final CommentSecurityDialog dialog;

    public AppealClickListener(CommentSecurityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAppealClick(v);
    }
}
