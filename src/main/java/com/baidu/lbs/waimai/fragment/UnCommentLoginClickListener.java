/*
 * Click handler that opens LoginActivity from the activity of UnCommentOrderListFragment through
 * Utils.startActivityWithAnim.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class UnCommentLoginClickListener implements View.OnClickListener {
	private UnCommentOrderListFragment fragment;

	UnCommentLoginClickListener(UnCommentOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Utils.startActivityWithAnim(fragment.getActivity(), LoginActivity.class);
	}
}
