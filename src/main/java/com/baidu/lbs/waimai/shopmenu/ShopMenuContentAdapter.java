/*
 * Adapts a list of menu categories to an expandable list: each category is a group, drawn as a
 * title row with an optional subtitle and dot, and its items are the children, drawn by
 * ShopMenuContentItemView. Before a child row is drawn, its item model receives its own group and
 * child positions, the default selection held in two static fields, and whether it is last in its
 * group or in the whole list. setData swaps the backing list and refreshes. getGroupViewResId,
 * setItemPadding and the no-argument getChildView are protected hooks that subclasses can override
 * to change the group layout, child indent and child view type.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 菜单页面-商品展示区：适配器
 */
public class ShopMenuContentAdapter extends BaseExpandableListAdapter {

    /**
     * 默认选中的位置
     */
    public static int selectedDefaultGroupPosition = -1;
    /**
     * Both positions are static, so every adapter instance reads and writes the same pair; they
     * start at -1 and are copied into each child model when its row is bound.
     */
    public static int selectedDefaultChildPosition = -1;

    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mRes;
    private int mScreenWidth = 0;
    /**
     * Title text colours: the first for a category whose GrpSelected flag is set, the second
     * otherwise.
     */
    private int selectedGrpColor = Color.parseColor("#ff2d4b");
    private int unselectedGrpColor = Color.parseColor("#808080");
    /**
     * 第一级商品分类实体数据
     */
    protected List<ShopMenuModel.TakeoutMenu> shopMenuDataList = new ArrayList<ShopMenuModel.TakeoutMenu>();

    public int getSelectedDefaultGroupPosition() {
        return selectedDefaultGroupPosition;
    }

    /**
     * Writes the static field, so the value is seen by every adapter instance and by child rows
     * bound afterwards.
     */
    public void setSelectedDefaultGroupPosition(int selectedDefaultGroupPosition) {
        ShopMenuContentAdapter.selectedDefaultGroupPosition = selectedDefaultGroupPosition;
    }

    public int getSelectedDefaultChildPosition() {
        return selectedDefaultChildPosition;
    }

    public void setSelectedDefaultChildPosition(int selectedDefaultChildPosition) {
        ShopMenuContentAdapter.selectedDefaultChildPosition = selectedDefaultChildPosition;
    }


    /**
     * ------------------------------------
     * 配置操作
     */

