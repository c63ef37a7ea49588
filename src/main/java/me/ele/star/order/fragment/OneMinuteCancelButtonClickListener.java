/*
 * Forwards each click to the held fragment's submitCancel, passing the clicked view through
 * unchanged.
 */
package me.ele.star.order.fragment;

public final class OneMinuteCancelButtonClickListener implements android.view.View.OnClickListener {
    public final OneMinuteCancelFragment fragment;

    public OneMinuteCancelButtonClickListener(final OneMinuteCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.view.View arg0) {
        fragment.submitCancel(arg0);
    }
}
