package com.taobao.windmill.bundle;

/**
 * The container's global context under the name part of its callers use; it hands them the one
 * WindmillContext.
 */
public final class WMLRuntime {

    private WMLRuntime() {
    }

    public static WindmillContext getInstance() {
        return WindmillContext.getInstance();
    }

    public static boolean isReady() {
        return WindmillContext.isReady();
    }
}
