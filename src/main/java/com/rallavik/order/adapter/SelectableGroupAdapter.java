/*
 * Adapts a list of SelectableGroup objects to an expandable list, where each group supplies its
 * own header view, child views and a single child type. getGroupCount rebuilds mInnerList with
 * only the groups that have children. Every position-based method indexes mInnerList, so positions
 * refer to that filtered list.
 */
package com.rallavik.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.rallavik.order.base.SelectableGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectableGroupAdapter extends BaseExpandableListAdapter {
    private List<SelectableGroup> mGroupList;
    /**
     * Filled only by getGroupCount or getAllGroupCountContainEmpty, and whichever ran last decides
     * what positions mean. Example: groups with 2, 0 and 3 children give a count of 2, and
     * position 1 is the third group.
     */
    private List<SelectableGroup> mInnerList = new ArrayList<SelectableGroup>();

    public void setGroup(List<SelectableGroup> groupList) {
        mGroupList = groupList;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        mInnerList.clear();

        if (mGroupList != null) {
            for (SelectableGroup g : mGroupList) {
                if (g.getChildCount() > 0) {
                    mInnerList.add(g);
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Does the same rebuild but keeps empty groups, so after this call positions match mGroupList
     * directly.
     */
    public int getAllGroupCountContainEmpty(){
        int count = 0;
        mInnerList.clear();

        if (mGroupList != null) {
            for (SelectableGroup g : mGroupList) {
                    mInnerList.add(g);
                    count++;
            }
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mInnerList.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children are not exposed as objects, all ids are 0 and hasStableIds is false.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mInnerList.get(groupPosition).getChildView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return mInnerList.get(groupPosition).getType();
    }

    @Override
    public int getChildTypeCount() {
        // The number of child types equals the number of non-empty groups, and this call also
        // rebuilds mInnerList.
        return getGroupCount();
    }
}
