/*
 * Static info, debug and error helpers that pass a tag and a value to WoodyLogger with empty other
 * fields and the console error code, which keeps these entries out of the log files; any exception
 * is printed, not rethrown.
 */
package com.baidu.lbs.waimai.woodylibrary;

/**
 * Provides support for diagnostic logging. 
 */

public final class ConsoleLog {
    static {
        // Constructing a throwaway WoodyLogger makes sure that class is loaded before any helper
        // runs.
        new WoodyLogger();
    }

    public static void info(String tag, Object content) {
        try {
            WoodyLogger.logInfo(tag, "", "", LogErrorNo.CONSOLE.value, content, "",
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, Object content) {
        try {
            WoodyLogger.logDebug(tag, "", "", LogErrorNo.CONSOLE.value, content, "",
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void error(String tag, Object content) {
        try {
            WoodyLogger.logError(tag, "", "", LogErrorNo.CONSOLE.value, content, "",
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
