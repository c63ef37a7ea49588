package retrofit2;

import com.google.gson.annotations.SerializedName;

/**
 * The error body a server sends with a failed request: an error name and a message.
 */
public class ErrorMessage {
    @SerializedName("name")
    private String name;
    @SerializedName("message")
    private String message;

    public String name() {
        return name;
    }

    public String message() {
        return message;
    }
}
