/*
 * Click handler that forwards every click, with the clicked view, to the send-info widget's
 * onDetailClick.
 */
package me.ele.star.order.widget;

import android.view.View;

public final class SendInfoClickListener implements View.OnClickListener {
    public final OrderDetailSendInfoWidget widget;

    public SendInfoClickListener(OrderDetailSendInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.onDetailClick(v);
    }
}
