/*
 * Confirm action of the delete dialog: it closes the dialog, then deletes the comment whose id was
 * captured at construction.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class DeleteCommentClickListener implements View.OnClickListener {
	private String commentId;
    private CommentListFragment commentFragment;
	private ConfirmDialog dialog;

	DeleteCommentClickListener(CommentListFragment fragment, ConfirmDialog dialog, String commentId) {
        this.commentFragment = fragment;
		this.dialog = dialog;
		this.commentId = commentId;
	}

	@Override
    public final void onClick(View v) {
        // The dialog is dismissed before the request starts, so it is closed whether or not the
        // deletion succeeds.
        dialog.dismissDialog();
        CommentListFragment.deleteComment(commentFragment, commentId);
    }
}
