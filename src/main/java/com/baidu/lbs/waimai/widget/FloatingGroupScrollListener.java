/*
 * Scroll listener installed on the floating-group expandable list. It forwards every scroll
 * callback to the listener set on the list, then updates the floating group header.
 */
package com.baidu.lbs.waimai.widget;

import android.widget.AbsListView;

final class FloatingGroupScrollListener implements AbsListView.OnScrollListener {

	private FloatingGroupExpandableListView listView;

	FloatingGroupScrollListener(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The outer listener hears each event first, before the floating group is updated.
		if (null != listView.onScrollListener) {
			listView.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		// The floating group is updated only when the feature is on, an adapter with at least one
		// group is set, and rows are on screen, so an empty or unlaid-out list never calls
		// handleGroupScroll.
		if (listView.floatingGroupEnabled
				&& null != listView.adapter
				&& listView.adapter.getGroupCount() > 0
				&& visibleItemCount > 0) {
			listView.handleGroupScroll(firstVisibleItem);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != listView.onScrollListener) {
			listView.onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
