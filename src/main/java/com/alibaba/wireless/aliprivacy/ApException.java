package com.alibaba.wireless.aliprivacy;

/**
 * An error of the privacy module, with the code that says what went wrong.
 */
public class ApException extends Exception {

    public enum ErrorCode {
        ERROR_CODE_UN_SUPPORTED_TYPE
    }

    private final ErrorCode errorCode;

    public ApException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
