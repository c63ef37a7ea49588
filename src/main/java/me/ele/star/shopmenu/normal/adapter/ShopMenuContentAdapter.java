/*
 * Turns a list of takeout menu categories into rows for an expandable list. Each category becomes
 * a group row showing its catalog name and a marketing subtitle. Each entry in its data list
 * becomes a child row drawn by a ShopMenuContentItemView. setData replaces the list and asks the
 * list to redraw, and getGroupView and getChildView then read it by position. The default selected
 * group and child positions are static, so every adapter instance shares them, and getChildView
 * copies them onto each item model before binding.
 */
package me.ele.star.shopmenu.normal.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuContentAdapter extends BaseExpandableListAdapter {

    public Context mContext;

    public Resources mRes;

    public LayoutInflater mInflater;

    public int mScreenWidth = 0;

    /**
     * Both start at -1. The setters below write these statics, so a value set through one adapter
     * is what every other adapter copies into its item models.
     */
    public static int selectedDefaultGroupPosition = -1;
    public static int selectedDefaultChildPosition = -1;

    /**
     * The title colour of a group row is picked from these two values according to that category's
     * GrpSelected flag.
     */
    public int selectedGrpColor = Color.parseColor("#ff2d4b");
    public int unselectedGrpColor = Color.parseColor("#333333");

    public List<ShopMenuModel.TakeoutMenu> shopMenuDataList = new ArrayList<>();

    public ShopMenuContentAdapter(Context context, int screenWidth) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRes = mContext.getResources();
        mScreenWidth = screenWidth;
    }

    public int getSelectedDefaultGroupPosition() {
        return selectedDefaultGroupPosition;
    }

    public void setSelectedDefaultGroupPosition(int selectedDefaultGroupPosition) {
        ShopMenuContentAdapter.selectedDefaultGroupPosition = selectedDefaultGroupPosition;
    }

    public int getSelectedDefaultChildPosition() {
        return selectedDefaultChildPosition;
    }

    public void setSelectedDefaultChildPosition(int selectedChildPosition) {
        ShopMenuContentAdapter.selectedDefaultChildPosition = selectedChildPosition;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * The list is kept as passed, not copied. A null list is accepted: the group count is then 0
     * and the children count is 0.
     */
    public void setData(List<ShopMenuModel.TakeoutMenu> list) {
        shopMenuDataList = list;
        notifyDataSetChanged();
    }

    public List<ShopMenuModel.TakeoutMenu> getShopMenuDataList() {
        return shopMenuDataList;
    }

    @Override
    public int getGroupCount() {
        if (shopMenuDataList != null)
            return shopMenuDataList.size();
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category whose data list is null counts as having zero children.
        if (shopMenuDataList != null && shopMenuDataList.size() > 0)
            return shopMenuDataList.get(groupPosition).getData() == null ? 0 : shopMenuDataList.get(groupPosition).getData().size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shopMenuDataList == null ? null : shopMenuDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int grpPosition, int childPosition) {
        if (shopMenuDataList == null)
            return null;
        // Any index out of range returns null instead of throwing. For example, grpPosition 3 in a
        // list of 3 categories returns null.
        if (grpPosition < 0 || grpPosition > shopMenuDataList.size() - 1)
            return null;
        if (shopMenuDataList.get(grpPosition).getData() == null)
            return null;
        if (childPosition < 0 || childPosition > shopMenuDataList.get(grpPosition).getData().size() - 1)
            return null;
        return shopMenuDataList.get(grpPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Child ids repeat across groups (child 0 of group 0 and child 0
        // of group 1 are both 0), which fits hasStableIds returning false.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A recycled view without a tag is treated as unusable, so a new row is inflated and its
        // holder is stored as the tag for later reuse.
        if (null == convertView || null == convertView.getTag()) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(getGroupViewResId(), null);
            holder.setTitleView((TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_title));
            holder.setDetailView((TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_detail));
            holder.setOvalView((TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_oval));
            // Below API 16 the title is given the screen width passed to the constructor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.getTitleView().setWidth(mScreenWidth);
            }
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // With no data, the row is returned without any text set.
        if (shopMenuDataList == null || shopMenuDataList.size() <= 0)
            return convertView;
        if (groupPosition < shopMenuDataList.size()) {
            holder.getTitleView().setText(shopMenuDataList.get(groupPosition).getCatalog());
            holder.getDetailView().setText(shopMenuDataList.get(groupPosition).getmCategoryMktSubtitle());
            // Visibility is set in both branches because a recycled row keeps its last state. The
            // marker is hidden whenever the subtitle is empty.
            if (Utils.isEmpty(shopMenuDataList.get(groupPosition).getmCategoryMktSubtitle())) {
                holder.getOvalView().setVisibility(View.GONE);
            } else {
                holder.getOvalView().setVisibility(View.VISIBLE);
            }

        }
        // Both colours are assigned explicitly so that a reused row never keeps another group's
        // highlight.
        if (shopMenuDataList.get(groupPosition).GrpSelected) {
            holder.getTitleView().setTextColor(selectedGrpColor);
        } else {
            holder.getTitleView().setTextColor(unselectedGrpColor);
        }
        return convertView;
    }

    /**
     * Holds the three text views found once per inflated group row, so rebinding skips
     * findViewById.
     */
    public class GroupViewHolder {
        public TextView titleView;
        public TextView detailView;
        public TextView ovalView;

        private GroupViewHolder() {
        }

        public TextView getOvalView() {
            return ovalView;
        }

        public void setOvalView(TextView ovalView) {
            this.ovalView = ovalView;
        }

        TextView getDetailView() {
            return detailView;
        }

        void setDetailView(TextView detailView) {
            this.detailView = detailView;
        }

        TextView getTitleView() {
            return titleView;
        }

        void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

    }

    public int getGroupViewResId() {
        return R.layout.listitem_waimai_shopmenu_categroy_sectiontitle;
    }

    public void setItemPadding(ShopMenuContentItemView itemView) {
        // getDimension returns pixels as a float. The cast truncates it, and the result becomes
        // the left padding only.
        int paddingH = (int) mContext.getResources().getDimension(R.dimen.ecological_chain_cagegory_list_width);
        itemView.setPadding(paddingH, 0, 0, 0);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The model is read directly, without the null and range guards that getChild applies.
        ShopMenuContentItemModel itemModel = shopMenuDataList.get(groupPosition).getData().get(childPosition);
        itemModel.setSelectedDefaultGroupPosition(selectedDefaultGroupPosition);
        itemModel.setSelectedDefaultChildPosition(selectedDefaultChildPosition);
        itemModel.setGroupPosition(groupPosition);
        itemModel.setChildPosition(childPosition);
        // A recycled view is reused only if it is a ShopMenuContentItemView. Otherwise a new one
        // is created and padded, which happens once per created view.
        ShopMenuContentItemView itemView = (null == convertView || !(convertView instanceof ShopMenuContentItemView)) ? null
            : (ShopMenuContentItemView) convertView;
        if (itemView == null) {
            itemView = getChildView();
            setItemPadding(itemView);
        }

        // Both flags are cleared before they are recomputed, because the same model object is
        // bound again on every call. With 2 categories of 3 children each, child 2 of group 1 gets
        // isListLastItemInGrp, child 2 of group 0 gets isGroupLastItemInGrp, and all other
        // children keep both flags false.
        itemModel.isListLastItemInGrp = false;
        itemModel.isGroupLastItemInGrp = false;

        if (groupPosition + 1 == shopMenuDataList.size()
            && childPosition + 1 == shopMenuDataList.get(groupPosition).getData().size()) {
            itemModel.isListLastItemInGrp = true;
        } else if (childPosition + 1 == shopMenuDataList.get(groupPosition).getData().size()) {
            itemModel.isGroupLastItemInGrp = true;
        }
        // Any exception from binding is printed and swallowed, and the view is still returned.
        try {
            itemView.setItemModel(itemModel, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemView;
    }

    /**
     * Creates each new child view. getChildView calls it only when no suitable recycled view
     * exists, and subclasses can override it to supply a different item view.
     */
    public ShopMenuContentItemView getChildView() {
        return new ShopMenuContentItemView(mContext);
    }
}
