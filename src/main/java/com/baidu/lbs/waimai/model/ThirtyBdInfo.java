/*
 * Holds seven text values for a thirtybd option: a show flag, title, service fee, reminder, user
 * selection, link and a can-select flag. There are only getters, so each field stays null unless
 * something outside these methods assigns it, and the flags are read as text rather than booleans.
 */
package com.baidu.lbs.waimai.model;

public class ThirtyBdInfo {
    private String thirtybd_is_show;
    private String thirtybd_title;
    private String thirtybd_service_fee;
    private String thirtybd_remind;
    private String thirtybd_user_select;
    private String thirtybd_url;
    private String thirtybd_can_select;

    public String getThirtybd_is_show() {
        return thirtybd_is_show;
    }

    public String getThirtybd_title() {
        return thirtybd_title;
    }

    public String getThirtybd_service_fee() {
        return thirtybd_service_fee;
    }

    public String getThirtybd_remind() {
        return thirtybd_remind;
    }

    public String getThirtybd_user_select() {
        return thirtybd_user_select;
    }

    public String getThirtybd_url() {
        return thirtybd_url;
    }

    public String getThirtybd_can_select() {
        return thirtybd_can_select;
    }

}
