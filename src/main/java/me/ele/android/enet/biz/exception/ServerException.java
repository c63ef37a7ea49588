/*
 * Server-side error built from an ErrorBody; its readable text is the body's message.
 */
package me.ele.android.enet.biz.exception;

import me.ele.android.enet.biz.ErrorBody;

/**
 * 服务器端异常
 */
public class ServerException extends AbstractNetException {

    private ServerException(int code, String message) {
        super(message, code);
    }

    public static ServerException create(int code, ErrorBody errorBody) {
        // A null body, or a body whose message is null, leaves an empty or null message, which
        // getMessage replaces with the base fallback text.
        String message = "";
        if (errorBody != null) {
            message = errorBody.getMessage();
        }
        return new ServerException(code, message);
    }

    @Override
    public String readableMessage() {
        return getMessage();
    }
}
