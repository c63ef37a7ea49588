/*
 * Consumes every group click; returning true marks it handled, so a tap never expands or collapses
 * a group.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlockListener implements ExpandableListView.OnGroupClickListener {

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
