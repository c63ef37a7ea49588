/*
 * Forwards each click to the held fragment's onRuleUrlClick, passing the clicked view through
 * unchanged.
 */
package me.ele.star.order.fragment;

public final class OnTimeServiceDetailClickListener2 implements android.view.View.OnClickListener {
    public final OnTimeServiceDetailFragment fragment;

    public OnTimeServiceDetailClickListener2(final OnTimeServiceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.view.View arg0) {
        fragment.onRuleUrlClick(arg0);
    }
}
