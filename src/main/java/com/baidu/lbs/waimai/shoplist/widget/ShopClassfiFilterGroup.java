/*
 * Dropdown filter for shop categories that installs its own ClassfiAdapter into the inherited
 * mAdapter when constructed. It hands each data list both to the FilterGroup base and to that
 * adapter, so the rows show the same list the group holds.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel.Classify;
import com.baidu.lbs.waimai.widget.filter.ClassfiFilterItemView;
import com.baidu.lbs.waimai.widget.filter.FilterGroup;

import app.network.SelectableListAdapter;

import java.util.List;

/**
 * 商家分类下拉选择器
 */
public class ShopClassfiFilterGroup extends FilterGroup<ClassfiFilterItemView, Classify> {

    public ShopClassfiFilterGroup(Context context) {
        super(context);
        mAdapter = new ClassfiAdapter(context);
    }

    @Override
    public void setData(List<Classify> data) {
        super.setData(data);
        // Runs after the base call, so the adapter always gets the same list the group has just
        // stored.
        mAdapter.setData(data);
    }

    /**
     * 分类数据适配器
     */
    public class ClassfiAdapter extends SelectableListAdapter<ClassfiFilterItemView, Classify> {

        /**
         * Adds nothing to the base adapter; it binds ClassfiFilterItemView rows to Classify
         * models.
         */
        public ClassfiAdapter(Context context) {
            super(context);
        }
    }
}
