/*
 * Binds a list of ShopFilterModel.Classify entries to ClassfiFilterItemView rows: the constructor
 * installs an inner SelectableListAdapter subclass as mAdapter, and setData records the list in
 * the group before handing the same list to that adapter.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;

import app.network.SelectableListAdapter;

import java.util.List;

public class ClassfiFilterGroup extends
		FilterGroup<ClassfiFilterItemView, ShopFilterModel.Classify> {

	public ClassfiFilterGroup(Context context) {
		super(context);
		mAdapter = new ClassfiAdapter(context);
	}

	public class ClassfiAdapter extends
			SelectableListAdapter<ClassfiFilterItemView, ShopFilterModel.Classify> {
		public ClassfiAdapter(Context context) {
			super(context);
		}

	}

	@Override
	public void setData(List<ShopFilterModel.Classify> data) {
		super.setData(data);
		mAdapter.setData(data);
	}

}
