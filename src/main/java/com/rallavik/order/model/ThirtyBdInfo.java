/*
 * Holds display data for an optional delivery service choice: visibility, title, fee text, the
 * user's choice, whether choosing is offered, a link and a reminder. All values are strings read
 * through getters, with flags given as "1" or "0". No method interprets them.
 */
package com.rallavik.order.model;

public class ThirtyBdInfo {
    private String thirtybd_is_show; //1:显示 0:不显示
    private String thirtybd_title; //提示title
    private String thirtybd_service_fee; //服务费金额 例如‘3元’
    private String thirtybd_user_select; //1:用户选择配送服务 0：用户不选
    /**
     * Its meaning depends on thirtybd_is_show, but nothing here combines the two, so callers must
     * check both.
     */
    private String thirtybd_can_select; //1:提供选择 0:不提供选择 与thirtybd_is_show相关联
    private String thirtybd_url; //跳转连接
    private String thirtybd_remind; //优先方案提示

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
