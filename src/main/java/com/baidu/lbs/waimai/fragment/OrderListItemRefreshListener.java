/*
 * Item callback that reloads the whole order list through startLoad(true) whenever an order item
 * view reports an action.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.OrderItemView;

final class OrderListItemRefreshListener implements OrderItemView.ItemCallBack {
    private OrderListFragment fragment;

    OrderListItemRefreshListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction() {
        fragment.startLoad(true);
    }
}
