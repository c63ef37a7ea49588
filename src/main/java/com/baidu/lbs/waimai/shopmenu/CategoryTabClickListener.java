/*
 * Handles a tap on one category cell. It moves the tab indicator to the cell's fixed position,
 * redraws the adapter, and hides the category panel if that panel is visible.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class CategoryTabClickListener implements View.OnClickListener {

	private NonCateringShopViewFragment.CategoryAdapter adapter;

	private int position;

	CategoryTabClickListener(NonCateringShopViewFragment.CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		adapter.fragment.tabIndicator.setCurrentItem(position);
		adapter.notifyDataSetChanged();
		// The null and visibility check keeps hideCategory from running when the panel is absent
		// or already hidden.
		if (adapter.fragment.categoryContainer != null && adapter.fragment.categoryContainer.getVisibility() == View.VISIBLE) {
			adapter.fragment.hideCategory();
		}
	}

}
