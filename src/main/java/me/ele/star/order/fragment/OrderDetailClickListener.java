/*
 * Forwards each click to the held fragment's onRetryClicked, passing the clicked view through
 * unchanged.
 */
package me.ele.star.order.fragment;

public final class OrderDetailClickListener implements android.view.View.OnClickListener {
    public final OrderDetailFragment fragment;

    public OrderDetailClickListener(final OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.view.View arg0) {
        fragment.onRetryClicked(arg0);
    }
}
