/*
 * One meal card row for a list, extending BaseListItemModel with read-only getters over card id,
 * amounts, name, expiry and status fields.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class MealCardItemModel extends BaseListItemModel {

    private String card_id;
    private String pay_amount;
    private String add_amount;
    private String card_name;
    private String remain_amount;
    private String expire_time;
    /**
     * expired is an int flag kept apart from the expire_time string, and status comes with a
     * separate status_name label, so the code reads a number and a ready label rather than mapping
     * one to the other.
     */
    private int expired;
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
