/*
 * Returning true marks every group click as handled, so a tap never expands or collapses a group.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.ExpandableListView;

//just for disable group click
final class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
