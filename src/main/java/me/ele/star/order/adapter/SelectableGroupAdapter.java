/*
 * Exposes a list of child list adapters as the groups of an ExpandableListView. Counting groups
 * rebuilds mInnerList, the working list that every position-based lookup indexes, so getGroupCount
 * or getAllGroupCountContainEmpty must run before children or views are requested. Group and child
 * views come from the inner adapters, and each child's view type is its group adapter's
 * getPosition value.
 */
package me.ele.star.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.base.BaseListAdapter;

public class SelectableGroupAdapter extends BaseExpandableListAdapter {

    /**
     * 通过setGroup传入
     */
    public List<BaseListAdapter> mGroupList;
    /**
     * 计数时重新建立的分组列表
     */
    public List<BaseListAdapter> mInnerList = new ArrayList<>();

    public void setGroup(List<BaseListAdapter> group) {
        mGroupList = group;
    }

    @Override
    public int getGroupCount() {
        // Cleared and refilled on each call so positions skip adapters with no items; e.g. counts
        // 3, 0, 2 give two groups mapping to the first and third adapters.
        mInnerList.clear();
        int groupCount = 0;
        if (null != mGroupList) {
            for (BaseListAdapter adapter : mGroupList) {
                if (adapter.getCount() > 0) {
                    mInnerList.add(adapter);
                    ++groupCount;
                }
            }
        }
        return groupCount;
    }


    public int getAllGroupCountContainEmpty() {
        // Keeps empty adapters too and replaces mInnerList, so group positions match mGroupList
        // one to one until getGroupCount runs again.
        mInnerList.clear();
        int groupCount = 0;
        if (null != mGroupList) {
            for (BaseListAdapter adapter : mGroupList) {
                mInnerList.add(adapter);
                ++groupCount;
            }
        }
        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mInnerList.get(groupPosition).getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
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
        return mInnerList.get(groupPosition).createItemView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mInnerList.get(groupPosition).getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 子项类型由所在分组决定
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return mInnerList.get(groupPosition).getPosition();
    }

    @Override
    public int getChildTypeCount() {
        // Also rebuilds mInnerList as a side effect, and the number of types equals the number of
        // non-empty groups.
        return getGroupCount();
    }
}
