/*
 * Shows a context menu for the list's floating group header when it is long-pressed.
 */
package com.baidu.lbs.waimai.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

final class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

	private FloatingGroupExpandableListView listView;

	LongPressGestureListener(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		// Runs only when a floating group view exists and is not itself long-clickable, so a
		// header that handles long clicks keeps them.
		if (null != listView.floatingGroupView
				&& !listView.floatingGroupView.isLongClickable()) {
			// The menu info holds the group's packed position and adapter id, so handlers can tell
			// which group was pressed.
			ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo = new ExpandableListView.ExpandableListContextMenuInfo(
					listView.floatingGroupView, ExpandableListView
							.getPackedPositionForGroup(listView.floatingGroupPosition),
					listView.adapter.getGroupId(listView.floatingGroupPosition));
			// AbsListView keeps the menu info in a private field, so it is set by reflection;
			// ReflectUtil only prints a failure, in which case showContextMenu sees whatever info
			// was there before.
			ReflectUtil.setField(AbsListView.class, "mContextMenuInfo",
					listView, contextMenuInfo);

			listView.showContextMenu();
		}
	}

}
