/*
 * Holds one meal card list item. Amounts and times are kept as strings, and expired and status are
 * ints whose codes are noted on their getters. Every accessor returns its field unchanged, and
 * there are no setters.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class MealCardItemModel extends BaseListItemModel {
    private String card_id;
    private String pay_amount;//充值金额
    private String add_amount;//赠送金额
    private String card_name;
    private String remain_amount;
    /**
     * Int flag. The code meanings are given on getExpired.
     */
    private int expired;
    private String expire_time;
    /**
     * Int code. The code meanings are given on getStatus, and status_name carries the display
     * text.
     */
    private int status;
    private String status_name;

    public String getCardId() {
        return card_id;
    }

    public String getPayAmount() {
        return pay_amount;
    }

    public String getAddAmount() {
        return add_amount;
    }

    public String getCardName() {
        return card_name;
    }

    public String getRemainAmount() {
        return remain_amount;
    }

    public int getExpired() {
        return expired;//0：未过期；1：已过期
    }

    public String getExpireTime() {
        return expire_time;
    }

    public int getStatus() {
        return status;//1：正常（还可以继续使用）2：销户（停用）3：到期（不可用）
    }

    public String getStatusName() {
        return status_name;
    }
}
