/*
 * Wraps an unclassified failure and code; its readable text is always the same fixed message.
 */
package me.ele.android.enet.biz.exception;

/**
 * 服务器端和客户端未知异常
 */
public class UnExpectedException extends AbstractNetException {

    public UnExpectedException(Throwable throwable, int code) {
        super(throwable, code);
    }

    @Override
    public String readableMessage() {
        return "服务器未知异常";
    }

}
