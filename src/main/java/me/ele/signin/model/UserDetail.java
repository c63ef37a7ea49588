/*
 * Read-only Gson target that shares User's JSON keys except user_id and has no setters, so its
 * values come only from the parsed response; an absent eleme_user_id reads as 0.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

/**
 * The account details that the user-info request answers with.
 */
public class UserDetail {

    @SerializedName("eleme_user_id")
    private long eleUserId;

    @SerializedName("mobile")
    private String phone;

    @SerializedName("username")
    private String userName;

    @SerializedName("avatar")
    private String avatar;

    public long getEleUserId() {
        return eleUserId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
