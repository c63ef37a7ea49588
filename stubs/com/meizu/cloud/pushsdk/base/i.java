package com.meizu.cloud.pushsdk.base;

/**
 * Stand-in for the Meizu push SDK's log switch (com.meizu.cloud.pushsdk.base), not served, under
 * the name its callers give it: b() is the shared instance, b(boolean) turns debug logging on.
 */
public class i {
    private static final i INSTANCE = new i();
    private boolean debug;

    public static i b() {
        return INSTANCE;
    }

    public void b(boolean debug) {
        this.debug = debug;
    }
}
