/*
 * Subclass of WithMsgException whose only constructor passes an empty message string.
 */
package com.baidu.lbs.waimai.net.exception;

public class HttpEmptyResponseException extends WithMsgException {

    private static final long serialVersionUID = 2444129942290170397L;

    public HttpEmptyResponseException() {
        super("");
    }

}
