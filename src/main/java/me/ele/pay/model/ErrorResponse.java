/*
 * Gson-mapped error body carrying a name and a message, readable only through getters once parsed.
 */
package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("message")
    private String message;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
