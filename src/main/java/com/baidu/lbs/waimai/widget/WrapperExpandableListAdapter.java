/*
 * Forwards every adapter query and view request unchanged to the wrapped
 * BaseExpandableListAdapter, and adds only a record of each group position's expand/collapse
 * state. The constructor subscribes to the wrapped adapter so that its onChanged and onInvalidated
 * are announced again to this adapter's own observers, which are the list that holds the wrapper.
 * The list calls onGroupExpanded and onGroupCollapsed, and these are the only writers of the
 * state. isGroupExpanded reads it back. Each write is then passed on, so the wrapped adapter still
 * receives both callbacks.
 */
package com.baidu.lbs.waimai.widget;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Wraps the adapter of a FloatingGroupExpandableListView: hands every call to the wrapped adapter,
 * passes its data changes on, and remembers which groups are expanded so the list can tell which
 * group header floats.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

    private final BaseExpandableListAdapter wrappedAdapter;
    /**
     * Keyed by group position, not group id. Only the expand and collapse callbacks change it, so
     * it is kept as it is across notifyDataSetChanged.
     */
    private final SparseBooleanArray expandedGroups = new SparseBooleanArray();

    public WrapperExpandableListAdapter(BaseExpandableListAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // The list observes only the wrapper, so without this relay it would not refresh when the
        // wrapped adapter's data changes.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public BaseExpandableListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public boolean isGroupExpanded(int groupPosition) {
        // SparseBooleanArray.get returns false for a position with no entry, so a group that was
        // never expanded reads as collapsed.
        return expandedGroups.get(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The flag is stored here first, and the wrapped adapter's own onGroupExpanded still runs
        // afterward.
        expandedGroups.put(groupPosition, true);
        wrappedAdapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Stored as false rather than removed; either way a later lookup reads false.
        expandedGroups.put(groupPosition, false);
        wrappedAdapter.onGroupCollapsed(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return wrappedAdapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrappedAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrappedAdapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrappedAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrappedAdapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrappedAdapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // isExpanded is passed through as the list supplies it; the wrapper does not replace it
        // with its own record.
        return wrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return wrappedAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrappedAdapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public int getGroupTypeCount() {
        // The type counts and types are forwarded so that view recycling by type matches the views
        // the wrapped adapter builds.
        return wrappedAdapter.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return wrappedAdapter.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return wrappedAdapter.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return wrappedAdapter.getChildType(groupPosition, childPosition);
    }
}
