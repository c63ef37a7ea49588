/*
 * Backs an expandable list with GroupItem objects, each supplying its own header view and child
 * views. The list given to setGroup is copied into mInnerList, and every position-based method
 * indexes mInnerList, not the full list. getGroupCount refills it with groups that have data,
 * getAllGroupCountContainEmpty refills it with all groups, so whichever ran last decides what a
 * group position means. Expand and collapse events are passed on to the matching GroupItem.
 */
package com.baidu.lbs.waimai.change;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseExpandableListAdapter {

    private List<GroupItem> mGroupList;

    /**
     * Position-indexed view of the groups, rebuilt by getGroupCount, getAllGroupCountContainEmpty
     * and getChildTypeCount.
     */
    private List<GroupItem> mInnerList = new ArrayList<GroupItem>();

    public void setGroup(List<GroupItem> list) {
        mGroupList = list;
    }

    @Override
    public int getGroupCount() {
        int ret = 0;
        // Clearing first keeps positions in step with the current contents of mGroupList on every
        // count call.
        mInnerList.clear();
        if (mGroupList != null) {
            for (GroupItem item : mGroupList) {
                if (item.getSize() > 0) {
                    ret++;
                    mInnerList.add(item);
                }
            }
        }

        return ret;
    }

    public int getAllGroupCountContainEmpty() {
        int ret = 0;
        // Empty groups are kept here, so after this call positions count every group, e.g. groups
        // of sizes 0 and 3 put the second one at position 1, not 0.
        mInnerList.clear();
        if (mGroupList != null) {
            for (GroupItem item : mGroupList) {
                ret++;
                mInnerList.add(item);
            }
        }

        return ret;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mInnerList.get(groupPosition).getSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mInnerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child models are never exposed through this adapter; GroupItem binds them itself in
        // getChildView.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 5 gives 2000005; ids stay distinct
        // while a group has under 1,000,000 children.
        return groupPosition * 1000000L + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mInnerList.get(groupPosition).getGroupView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return mInnerList.get(groupPosition).getChildView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // All children of a group share the view type set on it through setViewType.
        return mInnerList.get(groupPosition).getViewType();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        mInnerList.get(groupPosition).onGroupExpand();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        mInnerList.get(groupPosition).onGroupCollapsed();
    }

    @Override
    public int getChildTypeCount() {
        // The type count equals the number of non-empty groups and also rebuilds mInnerList; each
        // group's view type must stay below this count.
        return getGroupCount();
    }
}
