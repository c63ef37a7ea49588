/*
 * An expandable-list adapter that, without a loaded hot-fix patch, reports zero groups and zero
 * children, null items and views, id 0 everywhere, unstable ids and no selectable children. Each
 * method forwards its arguments, boxed as Integer or Boolean, to the patch when present and
 * converts the patch's result back to the declared return type.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SearchResultAdapter extends BaseExpandableListAdapter {
    public SearchResultAdapter() {
        super();
        InstantFixClassMap.get(4762, 31371);
    }

    // Each method defers to a loaded hot-fix patch, if any
    @Override
    public int getGroupCount() {
        IncrementalChange change = InstantFixClassMap.get(4762, 31372);
        // With a count of 0 the list has nothing to show, so the null views below are only
        // requested once a patch supplies nonzero counts.
        return change != null ? ((Number) change._access$dispatch(31372, this)).intValue() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31373);
        // The result is read through Number rather than Integer, so any numeric box works; a Long
        // beyond int range would be truncated by intValue.
        return change != null ? ((Number) change._access$dispatch(31373, this, new Integer(groupPosition))).intValue() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31374);
        return change != null ? change._access$dispatch(31374, this, new Integer(groupPosition)) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31375);
        return change != null ? change._access$dispatch(31375, this, new Integer(groupPosition), new Integer(childPosition)) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31376);
        // Ids likewise pass through Number and longValue, so a patch may return an Integer here as
        // well.
        return change != null ? ((Number) change._access$dispatch(31376, this, new Integer(groupPosition))).longValue() : 0L;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31377);
        return change != null ? ((Number) change._access$dispatch(31377, this, new Integer(groupPosition), new Integer(childPosition))).longValue() : 0L;
    }

    @Override
    public boolean hasStableIds() {
        IncrementalChange change = InstantFixClassMap.get(4762, 31378);
        // Reporting unstable ids fits every id being 0, because the list then cannot use ids to
        // track items across data changes.
        return change != null ? ((Boolean) change._access$dispatch(31378, this)).booleanValue() : false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31379);
        // convertView and parent go to the patch unchanged, so any view recycling is entirely up
        // to the patch.
        return change != null ? (View) change._access$dispatch(31379, this, new Integer(groupPosition), new Boolean(isExpanded), convertView, parent) : null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31380);
        return change != null ? (View) change._access$dispatch(31380, this, new Integer(groupPosition), new Integer(childPosition), new Boolean(isLastChild), convertView, parent) : null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        IncrementalChange change = InstantFixClassMap.get(4762, 31381);
        // Returning false marks every child row as not selectable.
        return change != null ? ((Boolean) change._access$dispatch(31381, this, new Integer(groupPosition), new Integer(childPosition))).booleanValue() : false;
    }
}
