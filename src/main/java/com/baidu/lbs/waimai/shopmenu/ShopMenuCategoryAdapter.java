/*
 * Selectable list adapter that binds TakeoutMenu categories to ShopMenuCategoryItemView rows. All
 * behaviour comes from SelectableListAdapter; this class only passes the context on.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.widget.SelectableListAdapter;
import com.baidu.lbs.waimai.widget.ShopMenuCategoryItemView;

public final class ShopMenuCategoryAdapter extends
		SelectableListAdapter<ShopMenuCategoryItemView, ShopMenuModel.TakeoutMenu> {

	public ShopMenuCategoryAdapter(Context context) {
		super(context);
	}

}
