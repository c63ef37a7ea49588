package com.taobao.windmill.module.base;

/**
 * Outcome of a bridge call as the mini program sees it: the code goes out as "error".
 */
public enum Status {
    SUCCESS("0", "success"),
    FAILED("1", "failed"),
    PARAM_ERR("2", "invalid parameter"),
    NOT_SUPPORTED("3", "not supported"),
    NO_PERMISSION("4", "no permission"),
    USER_CANCELED("11", "user canceled"),
    EXCEPTION("12", "exception");

    private final String code;
    private final String message;

    Status(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
