/*
 * Click handler that finishes the activity hosting UnCommentOrderListFragment, which closes the
 * screen.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class UnCommentBackClickListener implements View.OnClickListener {
	private UnCommentOrderListFragment fragment;

	UnCommentBackClickListener(UnCommentOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
