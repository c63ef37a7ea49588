/*
 * On each config update, passes the context and configs to TLogFileUploader.uploadLogFile with
 * "ERROR" and "mini_app_log".
 */
package com.taobao.windmill.service;

import android.content.Context;

import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.Map;

public class LogUploadService implements ConfigUpdater {

    @Override
    public void updateConfig(Context context, Map<String, String> configs) {
        TLogFileUploader.uploadLogFile(context, "ERROR", "mini_app_log", configs);
    }

}
