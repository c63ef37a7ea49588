/*
 * Shows a list of Classify entries in the left column of a classify filter group. The group is
 * backed by a selectable list adapter whose rows are drawn by the left item view.
 */
package com.baidu.lbs.waimai.shoplist.adapter;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.shoplist.widget.ShopClassfiFilterGrpLeftItemView;
import com.baidu.lbs.waimai.widget.filter.FilterGroup;

import app.network.SelectableListAdapter;

import java.util.List;

public class ShopClassfiFilterGroupLeftAdapter extends FilterGroup<ShopClassfiFilterGrpLeftItemView, ShopFilterModel.Classify> {

    public class ClassfiLeftAdapter extends SelectableListAdapter<ShopClassfiFilterGrpLeftItemView, ShopFilterModel.Classify>{
        public ClassfiLeftAdapter(Context context) {
            super(context);
        }
    }

    public ShopClassfiFilterGroupLeftAdapter(Context context) {
        super(context);
        // The group's adapter field is set here, so it is ready before setData can reach it.
        mAdapter = new ClassfiLeftAdapter(context);
    }

    @Override
    public void setData(List<ShopFilterModel.Classify> classfiNewList) {
        // The same list goes to the group and to its adapter. Unlike the right column, the
        // selected position is not reset here.
        super.setData(classfiNewList);
        mAdapter.setData(classfiNewList);
    }
}
