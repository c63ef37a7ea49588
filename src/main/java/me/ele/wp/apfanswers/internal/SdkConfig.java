/*
 * Holds the SDK's global switches as static fields; init fills them from remote configuration and
 * then randomly decides whether logging runs in this process.
 */
package me.ele.wp.apfanswers.internal;

import android.content.Context;

import me.ele.config.ElemeConfig;

/**
 * 总开关配置
 */
class SdkConfig {

    static boolean debugEnabled = false;

    static boolean throwError = true;

    static boolean enabled = true;

    static int maxLocalCount = 10;
    // 为 false 时，应用进入后台后暂停日志上传
    static boolean backgroundUpload = true;


    static void init(Context context) {

        // Debug mode forces logging on and skips remote config, so maxLocalCount and the upload
        // interval keep their defaults.
        if (debugEnabled) {
            enabled = true;
            return;
        }
        // Stays 100 if reading the first key throws, so a config failure leaves logging enabled.
        int enabledPercent = 100;
        try {
            enabledPercent = ElemeConfig.getInt("me.ele.wp.apfanswers", "enabled_percent", 100);
            int interval = ElemeConfig.getInt("me.ele.wp.apfanswers", "max_upload_interval", 0);
            ElemeConfig.getInt("me.ele.wp.apfanswers", "timeout_for_resource", 0);
            maxLocalCount = ElemeConfig.getInt("me.ele.wp.apfanswers", "max_local_count", 10);
            // Zero, the default, or a negative value leaves the upload interval unchanged.
            if (interval > 0) {
                ApmLogger.setUploadInterval(interval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // (int)(Math.random()*100) is a whole number from 0 to 99. 100 always enables logging. 30
        // enables it in 30 of 100 draws, and 0 never does.
        enabled = enabledPercent > (int) (Math.random() * 100);
    }
}
