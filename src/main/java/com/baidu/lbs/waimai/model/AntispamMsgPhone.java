package com.baidu.lbs.waimai.model;

/**
 * The last message text and the last phone number the anti-spam collector recorded.
 */
public class AntispamMsgPhone {
    private String msg;
    private String phone;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
