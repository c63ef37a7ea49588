/*
 * Entry levels; OfflineStatistic has no logcat branch, so prints nothing there.
 */
package com.baidu.lbs.waimai.woodylibrary;

/**
 * Log type definition.
 */

public enum LogType {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    OfflineStatistic,
}
