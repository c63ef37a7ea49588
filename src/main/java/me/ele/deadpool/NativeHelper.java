package me.ele.deadpool;

/**
 * Values that the deadpool native library computes: the hook markers and the package hash.
 */
public final class NativeHelper {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private NativeHelper() {
    }

    public static native String getHK();

    public static native String getApHash();
}
