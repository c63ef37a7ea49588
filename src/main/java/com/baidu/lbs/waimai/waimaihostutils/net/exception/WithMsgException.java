/*
 * Unchecked exception that keeps its constructor message in a field and returns that field from
 * getMessage, so the message is exactly what was passed in.
 */
package com.baidu.lbs.waimai.waimaihostutils.net.exception;

/***
 * 在成员变量mExceptionMsg中存储异常信息
 *
 */
public class WithMsgException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    /***
     * 异常信息
     */
    private String mExceptionMsg;

    public WithMsgException(String msg) {

        super(msg);
        mExceptionMsg = msg;
    }

    @Override
    public String getMessage() {
        return mExceptionMsg;
    }

}
