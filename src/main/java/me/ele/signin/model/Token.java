/*
 * Wraps the validate token string that Gson reads from the "validate_token" JSON key.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Token implements Serializable {

    @SerializedName("validate_token")
    private String token;

    public String getToken() {
        return token;
    }
}
