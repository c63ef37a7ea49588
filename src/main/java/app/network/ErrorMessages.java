package app.network;

import android.text.TextUtils;

/**
 * The line an error page shows under its title: the message, then the error code in brackets.
 */
public class ErrorMessages {

    public static String format(String message, String code) {
        if (TextUtils.isEmpty(code)) {
            return message == null ? "" : message;
        }
        return (message == null ? "" : message + " ") + "[" + code + "]";
    }
}
