/*
 * Supplies the header view for an expandable dish-suggestion group, inflating it fresh from a
 * layout on each call, while SearchSugDishItemView child rows come from the ExpandableGroupItem
 * base.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class SearchSugDishItemGroup extends
		ExpandableGroupItem<SearchSugDishItemView, SearchSugShopDishModel.SearchSugDishModel> {

	public SearchSugDishItemGroup(Context context) {
		super(context);
	}

	@Override
	public View getGroupView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.search_sug_dish_group_view, null);
	}

	/**
	 * This override only delegates, so creating and binding child rows stays in the base class.
	 */
	@Override
	public View getChildView(int pos, View convertView, ViewGroup parent) {
		return super.getChildView(pos, convertView, parent);
	}
}
