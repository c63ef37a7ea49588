/*
 * Plain holder for a privacy-protection option: whether to show it, its title and description,
 * whether it is selected, and the URL of its rules. Every field has a getter and a setter. is_show
 * and selected are Strings, so callers compare their text rather than test booleans.
 */
package com.rallavik.order.model;

public class PrivacyProtectContainerModel {
    private String is_show;
    private String title;
    private String desc;
    private String selected;
    private String rule_url;

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSelected() {
        return selected;
    }

    public String getRule_url() {
        return rule_url;
    }

}
