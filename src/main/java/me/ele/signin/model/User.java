/*
 * Gson-mapped account record: each field takes the JSON key in its SerializedName, so phone is
 * read from "mobile" and userName from "username". Because it is Serializable, a whole User can be
 * written out with Java serialization. Ids missing from the JSON stay 0 and strings stay null.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import me.ele.imageurlmanager.ImageUrl;

/**
 * The signed-in user that LoginUser keeps; user id 886 marks the anonymous user.
 */
public class User implements Serializable {

    @SerializedName("user_id")
    private long userId;

    @SerializedName("eleme_user_id")
    private long eleUserId;

    @SerializedName("mobile")
    private String phone;

    @SerializedName("username")
    private String userName;

    @SerializedName("avatar")
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getEleUserId() {
        return eleUserId;
    }

    public void setEleUserId(long eleUserId) {
        this.eleUserId = eleUserId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The avatar's image url at the given size; null while the user has no avatar.
     */
    public String getAvatar(int width, int height) {
        // An empty avatar counts as none, so "" also gives null; only a non-empty avatar goes to
        // ImageUrl.buildUrl with the requested width and height.
        return avatar == null || avatar.isEmpty() ? null : ImageUrl.buildUrl(avatar, width, height);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
