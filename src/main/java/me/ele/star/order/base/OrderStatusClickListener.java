package me.ele.star.order.base;

import android.view.View;

/**
 * Stateless shared listener. The private constructor keeps clickListener the only instance.
 */
public final class OrderStatusClickListener implements View.OnClickListener {
    public static final View.OnClickListener clickListener = new OrderStatusClickListener();

    private OrderStatusClickListener() {
    }

    /**
     * Raw click handle.
     *
     * @param v view to handle click event.
     */
    @Override
    public void onClick(View v) {
        OrderStatusHeader.onOrderStatusClick(v);
    }
}
