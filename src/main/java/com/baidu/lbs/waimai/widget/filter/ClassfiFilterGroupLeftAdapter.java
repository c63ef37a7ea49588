/*
 * Binds Classify entries to ClassfiFilterGrpLeftItemView rows: the constructor sets mAdapter to
 * the inner ClassfiLeftAdapter, and setData stores the list in the group and then passes the same
 * list to that adapter.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;

import app.network.SelectableListAdapter;

import java.util.List;

public class ClassfiFilterGroupLeftAdapter extends
		FilterGroup<ClassfiFilterGrpLeftItemView, ShopFilterModel.Classify> {

	public ClassfiFilterGroupLeftAdapter(Context context) {
		super(context);
		mAdapter = new ClassfiLeftAdapter(context);
	}

	public class ClassfiLeftAdapter extends
			SelectableListAdapter<ClassfiFilterGrpLeftItemView, ShopFilterModel.Classify> {
		public ClassfiLeftAdapter(Context context) {
			super(context);
		}
	}

	@Override
	public void setData(List<ShopFilterModel.Classify> data) {
		super.setData(data);
		mAdapter.setData(data);
	}
}
