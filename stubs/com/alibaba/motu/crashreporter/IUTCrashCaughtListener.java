package com.alibaba.motu.crashreporter;

import java.util.Map;

/**
 * Stand-in for the crash reporter SDK (com.alibaba.motu.crashreporter), which no registry serves.
 */
public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
