/*
 * Moves the header's tag bar between its slot in the list header and a pinned anchor under the
 * title as the list scrolls. It then reports the visible range to the fragment.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ScrollSyncListener
	implements AbsListView.OnScrollListener
{
	private EatWhatFragment fragment;

	ScrollSyncListener(EatWhatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		int[] location = new int[2];
		this.fragment.mHeaderView.getTagsContainer().getLocationOnScreen(location);
		// Both values are screen Y coordinates read into one reused array. With the tags container
		// at y=300, the anchor at y=200, and 55 dp equal to 165 px, 300-165=135<200, so the bar is
		// pinned.
		int i = location[1];
		this.fragment.mTitleAnchor.getLocationOnScreen(location);
		int j = location[1];
		// Move the tags bar into the pinned anchor once it scrolls under the title, and back again
		if (i - Utils.dip2px(this.fragment.mContext, 55.0F) < j)
		{
			if (this.fragment.mHeaderView.getTagsContainer().getChildCount() > 0)
			{
				View child = this.fragment.mHeaderView.getTagsContainer().getChildAt(0);
				this.fragment.mHeaderView.getTagsContainer().removeView(child);
				// This listener adds to the anchor only while it is empty.
				if (this.fragment.mTagsAnchor.getChildCount() <= 0)
					this.fragment.mTagsAnchor.addView(child);
			}
		}
		else if (this.fragment.mTagsAnchor.getChildCount() > 0)
		{
			View child = this.fragment.mTagsAnchor.getChildAt(0);
			this.fragment.mTagsAnchor.removeView(child);
			if (this.fragment.mHeaderView.getTagsContainer().getChildCount() <= 0)
				this.fragment.mHeaderView.getTagsContainer().addView(child);
		}
		EatWhatFragment.updateScrollState(this.fragment, firstVisibleItem, visibleItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
