/*
 * Unchecked wrapper for a failed request's exception, kept both as the cause and in the public
 * mException field.
 */
package com.baidu.lbs.waimai.net.exception;

/**
 * 网络请求异常：包着请求失败时的原始异常，随消息发给界面
 */
public class NetException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final Exception mException;

    public NetException(Exception exception) {
        super(exception);
        mException = exception;
    }
}
