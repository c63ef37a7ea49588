package me.ele.lancet.base;

/**
 * Stand-in for the outside build-time weaving tool's (Lancet) placeholder for the original call
 * inside a proxy method; no registry serves it. The weaving replaces these calls with the call
 * that the proxy intercepted. This build does no weaving, so there is no original call to make.
 */
public final class Origin {
    private Origin() {
    }

    public static Object call() {
        throw new IllegalStateException("no woven original call");
    }

    public static void callVoid() {
        throw new IllegalStateException("no woven original call");
    }
}
