/*
 * Records a model's source in fromWhere. An unset field is 0, which equals CONFIRM_ORDER, so
 * isFromConfirm then returns true.
 */
package com.baidu.lbs.waimai.model;

public class OrderBaseModel {
    static final int CONFIRM_ORDER = 0;
    static final int ORDER_LIST = 1;
    int fromWhere;

    public boolean isFromConfirm() {
        return fromWhere == CONFIRM_ORDER;
    }

    public boolean isFromOrderList() {
        return fromWhere == ORDER_LIST;
    }
}
