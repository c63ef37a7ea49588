/*
 * Click handler that hides the search fragment's result list whenever its view is tapped; the
 * fragment is fixed at construction.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class HideSugClickListener implements android.view.View.OnClickListener {

	private SearchFragment fragment;

	HideSugClickListener(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.resultListView.setVisibility(View.GONE);
	}
}
