/*
 * Runnable that reloads a ShopListFragment by calling startLoad(true) when it runs.
 */
package com.baidu.lbs.waimai.fragment;

final class RefreshRunnable implements Runnable {

	private ShopListFragment fragment;

	RefreshRunnable(ShopListFragment shoplistfragment) {
		super();
		fragment = shoplistfragment;
	}

	@Override
	public final void run() {
		fragment.startLoad(true);
	}
}
