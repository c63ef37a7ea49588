/*
 * One row of a balance transaction list, with every field kept as the raw string from the response
 * and exposed through plain getters.
 */
package me.ele.star.atme.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class UserLeftItemModel extends BaseListItemModel {

    public String create_time; /* 交易时间*/
    public String trans_type; /* 交易类型 */
    public String trans_msg; /* 交易说明 */
    public String order_id; /* 订单id */
    public String channel_from; /* 支付方式 */
    /**
     * Amounts stay strings as received, and no numeric parsing happens in this class.
     */
    public String trans_amount; /* 交易金额 */
    public String left_amount; /* 余额 */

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
