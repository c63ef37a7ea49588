/*
 * Binds Classify entries to ClassfiFilterGrpRightItemView rows through the inner
 * ClassfiRightAdapter created in the constructor; setData keeps the list in the group and then
 * feeds it to the adapter.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopFilterModel;

import app.network.SelectableListAdapter;

import java.util.List;

public class ClassfiFilterGroupRightAdapter extends
		FilterGroup<ClassfiFilterGrpRightItemView, ShopFilterModel.Classify> {

	public ClassfiFilterGroupRightAdapter(Context context) {
		super(context);
		mAdapter = new ClassfiRightAdapter(context);
	}

	public class ClassfiRightAdapter extends
			SelectableListAdapter<ClassfiFilterGrpRightItemView, ShopFilterModel.Classify> {

		public ClassfiRightAdapter(Context context) {
			super(context);
		}
	}

	@Override
	public void setData(List<ShopFilterModel.Classify> data) {
		super.setData(data);

		// The select position is set to 0 before the new list reaches the adapter, so each list
		// passed in here arrives with position 0 already in place.
		mAdapter.setSelectPos(0);
		mAdapter.setData(data);
	}
}
