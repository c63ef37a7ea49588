/*
 * When run, calls onLocationClicked on the OrderDetailTopkitWidget given at construction.
 */
package me.ele.star.order.widget;

public final class TopkitRunnable implements Runnable {
    public final OrderDetailTopkitWidget widget;

    public TopkitRunnable(OrderDetailTopkitWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.onLocationClicked();
    }
}
