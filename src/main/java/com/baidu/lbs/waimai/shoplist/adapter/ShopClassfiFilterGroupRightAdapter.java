/*
 * Shows a list of Classify entries in the right column of a classify filter group. The group is
 * backed by a selectable list adapter whose rows are drawn by the right item view.
 */
package com.baidu.lbs.waimai.shoplist.adapter;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.shoplist.widget.ShopClassfiFilterGrpRightItemView;
import com.baidu.lbs.waimai.widget.filter.FilterGroup;

import app.network.SelectableListAdapter;

import java.util.List;

public class ShopClassfiFilterGroupRightAdapter extends FilterGroup<ShopClassfiFilterGrpRightItemView, ShopFilterModel.Classify> {

    public class ClassfiRightAdapter extends SelectableListAdapter<ShopClassfiFilterGrpRightItemView, ShopFilterModel.Classify> {
        public ClassfiRightAdapter(Context context) {
            super(context);
        }
    }

    public ShopClassfiFilterGroupRightAdapter(Context context) {
        super(context);
        mAdapter = new ClassfiRightAdapter(context);
    }

    @Override
    public void setData(List<ShopFilterModel.Classify> classfiNewList) {
        super.setData(classfiNewList);
        // The selection is set back to position 0 before the new list arrives, so an index chosen
        // in the old list is not kept for the new one.
        mAdapter.setSelectPos(0);
        mAdapter.setData(classfiNewList);
    }
}
