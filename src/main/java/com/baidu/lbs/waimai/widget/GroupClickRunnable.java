/*
 * Carries out a click on the list's floating group header.
 */
package com.baidu.lbs.waimai.widget;

final class GroupClickRunnable implements Runnable {
	private FloatingGroupExpandableListView listView;

	GroupClickRunnable(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		boolean handled = false;
		if (null != listView.onGroupClickListener) {
			// The list's group click listener gets the first chance; if it returns true, the
			// default expand or collapse is skipped.
			handled = listView.onGroupClickListener.onGroupClick(listView,
					listView.floatingGroupView, listView.floatingGroupPosition, listView.adapter
							.getGroupId(listView.floatingGroupPosition));
		}

		// The default action toggles the group: an expanded group collapses and a collapsed one
		// expands.
		if (!handled) {
			if (listView.adapter.isGroupExpanded(listView.floatingGroupPosition)) {
				listView.collapseGroup(listView.floatingGroupPosition);
			} else {
				listView.expandGroup(listView.floatingGroupPosition);
			}

			// After the toggle the list selects the group, scrolling it into view.
			listView.setSelectedGroup(listView.floatingGroupPosition);
		}
	}
}
