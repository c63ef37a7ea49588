/*
 * Unchecked exception whose getMessage returns the public mExceptionMsg field rather than the
 * superclass detail message.
 */
package me.ele.star.waimaihostutils.net.exception;

public class WithMsgException extends RuntimeException {
    public static final long serialVersionUID = 1L;
    public String mExceptionMsg;

    public WithMsgException(String msg) {
        super(msg);
        mExceptionMsg = msg;
    }

    @Override
    public String getMessage() {
        return mExceptionMsg;
    }
}
