package com.baidu.lbs.waimai.rank;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Set as the group click listener, this turns off the list's built-in group toggling.
 */
final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener
{
	// Consume group clicks so groups never collapse
	@Override
	public final boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id)
	{
		// Returning true marks the click as handled, so the default toggle never runs.
		return true;
	}
}
