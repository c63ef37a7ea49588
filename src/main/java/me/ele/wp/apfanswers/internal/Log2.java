package me.ele.wp.apfanswers.internal;

import android.os.Build;

/**
 * Device facts for the log header.
 */
final class Log2 {
    private Log2() {
    }

    /**
     * The system build the device runs, as the ROM names it.
     */
    static String getRom() {
        return Build.DISPLAY;
    }
}
