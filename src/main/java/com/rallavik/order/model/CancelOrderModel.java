/*
 * Reads the nested jump_order_detail value from a cancel-order response, or null when there is no
 * result.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class CancelOrderModel extends JSONModel {
    private Result result;

    private class Result {
        private String jump_order_detail;
    }

    public String getJumpOrderDetail() {
        return result != null ? result.jump_order_detail : null;
    }
}
