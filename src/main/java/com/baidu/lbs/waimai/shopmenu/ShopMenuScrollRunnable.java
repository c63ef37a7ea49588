/*
 * Ends an automatic scroll unless the fragment is detached or the list is gone. It clears
 * autoScrolling, then calls smoothScrollBy with the negative of scrollOffset and a duration of 0.
 */
package com.baidu.lbs.waimai.shopmenu;

final class ShopMenuScrollRunnable implements Runnable {

	private ShopMenuFragment fragment;

	ShopMenuScrollRunnable(ShopMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.getActivity() == null || fragment.contentList == null) {
			return;
		}
		fragment.autoScrolling = false;
		fragment.contentList.smoothScrollBy(-fragment.scrollOffset, 0);
	}

}
