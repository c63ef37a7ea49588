/*
 * Base for checked network errors that carry an integer code and let each subclass supply text fit
 * for showing to users.
 */
package me.ele.android.enet.biz.exception;

import android.text.TextUtils;

public abstract class AbstractNetException extends Exception {

    public static final int UNAUTHORIZED = 401;

    private final int code;

    public AbstractNetException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public AbstractNetException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * True only when the subclass's readableMessage is neither null nor empty.
     */
    public boolean hasReadableMessage() {
        return !TextUtils.isEmpty(readableMessage());
    }

    public abstract String readableMessage();

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // A null or empty message is replaced by one fixed fallback text.
        if (TextUtils.isEmpty(message)) {
            message = "服务器未知异常";
        }
        return message;
    }

}
