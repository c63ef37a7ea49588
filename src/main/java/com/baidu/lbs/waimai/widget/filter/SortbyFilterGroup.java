/*
 * Binds ShopFilterModel.Sortby entries to SortbyFilterItemView rows: the constructor installs the
 * inner SortbyAdapter as mAdapter, and setData stores the list in the group and then hands the
 * same list to the adapter.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;

import app.network.SelectableListAdapter;

import java.util.List;

public class SortbyFilterGroup extends FilterGroup<SortbyFilterItemView, ShopFilterModel.Sortby> {

	public SortbyFilterGroup(Context context) {
		super(context);
		mAdapter = new SortbyAdapter(context);
	}

	public class SortbyAdapter extends SelectableListAdapter<SortbyFilterItemView, ShopFilterModel.Sortby> {       
		public SortbyAdapter(Context context) {
			super(context);
		}
	}

	@Override
	public void setData(List<ShopFilterModel.Sortby> data) {
		super.setData(data);
		
		mAdapter.setData(data);
	}
}
