/*
 * Sort-by filter group: the constructor swaps in an adapter typed for sort options. setData hands
 * the same list to both the base group and that adapter so the two stay in step.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.widget.filter.FilterGroup;
import com.baidu.lbs.waimai.widget.filter.SortbyFilterItemView;

import app.network.SelectableListAdapter;

import java.util.List;

public class ShopSortbyFilterGroup extends FilterGroup<SortbyFilterItemView, ShopFilterModel.Sortby> {

    public ShopSortbyFilterGroup(Context context) {
        super(context);
        mAdapter = new SortbyAdapter(context);
    }

    @Override
    public void setData(List<ShopFilterModel.Sortby> data) {
        super.setData(data);
        mAdapter.setData(data);
    }

    /**
     * Adds nothing to SelectableListAdapter beyond fixing its type parameters.
     */
    public class SortbyAdapter extends SelectableListAdapter<SortbyFilterItemView, ShopFilterModel.Sortby> {

        public SortbyAdapter(Context context) {
            super(context);
        }
    }
}
