/*
 * Feeds an ExpandableListView from a list of GroupItem objects and hides groups that have no
 * children. getGroupCount rebuilds mInnerList with the non-empty groups, and every index-based
 * method reads mInnerList. Positions therefore refer to visible groups and are only current after
 * a count call. Each GroupItem renders its own group and child views, and expand and collapse
 * events are forwarded to it.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseExpandableListAdapter {

    private List<GroupItem> mGroupList;
    /**
     * Rebuilt by getGroupCount, by getAllGroupCountContainEmpty and, through getGroupCount, by
     * getChildTypeCount.
     */
    private List<GroupItem> mInnerList = new ArrayList<GroupItem>();

    public void setGroup(final List<GroupItem> items) {
        // Stores the reference only; the caller must trigger a redraw.
        mGroupList = items;
    }

    @Override
    public int getGroupCount() {
        int groupCount = 0;
        mInnerList.clear();
        if (mGroupList != null) {
            for (final GroupItem groupItem : mGroupList) {
                if (groupItem.getSize() > 0) {
                    mInnerList.add(groupItem);
                    ++groupCount;
                }
            }
        }
        return groupCount;
    }


    /**
     * Also rebuilds mInnerList, this time including empty groups, so index lookups include them
     * until getGroupCount runs again.
     */
    public int getAllGroupCountContainEmpty() {
        int groupCount = 0;
        mInnerList.clear();
        if (mGroupList != null) {
            for (final GroupItem groupItem : mGroupList) {
                mInnerList.add(groupItem);
                ++groupCount;
            }
        }
        return groupCount;
    }

    @Override
    public int getChildrenCount(final int i) {
        return mInnerList.get(i).getSize();
    }

    @Override
    public Object getGroup(final int i) {
        return mInnerList.get(i);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // No child objects are exposed; children exist only as views from their GroupItem.
        return null;
    }

    @Override
    public long getGroupId(final int i) {
        return i;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Example: group 2, child 5 gives 2000005. Ids stay distinct while a group has fewer than
        // 1,000,000 children.
        return groupPosition * 1000000L + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, final boolean b, final View view, final ViewGroup viewGroup) {
        return mInnerList.get(i).getGroupView();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View view, final ViewGroup viewGroup) {
        return mInnerList.get(groupPosition).getChildView(childPosition, view, viewGroup);
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // One child type per visible group. Android requires getChildType to return 0 up to this
        // count minus one, so each GroupItem's view type must fall in that range.
        return getGroupCount();
    }

    @Override
    public int getChildType(final int groupPosition, final int childPosition) {
        return mInnerList.get(groupPosition).getViewType();
    }

    @Override
    public void onGroupExpanded(final int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Expand and collapse are passed to the visible group at that position.
        mInnerList.get(groupPosition).onGroupExpand();
    }

    @Override
    public void onGroupCollapsed(final int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        mInnerList.get(groupPosition).onGroupCollapsed();
    }




}
