/*
 * Declares the category list adapter whose rows are ShopMenuCategoryItemView views bound to
 * TakeoutMenu models; its constructor only passes the context to SelectableListAdapter.
 */
package me.ele.star.shopmenu.normal.adapter;

import android.content.Context;

import app.network.SelectableListAdapter;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuCategoryItemView;

public class ShopMenuCategoryAdapter extends SelectableListAdapter<ShopMenuCategoryItemView, ShopMenuModel.TakeoutMenu> {

    public ShopMenuCategoryAdapter(Context mContext) {
        super(mContext);
    }

}
