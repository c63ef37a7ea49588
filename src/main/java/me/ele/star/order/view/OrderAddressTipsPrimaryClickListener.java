/*
 * Holds an OrderAddressTips and forwards every click, with the clicked view, to its onCloseClick
 * method.
 */
package me.ele.star.order.view;

import android.view.View;

public final class OrderAddressTipsPrimaryClickListener
        implements View.OnClickListener {

  public final OrderAddressTips tips;

  public OrderAddressTipsPrimaryClickListener(OrderAddressTips tips) {
    this.tips = tips;
  }

  @Override
  public void onClick(View view) {
    tips.onCloseClick(view);
  }
}
