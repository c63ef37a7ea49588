/*
 * Click handler that passes the clicked view, along with the punctual-arrival info captured at
 * construction, to the widget's openPunctualRule, so each info object gets its own listener.
 */
package me.ele.star.order.widget;

import android.view.View;

import me.ele.star.order.model.OrderItemModel;

public final class PunctualArriveClickListener implements View.OnClickListener {
    public final OrderDetailFeedCardWidget widget;
    public final OrderItemModel.PunctualArriveInfo arriveInfo;

    public PunctualArriveClickListener(OrderDetailFeedCardWidget widget, OrderItemModel.PunctualArriveInfo arriveInfo) {
        this.widget = widget;
        this.arriveInfo = arriveInfo;
    }

    @Override
    public void onClick(View v) {
        widget.openPunctualRule(arriveInfo, v);
    }
}
