/*
 * Carries an error's name and message. Instances come from the two make factories or from Gson,
 * which fills the fields from the "name" and "message" JSON keys.
 */
package me.ele.signin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    @SerializedName("name")
    private ErrorName name;

    @SerializedName("message")
    private String message;

    private ErrorResponse(ErrorName name, String message) {
        this.name = name;
        this.message = message;
    }

    /**
     * Uses GENERAL_ERROR as the name for errors that carry only a message.
     */
    public static ErrorResponse make(String message) {
        return new ErrorResponse(ErrorName.GENERAL_ERROR, message);
    }

    public static ErrorResponse make(ErrorName name, String message) {
        return new ErrorResponse(name, message);
    }

    public ErrorName getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Example: make("timeout") prints as "Name: GENERAL_ERROR", then a new line, then
        // "Message: timeout".
        return "Name: " + name + "\nMessage: " + message;
    }
}
