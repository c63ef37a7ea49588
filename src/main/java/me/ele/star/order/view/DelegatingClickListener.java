/*
 * Forwards each click to its owning MoreButtonsPopup through handleButtonClick, passing the
 * wrapped listener and the clicked view, so the popup decides how the delegate runs.
 */
package me.ele.star.order.view;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final MoreButtonsPopup owner;
    public final View.OnClickListener delegate;

    public DelegatingClickListener(MoreButtonsPopup owner, View.OnClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        owner.handleButtonClick(delegate, v);
    }
}
