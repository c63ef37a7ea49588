/*
 * Passes each scroll position of the hot sale list to the fragment's handleScroll; changes of
 * scroll state are ignored.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.AbsListView;

final class HotSaleScrollListener  implements AbsListView.OnScrollListener {

    HotSaleScrollListener(HotSaleFragment fragment){
		this.fragment=fragment;
	}
	private HotSaleFragment fragment;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.handleScroll(firstVisibleItem, visibleItemCount);
	}

}
