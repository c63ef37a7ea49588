/*
 * Handles pull-to-refresh on the expandable list. It clears the fragment's cache before calling
 * loadMainPage with both flags false, so the request is issued only after the clear.
 */
package com.baidu.lbs.waimai.rank;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView>
{
	private EatWhatFragment fragment;

	FragmentRefreshListener(EatWhatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ExpandableListView> refreshView)
	{
		this.fragment.clearCache();
		EatWhatFragment.loadMainPage(this.fragment, false, false);
	}
}
