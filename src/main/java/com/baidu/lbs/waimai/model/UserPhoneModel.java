/*
 * Read-only pair of a user's mobile number and uid, with no setters.
 */
package com.baidu.lbs.waimai.model;

public class UserPhoneModel {
    private String mobile;
    private String uid;

    public String getMobile() {
        return this.mobile;
    }

    public String getUid() {
        return this.uid;
    }
}
