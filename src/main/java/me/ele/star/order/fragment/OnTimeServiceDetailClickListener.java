/*
 * Forwards each click and its view to the on-time service detail fragment's onBackClick, keeping
 * only that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class OnTimeServiceDetailClickListener implements View.OnClickListener {
    public OnTimeServiceDetailClickListener(OnTimeServiceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }

    public final OnTimeServiceDetailFragment fragment;
}
