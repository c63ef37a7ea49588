/*
 * Forwards every click to the popup's onCancelClicked, which dismisses only when the clicked view
 * is one of its two cancel views.
 */
package me.ele.star.order.view;

import android.view.View;

public final class MoreButtonsPopupCancelListener
        implements View.OnClickListener {

  public final MoreButtonsPopup popup;

  public MoreButtonsPopupCancelListener(MoreButtonsPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    popup.onCancelClicked(view);
  }
}
