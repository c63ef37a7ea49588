/*
 * Carries a server error's name and message, mapped by Gson from the "name" and "message" JSON
 * keys.
 */
package me.ele.android.enet.biz;

import com.google.gson.annotations.SerializedName;

public class ErrorBody {

    @SerializedName("name")
    private String name;

    @SerializedName("message")
    private String message;

    /**
     * Leaves both fields null.
     */
    public ErrorBody() {
    }

    public ErrorBody(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

}
