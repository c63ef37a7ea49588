/*
 * Starts the tracker through three static entry points. Each one clears TrackerSettings.debug,
 * initializes the ConfigManager singleton with a context, and then calls TrackerBootstrap.init,
 * always in that order. The initWithOrange variant also passes the app key and timeout to
 * OrangeConfig. Exceptions thrown during setup are caught and sent to ExceptionReporter under
 * "EXCEPTION_APP_INIT" instead of reaching the caller.
 */
package com.alibaba.dt.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import gpt.ExceptionReporter;
import gpt.TrackerRuntime;
import gpt.TrackerSettings;

import java.io.Serializable;

/**
 * tracker initialization
 */
public class AliTracker implements Serializable{
    /**
     * 初始化
     * @param application
     * @param appkey
     */
    public static void init(Application application, String appkey) {
        // The context lookup is inside the try, so a null application is reported rather than
        // thrown. A null application context skips setup without any report.
        try {
            Context context = application.getApplicationContext();
            if (context != null) {
                TrackerSettings.debug = false;
                com.alibaba.dt.vismode.config.ConfigManager.getInstance().init(context);
                com.alibaba.dt.TrackerBootstrap.init(context);
            }
        } catch(Exception ex) {
            ExceptionReporter.report(TrackerRuntime.current(), "EXCEPTION_APP_INIT", ex);
        }
    }

    /**
     * Initializes the tracker and loads the Orange configuration.
     *
     * @param context context
     * @param appKey tracker APPKey
     * @param timeout  timeout
     */
    public static void initWithOrange(Context context, String appKey, int timeout) {
        try {
            // Both a context and a non-empty appKey are needed. If either is missing, nothing is
            // initialized and nothing is reported.
            if (context != null && !TextUtils.isEmpty(appKey)) {
                TrackerSettings.debug = false;
                com.alibaba.dt.vismode.config.ConfigManager.getInstance().init(context);
                com.alibaba.dt.TrackerBootstrap.init(context);
                // Runs only after bootstrap has finished, using the caller's appKey and timeout.
                com.alibaba.dt.vismode.config.OrangeConfig.init(context, appKey, timeout);
            }
        } catch(Exception ex) {
            ExceptionReporter.report(TrackerRuntime.current(), "EXCEPTION_APP_INIT", ex);
        }
    }

    /**
     * initialize method
     *
     * @param appKey
     */
    public static void init(Context context, String appKey) {
        // The null check sits outside the try, so a null context returns quietly without a report.
        if (context != null) {
            try {
                TrackerSettings.debug = false;
                com.alibaba.dt.vismode.config.ConfigManager.getInstance().init(context);
                com.alibaba.dt.TrackerBootstrap.init(context);
            } catch(Exception ex) {
                ExceptionReporter.report(TrackerRuntime.current(), "EXCEPTION_APP_INIT", ex);
            }
        }
    }
}
