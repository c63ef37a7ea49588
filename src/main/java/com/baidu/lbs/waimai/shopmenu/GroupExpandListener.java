/*
 * Collapses every other group index whenever one group expands, so only the newly expanded group
 * stays open in the list.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private GroupMenuActivity activity;

	GroupExpandListener(GroupMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				activity.groupListView.collapseGroup(i);
			}
		}
	}

}
