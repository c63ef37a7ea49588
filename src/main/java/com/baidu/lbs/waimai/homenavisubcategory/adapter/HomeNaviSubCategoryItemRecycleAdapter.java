/*
 * Shows each second-level classification as a title above a nested three-column grid whose cells
 * are bound by HomeNaviSubCategoryItemAdapter. Every bind builds a fresh grid layout manager and a
 * fresh inner adapter from the row's two-level entries and source type. The row index is passed on
 * as the parent position that the inner adapter uses in its "all categories" click statistics.
 * setData replaces the list without notifying the adapter.
 */
package com.baidu.lbs.waimai.homenavisubcategory.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeNaviSubCategoryModel;

import java.util.List;

public class HomeNaviSubCategoryItemRecycleAdapter extends RecyclerView.Adapter<HomeNaviSubCategoryItemRecycleAdapter.ListHolder> {
    public Context mContext;
    public List<HomeNaviSubCategoryModel.SubClassify> mData;
    public static final int DEFAULT_COLUMN_NUM = 3;

    public HomeNaviSubCategoryItemRecycleAdapter(Context mContext, List<HomeNaviSubCategoryModel.SubClassify> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setData(List<HomeNaviSubCategoryModel.SubClassify> mData) {
        this.mData = mData;
    }

    /**
     * Returns null for a null or empty list or any out-of-range position, instead of throwing.
     */
    public HomeNaviSubCategoryModel.SubClassify getItem(int position) {
        if (mData == null || mData.size() == 0 || position < 0 || position > mData.size() - 1) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.listitem_homenavi_subcategory_content_recycle, null);
        return new ListHolder(v);
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, final int i) {
        holder.shopSubCategoryTitle.setText(mData.get(i).getName());
        // Auto-measure lets the nested grid size its height to its own cells inside the outer
        // list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, DEFAULT_COLUMN_NUM);
        layoutManager.setAutoMeasureEnabled(true);
        holder.shopSubCategoryList.setLayoutManager(layoutManager);
        // The row index i becomes the inner adapter's parentsPosition, the first number in its
        // "AllCategories.classify.no%s-%s" event.
        HomeNaviSubCategoryItemAdapter adapter = new HomeNaviSubCategoryItemAdapter(mContext, mData.get(i).getTwo_level(), mData.get(i).getSource_type(), i);
        holder.shopSubCategoryList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        public TextView shopSubCategoryTitle;
        public RecyclerView shopSubCategoryList;

        public ListHolder(View itemView) {
            super(itemView);
            shopSubCategoryTitle = (TextView) itemView.findViewById(R.id.shop_subcategory_title);
            shopSubCategoryList = (RecyclerView) itemView.findViewById(R.id.waimai_shop_category_sub_list);
        }
    }
}
