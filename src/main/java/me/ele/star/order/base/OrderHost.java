package me.ele.star.order.base;

import android.app.Activity;

/**
 * Container for order module controller.
 */
public interface OrderHost {
    /**
     * BaseOrderController reads this once in its constructor.
     */
    Activity getActivity();

    void onPageShow();

    void onPageHide();
}
