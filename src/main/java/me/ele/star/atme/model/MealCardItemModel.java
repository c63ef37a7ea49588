/*
 * One meal card row in a list, holding the id, name, amounts, expiry and status. expired and
 * status are ints, while the amounts, expire_time and status_name are strings returned as stored.
 * The class only reads its fields.
 */
package me.ele.star.atme.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class MealCardItemModel extends BaseListItemModel {
    public String card_id;
    public String pay_amount;
    public String add_amount;
    public String card_name;
    public String remain_amount;
    /**
     * An int kept separate from expire_time. Nothing here derives one from the other.
     */
    public int expired;
    public String expire_time;
    public int status;
    public String status_name;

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
        return expired;
    }

    public String getExpireTime() {
        return expire_time;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return status_name;
    }
}
