/*
 * Forwards each log level to the matching AdapterForTLog call: debug to logd, info to logi, warn
 * to logw and error to loge, with tag and message unchanged.
 */
package com.taobao.windmill.service;

import com.taobao.tlog.adapter.AdapterForTLog;

public class TLogAdapter implements EventLogger {
    @Override
    public void logDebug(String tag, String msg) {
        AdapterForTLog.logd(tag, msg);
    }

    @Override
    public void logInfo(String tag, String msg) {
        AdapterForTLog.logi(tag, msg);
    }

    @Override
    public void logWarn(String tag, String msg) {
        AdapterForTLog.logw(tag, msg);
    }

    @Override
    public void logError(String tag, String msg) {
        AdapterForTLog.loge(tag, msg);
    }
}
