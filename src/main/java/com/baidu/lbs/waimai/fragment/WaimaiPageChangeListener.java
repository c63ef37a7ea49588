/*
 * On each page selection it logs a bottom-bar event with the index and then passes the index to
 * WaimaiFragment.handlePageSelected; the scroll callbacks do nothing.
 */
package com.baidu.lbs.waimai.fragment;

import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.WaimaiApplication;

final class WaimaiPageChangeListener implements ViewPager.OnPageChangeListener {
	private WaimaiFragment fragment;

	WaimaiPageChangeListener(WaimaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int index) {
		if (index != 0) {
			// Selecting page 3 turns off the application's lazy helper, and nothing here turns it
			// back on.
			if (index == 3) {
				WaimaiApplication.getInstance().getLazyHelper().setEnabled(false);
			}
		}
		com.baidu.lbs.waimai.util.Utils.logEvent(fragment.getActivity(),
				"HomeFragment_BottomBar", String.valueOf(index));
		WaimaiFragment.handlePageSelected(fragment, index);
	}
}
