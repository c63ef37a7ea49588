/*
 * Right-button listener of the 111308 cancel dialog: it closes the dialog and, unless the source
 * is "orderstates", opens the order page for this order.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.fragment.OrderFragment;

final class OrderListDismissClickListener implements View.OnClickListener {
    private CancelOrderCallback callback;

    OrderListDismissClickListener(CancelOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback.owner.cancelDialog != null) {
            callback.owner.cancelDialog.dismiss();
        }
        // Opens the page with "orderlist" and "orderstatus" as the extra arguments.
        if (!callback.owner.source.equals("orderstates")) {
            OrderFragment.launchWithAction(callback.owner.activity,
                    callback.owner.orderId, "orderlist", "orderstatus");
        }
    }
}
