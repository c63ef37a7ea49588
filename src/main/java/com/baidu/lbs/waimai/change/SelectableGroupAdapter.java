/*
 * Adapts a list of SelectableGroupItem objects to an expandable list, passing group views, child
 * views, child counts and view types on to each item. A second list, mInnerList, holds the groups
 * that positions refer to, and each count method rebuilds it. Position-based calls therefore read
 * whichever list the most recent count call built.
 */
package com.baidu.lbs.waimai.change;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectableGroupAdapter extends BaseExpandableListAdapter {
    private List<SelectableGroupItem> mGroupList;

    /**
     * Positions given to getChildType, getChildView, getChildrenCount and getGroupView index into
     * this list, not mGroupList.
     */
    private List<SelectableGroupItem> mInnerList = new ArrayList<SelectableGroupItem>();

    /**
     * Keeps every item, empty ones included; for example, item sizes 2, 0 and 3 return 3 and leave
     * the empty item at position 1.
     */
    public int getAllGroupCountContainEmpty() {
        int count = 0;
        mInnerList.clear();
        if (mGroupList != null) {
            for (SelectableGroupItem item : mGroupList) {
                mInnerList.add(item);
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return mInnerList.get(groupPosition).getViewType();
    }

    @Override
    public int getChildTypeCount() {
        // Also rebuilds mInnerList, as a side effect of calling getGroupCount.
        return getGroupCount();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return mInnerList.get(groupPosition).getChildView(childPosition, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mInnerList.get(groupPosition).getSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        // Skips items whose size is zero; for example, sizes 2, 0 and 3 return 2 and move the
        // third item to position 1.
        mInnerList.clear();
        if (mGroupList != null) {
            for (SelectableGroupItem item : mGroupList) {
                if (item.getSize() > 0) {
                    mInnerList.add(item);
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mInnerList.get(groupPosition).getGroupView();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroup(List<SelectableGroupItem> groupList) {
        // mInnerList keeps its old contents until a count method runs.
        mGroupList = groupList;
    }
}
