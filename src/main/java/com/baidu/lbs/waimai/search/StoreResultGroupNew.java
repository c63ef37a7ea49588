/*
 * Search-result group item that passes null to GroupItem's constructor and, on each getGroupView
 * call, inflates shop_result_group_view with no parent as the group's view.
 */
package com.baidu.lbs.waimai.search;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultItemModel;

/**
 * 商家商品单独成组的视图
 */
public class StoreResultGroupNew extends
		GroupItem<SearchResultRecommendItemView, SearchResultItemModel> {

	protected StoreResultGroupNew() {
		super(null);
	}

	@Override
	public View getGroupView() {
		return LayoutInflater.from(getContext()).inflate(
				R.layout.shop_result_group_view, null);
	}

}
