/*
 * Mutable holder for a free-bill offer on order confirmation, and it keeps every value as text:
 * show flag, copy text, buy limit, amount, rule link, buy count and title. Numeric-looking fields
 * such as max_buy_num and buy_num are stored unparsed, so callers must convert them and handle
 * null or malformed text themselves.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

public class ConfirmFreeBillModel {
    /**
     * The show flag is a string, so checks on it compare text rather than a boolean.
     */
    private String is_show;
    private String wenan;
    private String max_buy_num;
    private String buy_amount;
    private String rule_url;
    private String buy_num;
    private String title;

    public void setIs_show(final String isShow) {
        this.is_show = isShow;
    }

    public void setWenan(final String wenan) {
        this.wenan = wenan;
    }

    public void setMax_buy_num(final String maxBuyNum) {
        this.max_buy_num = maxBuyNum;
    }

    public void setBuy_amount(final String buyAmount) {
        this.buy_amount = buyAmount;
    }


    public void setBuy_num(final String buyNum) {
        this.buy_num = buyNum;
    }

    public void setRule_url(final String ruleUrl) {
        this.rule_url = ruleUrl;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getIs_show() {
        return this.is_show;
    }

    public String getWenan() {
        return this.wenan;
    }

    public String getMax_buy_num() {
        return this.max_buy_num;
    }

    public String getBuy_amount() {
        return this.buy_amount;
    }

    public String getRule_url() {
        return this.rule_url;
    }

    public String getBuy_num() {
        return this.buy_num;
    }

    public String getTitle() {
        return this.title;
    }


}
