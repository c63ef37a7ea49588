/*
 * Declares tagged logging at four levels: debug, info, warn and error.
 */
package com.taobao.windmill.service;

public interface EventLogger {
    void logDebug(String tag, String log);

    void logInfo(String tag, String log);

    void logWarn(String tag, String log);

    void logError(String tag, String log);
}
