/*
 * Wraps a network-level cause with a code; its readable text is one fixed connection-failure hint.
 */
package me.ele.android.enet.biz.exception;

/**
 * 网络通讯异常
 */
public class NetworkException extends AbstractNetException {

    public NetworkException(Throwable throwable, int code) {
        super(throwable, code);
    }

    @Override
    public String readableMessage() {
        return "网络连接失败，请检查网络后重试";
    }

}
