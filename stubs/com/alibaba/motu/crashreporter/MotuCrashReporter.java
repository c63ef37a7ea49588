package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the crash reporter SDK (com.alibaba.motu.crashreporter), which no registry serves. Crash collection is not
 * rebuilt: it keeps what the app sets and reports nothing.
 */
public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private boolean enabled;
    private String appVersion;
    private String channel;
    private String userNick;
    private ReporterConfigure configure;
    private IUTCrashCaughtListener crashCaughtListener;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context, String appId, String appKey, String appVersion, String channel,
                          String userNick, ReporterConfigure configure) {
        this.enabled = true;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
        this.configure = configure;
        return true;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        crashCaughtListener = listener;
    }

    public void registerLifeCallbacks(Application application) {
    }
}
