/*
 * Order item callback that makes UnCommentOrderListFragment reload its list with startLoad(true)
 * after any item action.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.OrderItemView;

final class UnCommentOrderItemListener implements OrderItemView.ItemCallBack {
	private UnCommentOrderListFragment fragment;

	UnCommentOrderItemListener(UnCommentOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemAction() {
		fragment.startLoad(true);
	}
}
