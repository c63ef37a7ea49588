package com.taobao.windmill.bundle;

/**
 * The container SDK under the name part of its callers use; it hands them the one WindmillSdk.
 */
public final class WindmillRuntime {

    private WindmillRuntime() {
    }

    public static WindmillSdk getInstance() {
        return WindmillSdk.getInstance();
    }
}
