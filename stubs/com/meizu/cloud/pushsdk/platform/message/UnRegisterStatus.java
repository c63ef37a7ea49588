package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's unregister status (com.meizu.cloud.pushsdk.platform.message), not served. */
public class UnRegisterStatus {
    private final boolean success;

    public UnRegisterStatus(boolean success) {
        this.success = success;
    }

    public boolean isUnRegisterSuccess() {
        return success;
    }
}
