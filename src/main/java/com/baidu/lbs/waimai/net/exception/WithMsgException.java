/*
 * Unchecked exception that keeps its constructor message in a field and returns that field as its
 * message.
 */
package com.baidu.lbs.waimai.net.exception;

/**
 * 网络请求异常。带错误提示信息的异常
 * 
 */
public class WithMsgException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private String mExceptionMsg;

    public WithMsgException(String message) {
        super(message);
        mExceptionMsg = message;
    }

    /**
     * Returns the string stored by the constructor, the same value passed to super.
     */
    @Override
    public String getMessage() {
        return mExceptionMsg;
    }

}
