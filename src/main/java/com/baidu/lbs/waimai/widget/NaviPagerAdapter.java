/*
 * Supplies pages to a ViewPager from the HomeNaviPager it was built with: each page view is taken
 * from that pager's naviViews by position, filled with that page's items, and added to or removed
 * from the container, while the page count also comes from that pager.
 */
package com.baidu.lbs.waimai.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页导航ViewPager的适配器
 * */
final class NaviPagerAdapter extends PagerAdapter {
	
	/**
	 * Keeps the pager whose naviViews, pageCount and page items back every page.
	 */
	NaviPagerAdapter(HomeNaviPager pager) {
		this.pager = pager;
	}

	private HomeNaviPager pager;

	/**
	 * 释放某页的网格图标
	 * */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((HomeNaviViewPager) container)
				.removeView((View) pager.naviViews
						.get(position));
	}

	/**
	 * ViewPager的页面个数
	 * */
	@Override
	public final int getCount() {
		return pager.pageCount;
	}

	/**
	 * 返回POSITION_NONE，刷新数据时重建所有页面
	 * */
	@Override
	public final int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	/**
	 * 初始化某页位置的内容
	 * */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		HomeNaviView pageView = pager.naviViews
				.get(position);
		HomeNaviPager.getPageItems(pager, position);

		// Fills the reused view with the items for this position before it is shown.
		pageView.setEightEntryData(HomeNaviPager.getPageItems(pager, position));

		container.addView(pageView);
		return pageView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as its key, so identity comparison matches
		// a page to its key.
		return view == obj;
	}

	/**
	 * 不保存状态
	 * */
	@Override
	public final Parcelable saveState() {
		return null;
	}

	/**
	 * 用于指定容器的开始更新，这里没有用所以为空
	 * */
	@Override
	public final void startUpdate(View container) {
	}
}
