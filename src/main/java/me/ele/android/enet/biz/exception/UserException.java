/*
 * Error the user can act on, built from an ErrorBody; it keeps the body's name alongside the code
 * and message.
 */
package me.ele.android.enet.biz.exception;

import me.ele.android.enet.biz.ErrorBody;

/**
 * 用户可操作异常
 */
public class UserException extends AbstractNetException {

    private final String name;

    private UserException(int code, String name, String message) {
        super(message, code);
        this.name = name;
    }

    public static UserException create(int code, ErrorBody errorBody) {
        // A null body leaves name "" and message "", so getMessage returns the base fallback text
        // while getName returns "".
        String name = "";
        String message = "";
        if (errorBody != null) {
            name = errorBody.getName();
            message = errorBody.getMessage();
        }
        return new UserException(code, name, message);
    }

    public String getName() {
        return name;
    }

    @Override
    public String readableMessage() {
        return getMessage();
    }
}