    public ShopMenuContentAdapter(Context context, int screenWidth) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRes = mContext.getResources();
        // Used only to fix the title width on devices below Jelly Bean.
        mScreenWidth = screenWidth;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<ShopMenuModel.TakeoutMenu> data) {

        // Keeps the caller's list itself, not a copy, so later changes to it appear after the next
        // refresh; null is accepted and shows no groups.
        shopMenuDataList = data;
        notifyDataSetChanged();
    }

    public List<ShopMenuModel.TakeoutMenu> getShopMenuDataList() {
        return shopMenuDataList;
    }

    /**
     * ------------------------------------
     * Override操作
     */

    @Override
    public int getGroupCount() {
        return (shopMenuDataList == null) ? 0 : shopMenuDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when the list is null or empty or the category has no item list; groupPosition is
        // not range-checked.
        return (shopMenuDataList != null && shopMenuDataList.size() > 0) ? (shopMenuDataList.get(groupPosition).getData() == null) ? 0 : shopMenuDataList.get(groupPosition).getData().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (shopMenuDataList == null) ? null : shopMenuDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing for a null list, an out-of-range group, a null item
        // list or an out-of-range child; for example, with 3 items in a group, childPosition 3
        // fails 3 > 2 and gives null.
        return (shopMenuDataList == null)
                ? null
                : (groupPosition < 0 || groupPosition > shopMenuDataList.size() - 1)
                ? null
                : shopMenuDataList.get(groupPosition).getData() == null
                ? null
                : (childPosition < 0 || childPosition > shopMenuDataList.get(groupPosition).getData().size() - 1)
                ? null
                : shopMenuDataList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only childPosition is used; hasStableIds returns
        // false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the row's three text views so findViewById runs only when a row is inflated; it is
     * stored as the row's tag.
     */
    private class ViewHolder {
        private TextView titleView;
        private TextView detailView;
        private TextView ovalView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row without a holder tag is treated like a missing one and replaced by a
        // fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(getGroupViewResId(), null);

            holder.titleView = (TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_title);
            holder.detailView = (TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_detail);
            holder.ovalView = (TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_oval);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.titleView.setWidth(mScreenWidth);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (shopMenuDataList != null && shopMenuDataList.size() > 0) {

            if (groupPosition < shopMenuDataList.size()) {
                holder.titleView.setText(shopMenuDataList.get(groupPosition).getCatalog());
                holder.detailView.setText(shopMenuDataList.get(groupPosition).getmCategoryMktSubtitle());

                // The dot shows only next to a non-empty subtitle.
                if (!Utils.isEmptyText(shopMenuDataList.get(groupPosition).getmCategoryMktSubtitle())) {
                    holder.ovalView.setVisibility(View.VISIBLE);
                } else {
                    holder.ovalView.setVisibility(View.GONE);
                }

            }
            // Both branches set a colour because rows are recycled; setting only one would leave
            // the colour of whatever category the row showed before.
            if (shopMenuDataList.get(groupPosition).GrpSelected) {
                holder.titleView.setTextColor(selectedGrpColor);
            } else {
                holder.titleView.setTextColor(unselectedGrpColor);
            }
        }
        return convertView;
    }

    /**
     * A subclass may return another layout, but it must still contain the three text view ids
     * looked up in getGroupView.
     */
    protected int getGroupViewResId() {
        return R.layout.listitem_waimai_shopmenu_categroy_sectiontitle;
    }

    /**
     * 设置每个item距离左边距离
     */
    protected void setItemPadding(ShopMenuContentItemView itemView) {
        // Left indent from a dimension resource; it is applied only when a new item view is
        // created, and recycled views keep the padding they already have.
        itemView.setPadding((int) mContext.getResources().getDimension(R.dimen.ecological_chain_cagegory_list_width), 0, 0, 0);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ShopMenuContentItemModel itemModel = shopMenuDataList.get(groupPosition).getData().get(childPosition);
        // The model is changed on every bind: the shared default selection and its own positions
        // are written into it before the view reads it.
        itemModel.setSelectedDefaultGroupPosition(selectedDefaultGroupPosition);
        itemModel.setSelectedDefaultChildPosition(selectedDefaultChildPosition);

        itemModel.setGroupPosition(groupPosition);
        itemModel.setChildPosition(childPosition);

        ShopMenuContentItemView itemView;

        // Only a ShopMenuContentItemView is reused; anything else is replaced by a new view from
        // the getChildView hook and padded once here.
        if (convertView == null || !(convertView instanceof ShopMenuContentItemView)) {
            itemView = getChildView();
            setItemPadding(itemView);
        } else {
            itemView = (ShopMenuContentItemView) convertView;
        }
        // Both flags are cleared first because the model keeps them between binds, and at most one
        // ends up true. Example: with two groups of 4 items, child 3 of group 1 is last in the
        // list, while child 3 of group 0 is last only in its group.
        itemModel.isListLastItemInGrp = false;
        itemModel.isGroupLastItemInGrp = false;
        if ((groupPosition + 1) == shopMenuDataList.size() && (childPosition + 1) == shopMenuDataList.get(groupPosition).getData().size()) {
            itemModel.isListLastItemInGrp = true;
        } else if ((childPosition + 1) == shopMenuDataList.get(groupPosition).getData().size()) {
            itemModel.isGroupLastItemInGrp = true;
        }
        // A failure while filling the view is logged, and the row is still returned.
        try {
            itemView.setItemModel(itemModel);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return itemView;
    }

    /**
     * Factory hook for child rows; a subclass can return its own ShopMenuContentItemView subclass.
     */
    protected ShopMenuContentItemView getChildView() {
        return new ShopMenuContentItemView(mContext);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list does not treat child rows as clickable
        // items.
        return false;
    }
}
