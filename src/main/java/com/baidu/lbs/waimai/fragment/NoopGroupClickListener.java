package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Holds no state, so one instance can serve any number of lists.
 */
final class NoopGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {

    // consumes the click so that groups do not collapse
    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        return true;
    }
}
