/*
 * Relays scroll callbacks from the order detail scrollable layout to the fragment's
 * onScrollChanged, keeping the layout and the four int arguments in the same order.
 */
package me.ele.star.order.fragment;

public final class OrderDetailScrollListener implements me.ele.star.order.view.OrderDetailScrollableLayout.OnScrollListener {
    public final OrderDetailFragment fragment;

    public OrderDetailScrollListener(final OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final me.ele.star.order.view.OrderDetailScrollableLayout arg0, final int arg1, final int arg2, final int arg3, final int arg4) {
        fragment.onScrollChanged(arg0, arg1, arg2, arg3, arg4);
    }
}
