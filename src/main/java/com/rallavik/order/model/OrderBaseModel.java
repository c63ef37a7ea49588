/*
 * Records in fromWhere which of two sources filled a model, the confirm page or the order-info
 * response, and tests for either.
 */
package com.rallavik.order.model;

public class OrderBaseModel {

    /**
     * 代表从确认页进入
     */
    static final int CONFIRM_ORDER = 0;
    /**
     * 代表从订单信息接口返回的
     */
    static final int ORDER_LIST = 1;
    int fromWhere;

    public boolean isFromConfirm() {
        return fromWhere == CONFIRM_ORDER;
    }

    public boolean isFromOrderList() {
        return fromWhere == ORDER_LIST;
    }
}
