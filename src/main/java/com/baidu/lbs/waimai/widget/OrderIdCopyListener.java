/*
 * On a long press, records a statistic and copies the text currently shown in the widget's order
 * id view to the system clipboard as plain text, labelled "text".
 */
package com.baidu.lbs.waimai.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.util.Utils;

final class OrderIdCopyListener implements View.OnLongClickListener {
    private OrderDetailSendInfoWidget sendInfoWidget;

    OrderIdCopyListener(OrderDetailSendInfoWidget orderDetailSendInfoWidget) {
        sendInfoWidget = orderDetailSendInfoWidget;
    }

    @Override
    public final boolean onLongClick(View view) {
        Utils.sendStatistic("orderdatil.copy.orderid", "click");
        ((ClipboardManager) WaimaiApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData
                .newPlainText("text", sendInfoWidget.orderIdView.getText()));
        // Returning false leaves the long click unconsumed, so Android treats it as not handled by
        // this listener.
        return false;
    }
}
