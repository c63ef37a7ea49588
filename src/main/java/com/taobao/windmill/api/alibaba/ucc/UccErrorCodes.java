/*
 * Integer error codes for UccBridge: 1108, 1101 and 1199 reach the JS callback, while 1109 goes to
 * the token provider's callback.
 */
package com.taobao.windmill.api.alibaba.ucc;

public interface UccErrorCodes {
    int ERROR_GENERIC = 1100;
    int ERROR_INIT_FAILED = 1101;
    int ERROR_SITE_EMPTY = 1108;
    int ERROR_TOKEN_FAILED = 1109;

    int ERROR_NOT_LOGGED_IN = 1105; // 这个错误，现在还没用到
    int ERROR_NOT_ALLOWED = 1107; // 这个错误，现在还没用到
    int ERROR_SESSION_EXPIRED = 1121; // 这个错误，现在还没用到

    // 系统异常
    int ERROR_SYSTEM_EXCEPTION = 1199;
}
