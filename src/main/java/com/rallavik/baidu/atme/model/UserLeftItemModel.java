/*
 * One entry of a balance transaction list: time, type, message, order id, channel, amount and
 * remaining amount. All are kept as strings and returned unchanged, so any date or number parsing
 * falls to the caller.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class UserLeftItemModel extends BaseListItemModel {

    private String create_time;
    private String trans_type;
    private String trans_msg;
    private String order_id;
    private String channel_from;
    private String trans_amount;
    private String left_amount;

    public String getCreateTime() {
        return create_time;
    }

    public String getTransType() {
        return trans_type;
    }

    public String getTransMsg() {
        return trans_msg;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getChannelFrom() {
        return channel_from;
    }

    public String getTransAmount() {
        return trans_amount;
    }

    public String getLeftAmount() {
        return left_amount;
    }
}
