/*
 * Holds an OrderAddressTips and forwards every click, with the clicked view, to its onAddressClick
 * method.
 */
package me.ele.star.order.view;

import android.view.View;

public final class OrderAddressTipsSecondaryClickListener
        implements View.OnClickListener {

  public final OrderAddressTips tips;

  public OrderAddressTipsSecondaryClickListener(OrderAddressTips tips) {
    this.tips = tips;
  }

  @Override
  public void onClick(View view) {
    tips.onAddressClick(view);
  }
}
