/*
 * When its MoreButtonsPopup is dismissed, it asks that popup to clear its buttons.
 */
package me.ele.star.order.view;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MoreButtonsPopup owner;

    public PopupDismissListener(MoreButtonsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.clearButtons();
    }
}
