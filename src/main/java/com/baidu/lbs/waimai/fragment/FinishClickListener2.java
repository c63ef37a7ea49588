/*
 * Click handler that finishes the activity hosting the given SearchFragment, with no other work
 * before it.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class FinishClickListener2 implements android.view.View.OnClickListener {

	private SearchFragment fragment;

	FinishClickListener2(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().finish();
	}
}
