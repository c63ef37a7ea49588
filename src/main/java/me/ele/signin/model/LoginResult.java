/*
 * Holds the user ids and session id from a sign-in response, and turns the ids into a User.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("user_id")
    private long userId = 886L;

    @SerializedName("eleme_user_id")
    private long eleUserId = 886L;

    @SerializedName("sid")
    private String sessionId;


    public long getEleUserId() {
        return eleUserId;
    }

    public long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Copies only the two ids. The session id is not carried onto the User.
     */
    public User toUser() {
        User u = new User();
        u.setUserId(this.userId);
        u.setEleUserId(this.eleUserId);
        return u;
    }
}
