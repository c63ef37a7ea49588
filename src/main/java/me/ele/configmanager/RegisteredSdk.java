package me.ele.configmanager;

import me.ele.foundation.FrameworkApp;

/**
 * The framework SDKs whose online config ConfigManager keeps, named and versioned as their
 * FrameworkApp.
 */
public enum RegisteredSdk {
    TRACKER(FrameworkApp.TRACKER),
    CONFIGMANAGER(FrameworkApp.CONFIGMANAGER),
    ABTESTING(FrameworkApp.ABTESTING),
    UPGRADE_MANAGER(FrameworkApp.UPGRADE_MANAGER),
    LOCATION(FrameworkApp.LOCATION),
    PAY(FrameworkApp.PAY),
    PUSH(FrameworkApp.PUSH),
    IMAGE_URL_MANAGER(FrameworkApp.IMAGE_URL_MANAGER),
    HTTP_DNS(FrameworkApp.HTTP_DNS),
    USER_ACCOUNT(FrameworkApp.USER_ACCOUNT),
    SKYNET(FrameworkApp.SKYNET);

    private final FrameworkApp app;

    RegisteredSdk(FrameworkApp app) {
        this.app = app;
    }

    public String getSdkName() {
        return app.getAppName();
    }

    public String getVersion() {
        return app.getVersion();
    }

    /**
     * The SDK of a framework app; the host app itself is none (null).
     */
    public static RegisteredSdk from(FrameworkApp app) {
        for (RegisteredSdk sdk : values()) {
            if (sdk.app == app) {
                return sdk;
            }
        }
        return null;
    }
}
