/*
 * Redraws the category adapter on every pager event. Scroll-state changes, each scroll frame and
 * page selection all call notifyDataSetChanged, so the cells refresh continuously while pages
 * move.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.support.v4.view.ViewPager;

final class NonCateringPageChangeListener implements ViewPager.OnPageChangeListener {

	private NonCateringShopViewFragment fragment;

	NonCateringPageChangeListener(NonCateringShopViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int position) {
		fragment.categoryAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		fragment.categoryAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.categoryAdapter.notifyDataSetChanged();
	}

}
