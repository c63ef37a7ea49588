/*
 * Reads the single value jump_order_detail from a parsed reply's result, returning null when there
 * is no result.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class CancelOrderModel extends JSONModel {

    private Result result;

    public String getJumpOrderDetail() {
        if (result != null) {
            return result.jump_order_detail;
        } else {
            return null;
        }
    }

    /**
     * Private, so jump_order_detail is reachable only through getJumpOrderDetail.
     */
    private class Result {
        private String jump_order_detail;
    }
}
