/*
 * Resets the floating-group list each time its adapter reports that its data changed or became
 * invalid.
 */
package com.baidu.lbs.waimai.widget;

import android.database.DataSetObserver;

final class GroupDataObserver extends DataSetObserver {

	private FloatingGroupExpandableListView listView;

	GroupDataObserver(FloatingGroupExpandableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		// Both callbacks call reset, so changed and invalidated data are handled the same way.
		listView.reset();
	}

	@Override
	public final void onInvalidated() {
		listView.reset();
	}
}
