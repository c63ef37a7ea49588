package me.ele.star.waimaihostutils;

/**
 * Frees heap after an out-of-memory error, so that a smaller try can follow.
 */
public class HeapMonitor {

    public static void forceGc() {
        Runtime.getRuntime().gc();
        Runtime.getRuntime().runFinalization();
    }
}
