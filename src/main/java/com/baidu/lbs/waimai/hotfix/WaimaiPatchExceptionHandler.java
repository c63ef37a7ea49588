package com.baidu.lbs.waimai.hotfix;

import android.content.Context;

import com.tencent.tinker.lib.tinker.Tinker;

/**
 * Crash guard while a patch is in force: a crash within a few seconds of the start is taken as
 * caused by the patch, which is then removed; the crash itself is passed on.
 */
public class WaimaiPatchExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final long QUICK_CRASH_MS = 10000;

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    private final long startTime = android.os.SystemClock.elapsedRealtime();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (android.os.SystemClock.elapsedRealtime() - startTime < QUICK_CRASH_MS
                && TinkerManager.getTinkerApplicationLike() != null) {
            Context context = TinkerManager.getTinkerApplicationLike().getApplication();
            if (Tinker.with(context).isTinkerLoaded()) {
                Tinker.with(context).cleanPatch();
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
