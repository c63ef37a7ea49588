/*
 * Dims the ShopListFragment's giftView to alpha 0.6 while a drag is in progress and restores alpha
 * 1.0 when the drag ends.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.FloatingImageView;

final class FloatingImageListener
		implements FloatingImageView.DragStatusListener {

	private ShopListFragment fragment;

	FloatingImageListener(ShopListFragment shoplistfragment) {
		super();
		fragment = shoplistfragment;
	}

	@Override
	public final void onDragStart() {
		fragment.giftView.setAlpha(0.6F);
	}

	@Override
	public final void onDragEnd() {
		fragment.giftView.setAlpha(1.0F);
	}
}
