/*
 * Click handler that calls HomeFragment.startWaimai with the activity of
 * UnCommentOrderListFragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class UnCommentHomeClickListener implements View.OnClickListener {
	private UnCommentOrderListFragment fragment;

	UnCommentHomeClickListener(UnCommentOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		HomeFragment.startWaimai(fragment.getActivity());
	}
}
