/*
 * Finishes the activity hosting the given CommentListFragment when the view is clicked.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CommentCloseListener implements View.OnClickListener {
	private CommentListFragment fragment;

	CommentCloseListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
