/*
 * Claims every group click, so tapping a group header never expands or collapses that group.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;
import android.widget.ExpandableListView;

final class DisableGroupClickListener implements ExpandableListView.OnGroupClickListener {

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }

}
