/*
 * Logs one crash entry at Info level under subsystem "Crash", labelled by the given stack frame;
 * exceptions while logging are printed, not rethrown.
 */
package com.baidu.lbs.waimai.woodylibrary;

/**
 * Provides crash logging helper method.
 */

public final class CrashLog {
    static {
        new WoodyLogger();
    }

    public static void logCrash(StackTraceElement element, String errno,
            Object content) {
        try {
            WoodyLogger.logObjectWithElement(element, "Crash", errno, content,
                    "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
