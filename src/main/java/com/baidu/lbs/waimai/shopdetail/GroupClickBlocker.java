package com.baidu.lbs.waimai.shopdetail;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Set on the discovery list, whose groups are all expanded after each successful load.
 */
final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    // consumes group clicks so the groups cannot be collapsed
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        return true;
    }

}
