/*
 * Forwards each pull-to-refresh trigger to the fragment's onRefresh, passing the refreshing widget
 * through unchanged so the fragment can act on it.
 */
package me.ele.star.order.fragment;

public final class OrderDetailRefreshListener implements me.ele.star.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    public final OrderDetailFragment fragment;

    public OrderDetailRefreshListener(final OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final me.ele.star.pulltorefresh.library.PullToRefreshBase arg0) {
        fragment.onRefresh(arg0);
    }
}
