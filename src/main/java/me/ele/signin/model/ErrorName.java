/*
 * Lists the error names a response can carry. Each constant stores a string equal to its own
 * identifier, and getErrorName returns that string.
 */
package me.ele.signin.model;

public enum  ErrorName {

    /**
     * GENERAL_ERROR is the name that ErrorResponse.make(String) assigns when a caller gives only a
     * message.
     */
    @SuppressWarnings("unused")
    GENERAL_ERROR("GENERAL_ERROR"), // 未分类的错误

    @SuppressWarnings("unused")
    WRONG_VALIDATE_CODE("WRONG_VALIDATE_CODE"),

    @SuppressWarnings("unused")
    INVALID_MOBILE("INVALID_MOBILE"),


    @SuppressWarnings("unused")
    MOBILE_NOT_BINDED("MOBILE_NOT_BINDED"),          // 用户没有绑定手机

    @SuppressWarnings("unused")
    UNSAFE_PASSWORD("UNSAFE_PASSWORD"),         // 密码强度不够

    @SuppressWarnings("unused")
    NEED_VALIDATE_OLD_MOBILE("NEED_VALIDATE_OLD_MOBILE"),

    @SuppressWarnings("unused")
    NEED_CAPTCHA("NEED_CAPTCHA"),

    @SuppressWarnings("unused")
    INVALID_USER("INVALID_USER"),

    @SuppressWarnings("unused")
    CAPTCHA_CODE_ERROR("CAPTCHA_CODE_ERROR"),

    @SuppressWarnings("unused")
    NEED_MOBILE_LOGIN("NEED_MOBILE_LOGIN"),

    @SuppressWarnings("unused")
    USER_AUTH_FAIL("USER_AUTH_FAIL");      // 用户身份校验失败

    /**
     * In every constant shown this equals the constant's identifier, so getErrorName gives the
     * same text as name(). Gson reads the JSON "name" value by matching constant identifiers.
     */
    private String errorName;

    ErrorName(String errorName) {
        this.errorName = errorName;
    }

    public String getErrorName() {
        return this.errorName;
    }
}
