/*
 * Moves the home navigation pager's indicator to match the page selected.
 */
package com.baidu.lbs.waimai.widget;

import android.support.v4.view.ViewPager;

final class NaviPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	NaviPageChangeListener(HomeNaviPager pager) {
		this.pager = pager;
	}

	private HomeNaviPager pager;

	/**
	 * 驱动导航指示器改变
	 * */
	@Override
	public final void onPageSelected(int pageNum) {
		// Without an indicator, page changes are simply not shown.
		if (null != pager.indicator) {
			pager.indicator.switchToPosition(pageNum);
		}
	}
}
