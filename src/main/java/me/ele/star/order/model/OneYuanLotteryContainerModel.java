/*
 * Holds the display data for a one-yuan lottery box: copy text, title, rule URL, purchase count
 * and amount, and a show flag, all as strings.
 */
package me.ele.star.order.model;

public class OneYuanLotteryContainerModel {
    public String wenan;
    public String title;
    public String rule_url;
    public String buy_num;
    public String buy_amount;
    /**
     * Show flag kept as a string; callers compare its text to decide whether to display the box.
     */
    public String is_show;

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
