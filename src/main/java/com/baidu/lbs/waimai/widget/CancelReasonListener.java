/*
 * Forwards the reason picked in the refund dialog to the item view, which sends the cancel-order
 * request with that reason.
 */
package com.baidu.lbs.waimai.widget;

final class CancelReasonListener implements RefundConfirmDialog.RefundChoiceListener {
    private OrderItemView itemView;

    CancelReasonListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onCancelReasonSelected(String s) {
        itemView.CancelOrderRequest(s);
    }
}
