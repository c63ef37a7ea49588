/*
 * Adapts a list of ExpandableGroupItem objects to an expandable list, where each item supplies its
 * own group view, child views, child view type and expand or collapse reactions. setGroup stores
 * the source list, and each count method rebuilds mInnerList from it. getGroupCount keeps only
 * groups whose size is above zero, while getAllGroupCountContainEmpty keeps every group. All
 * position-based methods index into mInnerList, so a position refers to whichever rebuild ran last
 * and is only valid after a count has run.
 */
package me.ele.star.waimaihostutils.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class GroupAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, so changes to the caller's list appear only after the next count rebuilds
     * mInnerList.
     */
    public List<ExpandableGroupItem> mGroupList;

    /**
     * Final reference whose contents are cleared and refilled by each count call.
     */
    public final List<ExpandableGroupItem> mInnerList = new ArrayList<>();

    public void setGroup(List<ExpandableGroupItem> list) {
        mGroupList = list;
    }

    @Override
    public int getGroupCount() {
        mInnerList.clear();
        int count = 0;
        if (mGroupList != null) {
            Iterator<ExpandableGroupItem> mIterator = mGroupList.iterator();
            while (mIterator.hasNext()) {
                ExpandableGroupItem item = mIterator.next();
                // Example: sizes 3, 0 and 2 give a count of 2, and group position 1 maps to the
                // third item.
                if (item.getSize() > 0) {
                    mInnerList.add(item);
                    count++;
                }
            }
        }
        return count;
    }

    public int getAllGroupCountContainEmpty() {
        // Includes empty groups, so until the next getGroupCount, positions match mGroupList
        // order.
        mInnerList.clear();
        int count = 0;
        if (mGroupList != null) {
            Iterator<ExpandableGroupItem> mIterator = mGroupList.iterator();
            while (mIterator.hasNext()) {
                ExpandableGroupItem item = mIterator.next();
                mInnerList.add(item);
                count++;
            }
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int groupSize = mInnerList.size();
        // An out-of-range position or a null entry reports zero children.
        if (groupPosition >= 0 && groupSize > groupPosition && mInnerList.get(groupPosition) != null) {
            return mInnerList.get(groupPosition).getSize();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        int groupSize = mInnerList.size();
        if (groupPosition >= 0 && groupSize > groupPosition) {
            return mInnerList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are not exposed as objects; their views come from the group item instead.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 5 gives 2000005; ids stay distinct while child positions are
        // below 1,000,000.
        return groupPosition * 1000000L + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int groupSize = mInnerList.size();
        if (groupPosition >= 0 && groupSize > groupPosition && mInnerList.get(groupPosition) != null) {
            return mInnerList.get(groupPosition).getGroupView();
        }
        return null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int groupSize = mInnerList.size();
        if (groupPosition >= 0 && groupSize > groupPosition && mInnerList.get(groupPosition) != null) {
            return mInnerList.get(groupPosition).getChildView(childPosition, convertView, parent);
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // groupPosition must be a valid index into mInnerList; an out-of-range value throws
        // IndexOutOfBoundsException.
        return mInnerList.get(groupPosition).getViewType();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // The same range rule applies here, because the item is fetched without a check.
        mInnerList.get(groupPosition).onGroupExpand();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        int groupSize = mInnerList.size();
        if (groupPosition >= 0 && groupSize > groupPosition && mInnerList.get(groupPosition) != null) {
            mInnerList.get(groupPosition).onGroupCollapsed();
        }
    }

    @Override
    public int getChildTypeCount() {
        // The type count equals the number of non-empty groups, and the call also rebuilds
        // mInnerList with that filter, replacing a list built by getAllGroupCountContainEmpty.
        return getGroupCount();
    }
}
