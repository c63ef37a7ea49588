/*
 * Returns true for every group click, which tells ExpandableListView the click is handled, so
 * tapping never expands or collapses a group.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class NoCollapseGroupListener implements ExpandableListView.OnGroupClickListener {
    NoCollapseGroupListener() {
    }

    @Override
    public final boolean onGroupClick(android.widget.ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
