package com.alibaba.wireless.security.open;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open), which no registry serves: the error it raises.
 */
public class SecException extends Exception {
    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
