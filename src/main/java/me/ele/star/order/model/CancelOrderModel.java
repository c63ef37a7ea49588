/*
 * Returns the order-detail jump value from the cancel response, or null when no result is present.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class CancelOrderModel extends JSONModel {

    private Result result;

    public String getJumpOrderDetail() {
        return result != null ? result.jump_order_detail : null;
    }

    private class Result {

        private String jump_order_detail;
    }
}
