/*
 * Defines the error catalogue as an enum. Every constant carries a fixed code string, made of WML_
 * plus the constant's own name, and an English default message. Both are public final fields that
 * callers read directly. Changing a code string changes the value that callers matching on it will
 * see.
 */
package com.taobao.windmill.bundle.container.common;

/**
 * Errors of the mini-program container: each type has the code a mini program or the error page
 * sees and a default message.
 */
public class WMLError {

    /**
     * Each constant's code and message are fixed when the class loads, and there are no setters. A
     * caller that needs a different message has to carry its own text alongside the constant.
     */
    public enum ErrorType {
        PARAM_ERROR("WML_PARAM_ERROR", "Invalid parameters"),
        INVALID_OPERATION("WML_INVALID_OPERATION", "Not available here"),
        PAGE_NOT_FOUND("WML_PAGE_NOT_FOUND", "Page not found"),
        JSON_PARSE_ERROR("WML_JSON_PARSE_ERROR", "Malformed data"),
        APP_CONFIG_NOT_FOUND("WML_APP_CONFIG_NOT_FOUND", "Mini program configuration not found"),
        APP_INFO_NOT_FOUND("WML_APP_INFO_NOT_FOUND", "Mini program information not found"),
        BAD_APP_CONFIG("WML_BAD_APP_CONFIG", "Invalid mini program configuration"),
        BAD_APP_CODE("WML_BAD_APP_CODE", "Invalid mini program address"),
        INVALID_APP_URL("WML_INVALID_APP_URL", "Invalid mini program url"),
        INVALID_ZCACHEKEY_AND_APP_URL("WML_INVALID_ZCACHEKEY_AND_APP_URL", "No package and no url for the mini program"),
        APP_UNZIP_ERROR("WML_APP_UNZIP_ERROR", "Mini program package could not be unpacked"),
        ZCACHE_LOAD_APP_ERROR("WML_ZCACHE_LOAD_APP_ERROR", "Mini program package could not be loaded"),
        ZCACHE_TIMEOUT_ERROR("WML_ZCACHE_TIMEOUT_ERROR", "Mini program package timed out"),
        JSC_INIT_TIMEOUT("WML_JSC_INIT_TIMEOUT", "Script engine start timed out"),
        /**
         * The last constant has the broadest message of the list, next to the more specific
         * package, config, url and timeout cases above it.
         */
        LAUNCHER_COMMON_ERROR("WML_LAUNCHER_COMMON_ERROR", "Mini program could not start");

        public final String errorCode;
        public final String errorMsg;

        /**
         * Enum constructors are implicitly private. The two strings are the only state, so two
         * uses of the same constant are always the same instance and compare equal with ==.
         */
        ErrorType(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
