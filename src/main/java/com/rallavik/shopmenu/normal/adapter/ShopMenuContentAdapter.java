/*
 * Turns a list of menu categories into rows for an expandable list. Each category becomes a group
 * header with its title, marketing subtitle and a selection color, and each of its items becomes a
 * child row drawn by an item view. The default group and child positions are static, so every
 * instance shares them, and they are copied into each item model before it is bound. setData
 * replaces the whole list and refreshes the list. Subclasses can change the group layout, the
 * child view and its padding through the protected hooks.
 */
package com.rallavik.shopmenu.normal.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuContentAdapter extends BaseExpandableListAdapter {

    /**
     * These are static, so a setter call on one adapter changes the value every other adapter
     * sees; -1 is the starting value.
     */
    public static int selectedDefaultGroupPosition = -1;
    public static int selectedDefaultChildPosition = -1;

    private Context mContext;

    private Resources mRes;
    private LayoutInflater mInflater;
    /**
     * Used only on API levels below Jelly Bean, to fix the group title's width.
     */
    private int mScreenWidth = 0;

    /**
     * Group titles use the first color when the category's GrpSelected flag is set and the second
     * otherwise.
     */
    private int selectedGrpColor = Color.parseColor("#ff2d4b");
    private int unselectedGrpColor = Color.parseColor("#333333");

    /**
     * setData can store null here; the count and lookup methods below then report no groups.
     */
    protected List<ShopMenuModel.TakeoutMenu> shopMenuDataList = new ArrayList<>();

    public int getSelectedDefaultGroupPosition() {
        return selectedDefaultGroupPosition;
    }

    public void setSelectedDefaultGroupPosition(int selectedDefaultGroupPosition) {
        ShopMenuContentAdapter.selectedDefaultGroupPosition = selectedDefaultGroupPosition;
    }

    public int getSelectedDefaultChildPosition() {
        return selectedDefaultChildPosition;
    }

    public void setSelectedDefaultChildPosition(int selectedDefaultChildPosition) {
        ShopMenuContentAdapter.selectedDefaultChildPosition = selectedDefaultChildPosition;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Keeps the caller's list reference itself, so later edits to that list show up on the next
     * refresh.
     */
    public void setData(List<ShopMenuModel.TakeoutMenu> dataList) {
        this.shopMenuDataList = dataList;
        notifyDataSetChanged();
    }

    public List<ShopMenuModel.TakeoutMenu> getShopMenuDataList() {
        return this.shopMenuDataList;
    }

    @Override
    public int getGroupCount() {
        if (shopMenuDataList != null) {
            return shopMenuDataList.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the list is empty or the group has no item list.
        if (shopMenuDataList != null && shopMenuDataList.size() > 0) {
            if (shopMenuDataList.get(groupPosition).getData() != null) {
                return shopMenuDataList.get(groupPosition).getData().size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (shopMenuDataList != null) {
            return shopMenuDataList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (shopMenuDataList != null) {
            // Returns null for any position outside the bounds; for example, a group with 3 items
            // and childPosition 3 fails the check size() - 1 = 2.
            if (groupPosition >= 0 && groupPosition <= shopMenuDataList.size() - 1 && shopMenuDataList.get(groupPosition).getData() != null) {
                if (childPosition >= 0 && childPosition <= shopMenuDataList.get(groupPosition).getData().size() - 1) {
                    return shopMenuDataList.get(groupPosition).getData().get(childPosition);
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so a child id is only unique within its group; hasStableIds
        // reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public ShopMenuContentAdapter(Context context, int screenWidth) {
        mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        mRes = mContext.getResources();
        mScreenWidth = screenWidth;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise the group layout is
        // inflated and its three text views are cached.
        if (null == convertView || null == convertView.getTag()) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(getGroupViewResId(), null);
            holder.groupTitleView = (TextView) convertView.findViewById(ShopMenuResources.id.waimai_shoplist_filter_item_title);
            holder.groupDetailView = (TextView) convertView.findViewById(ShopMenuResources.id.waimai_shoplist_filter_item_detail);
            holder.groupOvalView = (TextView) convertView.findViewById(ShopMenuResources.id.waimai_shoplist_filter_item_oval);
            // Below API 16 the title's width is set to the screen width passed to the constructor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.groupTitleView.setWidth(mScreenWidth);
            }
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (shopMenuDataList != null && shopMenuDataList.size() > 0) {
            if (groupPosition < shopMenuDataList.size()) {
                holder.groupTitleView.setText(shopMenuDataList.get(groupPosition).getCatalog());
                holder.groupDetailView.setText(shopMenuDataList.get(groupPosition).getmCategoryMktSubtitle());
                // The oval is hidden when Utils.isEmpty reports the subtitle as empty, and shown
                // otherwise.
                if (Utils.isEmpty(shopMenuDataList.get(groupPosition).getmCategoryMktSubtitle())) {
                    holder.groupOvalView.setVisibility(View.GONE);
                } else {
                    holder.groupOvalView.setVisibility(View.VISIBLE);
                }
            }
            if (shopMenuDataList.get(groupPosition).GrpSelected) {
                holder.groupTitleView.setTextColor(selectedGrpColor);
            } else {
                holder.groupTitleView.setTextColor(unselectedGrpColor);
            }
        }
        return convertView;
    }

    protected int getGroupViewResId() {
        return ShopMenuResources.layout.listitem_waimai_shopmenu_categroy_sectiontitle;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The model's positions and the shared default positions are stamped onto it before
        // binding, so the item view receives them along with the data.
        ShopMenuContentItemModel itemModel = shopMenuDataList
                .get(groupPosition)
                .getData()
                .get(childPosition);
        itemModel.setSelectedDefaultGroupPosition(selectedDefaultGroupPosition);
        itemModel.setSelectedDefaultChildPosition(selectedDefaultChildPosition);
        itemModel.setGroupPosition(groupPosition);
        itemModel.setChildPosition(childPosition);

        ShopMenuContentItemView itemView = null;

        // A new item view is built only when the recycled view is missing or of another type, so
        // padding is applied once, at creation.
        if (convertView == null || !(convertView instanceof ShopMenuContentItemView)) {
            itemView = getChildView();
            setItemPadding(itemView);
        } else {
            itemView = (ShopMenuContentItemView) convertView;
        }

        // Both flags are cleared on every bind so that values from an earlier bind don't remain.
        // With 2 groups where group 1 has 3 items, child (1,2) gets isListLastItemInGrp; the last
        // child of group 0 gets isGroupLastItemInGrp; no child gets both.
        itemModel.isListLastItemInGrp = false;
        itemModel.isGroupLastItemInGrp = false;
        if ((groupPosition + 1 == shopMenuDataList.size())
                && (childPosition + 1 == shopMenuDataList.get(groupPosition).getData().size())) {
            itemModel.isListLastItemInGrp = true;
        } else if (childPosition + 1 == shopMenuDataList.get(groupPosition).getData().size()) {
            itemModel.isGroupLastItemInGrp = true;
        }
        // If binding throws, the stack trace is printed and the row is still returned.
        try {
            itemView.setItemModel(itemModel, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    protected void setItemPadding(ShopMenuContentItemView itemView) {
        // Only left padding is set, taken from a dimension resource; the other sides are zero.
        itemView.setPadding((int) mContext.getResources().getDimension(ShopMenuResources.dimen.ecological_chain_cagegory_list_width), 0, 0, 0);
    }

    protected ShopMenuContentItemView getChildView() {
        return new ShopMenuContentItemView(mContext);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never report as selectable to the list.
        return false;
    }

    /**
     * Stored as the group view's tag so recycled headers skip the findViewById lookups.
     */
    private class GroupViewHolder {
        private TextView groupTitleView;
        private TextView groupDetailView;
        private TextView groupOvalView;
    }
}
