/*
 * Forwards the comment security dialog's action callback to the add-comment activity, calling its
 * closeActivity when the action fires.
 */
package me.ele.star.order.activity;

import me.ele.star.order.view.CommentSecurityDialog;

public final class AddCommentCallback implements CommentSecurityDialog.ActionCallback {
    public final AddCommentActivity activity;

    public AddCommentCallback(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.closeActivity();
    }
}
