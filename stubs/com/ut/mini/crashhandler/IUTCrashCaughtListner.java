package com.ut.mini.crashhandler;

import java.util.Map;

/** Stand-in for the user-track SDK's crash callback: extra data to attach to a crash. */
public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}
