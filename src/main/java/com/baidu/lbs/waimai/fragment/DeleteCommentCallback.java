/*
 * Handles the result of a comment-delete request. A failure shows the exception's message in a
 * toast. A success shows the success string and refreshes the comment list.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class DeleteCommentCallback implements HttpCallBack {
	private CommentListFragment commentFragment;
	/**
	 * Toasts are created on this activity, not on the fragment.
	 */
	private Activity activity;

	DeleteCommentCallback(CommentListFragment fragment, Activity activity) {
		this.commentFragment = fragment;
		this.activity = activity;
	}

	@Override
    public final void onException(HttpTask task, com.baidu.lbs.waimai.waimaihostutils.HttpCallBack.EXCEPTION_TYPE type, Exception e) {
        MessageToast messageToast = new MessageToast(activity, e.getMessage());
        messageToast.show(0);
    }

	@Override
    public final void onStart(HttpTask task) {
    }

	@Override
    public final void onSuccess(HttpTask task) {
        MessageToast messageToast = new MessageToast(activity, commentFragment.getString(R.string.waimai_comment_delet_real_success));
        messageToast.show(0);
        // Refreshing after the toast makes the deleted comment drop out of the list.
        commentFragment.refreshList(true);
    }
}
