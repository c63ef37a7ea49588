package me.ele.deadpool.core.contract.helpers;

import android.content.Context;

/**
 * Asks the deadpool native library about one named flag, like the other native parts of deadpool.
 */
public final class FlagBridge {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private FlagBridge() {
    }

    public static native boolean check(Context context, String flag);
}
