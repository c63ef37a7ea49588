/*
 * Routes HomeTabView tab events to WaimaiFragment: a single tap selects that index in tabBar, and
 * a double tap scrolls the page to its top when that page is ScrollToTopable.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.ScrollToTopable;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.HomeTabView;

final class WaimaiTabListener implements HomeTabView.TabSelectionListener {
	private WaimaiFragment fragment;

	WaimaiTabListener(WaimaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTabSelected(int index) {
		fragment.tabBar.setSelection(index, false);
	}

	@Override
	public final void onTabDoubleClicked(int index) {
		// A failing page lookup, statistic or scroll is printed and otherwise ignored, so the
		// double tap has no further effect.
		try {
			if ((fragment.pageFragments.get(index) instanceof ScrollToTopable)) {
				Utils.sendStatistic("tab.doubleclick", "click");
				com.baidu.lbs.waimai.util.Utils.logEvent(fragment.getActivity(),
						"HomeFragment_BottomBar", "doubleclick");
				((ScrollToTopable) fragment.pageFragments.get(index)).scrollToTop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
