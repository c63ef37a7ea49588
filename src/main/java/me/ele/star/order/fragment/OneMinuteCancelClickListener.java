/*
 * Forwards each click to the held fragment's onBackClick, passing the clicked view through
 * unchanged.
 */
package me.ele.star.order.fragment;

public final class OneMinuteCancelClickListener implements android.view.View.OnClickListener {
    public final OneMinuteCancelFragment fragment;

    public OneMinuteCancelClickListener(final OneMinuteCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.view.View arg0) {
        fragment.onBackClick(arg0);
    }
}
