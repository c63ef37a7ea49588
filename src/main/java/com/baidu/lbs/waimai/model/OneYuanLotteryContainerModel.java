/*
 * Read-only holder of six string values: it has no setters and only the default constructor, so
 * its fields stay null unless filled from outside this class, and is_show is a String rather than
 * a boolean.
 */
package com.baidu.lbs.waimai.model;

public class OneYuanLotteryContainerModel {
    private String rule_url;
    private String buy_num;
    private String buy_amount;
    private String is_show;
    private String wenan;
    private String title;

    public String getRule_url() {
        return rule_url;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getWenan() {
        return wenan;
    }

    public String getTitle() {
        return title;
    }

}
