/*
 * Same adapter shape as ShopMenuCategoryAdapter, but its rows are
 * ShopMenuStarbucksCategoryItemView, so categories get that subclass's layout, badge backgrounds
 * and item-type test.
 */
package me.ele.star.shopmenu.normal.adapter;

import android.content.Context;

import app.network.SelectableListAdapter;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuStarbucksCategoryItemView;

public class ShopMenuStarbucksCategoryAdapter extends SelectableListAdapter<ShopMenuStarbucksCategoryItemView, ShopMenuModel.TakeoutMenu> {

	public ShopMenuStarbucksCategoryAdapter(Context mContext) {
		super(mContext);
	}


}
