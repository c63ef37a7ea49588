/*
 * On click, passes the widget's rider info to the widget's listener; nothing happens unless both
 * the listener and the rider info are set.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class SendInfoClickListener implements View.OnClickListener {
    private OrderDetailSendInfoWidget sendInfoWidget;

    SendInfoClickListener(OrderDetailSendInfoWidget orderDetailSendInfoWidget) {
        sendInfoWidget = orderDetailSendInfoWidget;
    }

    @Override
    public final void onClick(View view) {
        if (sendInfoWidget.listener != null && sendInfoWidget.riderInfo != null) {
            sendInfoWidget.listener.onRiderInfoClick(sendInfoWidget.riderInfo);
        }
    }
}
