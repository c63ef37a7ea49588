package com.ut.mini;

/** Stand-in for the user-track SDK's app configuration callback under its short name. */
public interface a {
    String getUTAppVersion();

    String getUTChannel();

    gpt.UTRequestAuthInstance getUTRequestAuthInstance();

    boolean isUTLogEnable();

    boolean isAliyunOsSystem();

    com.ut.mini.crashhandler.a getUTCrashCraughtListener();

    boolean isUTCrashHandlerDisable();
}
