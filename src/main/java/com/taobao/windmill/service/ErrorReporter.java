/*
 * Declares one call that reports an error by type, code, detail, JS API name and belongsTo value.
 */
package com.taobao.windmill.service;

public interface ErrorReporter {
    void reportError(int type, String errorCode, String errorDetail, String jsApiName, String belongsTo);
}
