package me.ele.mt.grand;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * One SDK registered with GrandSdk: its name and version, the provider of the version it sends
 * through the gateway, and its set-up once GrandSdk initializes it. A config names itself either
 * through getName/getVersion or through getSdkName/getSdkVersion.
 */
public abstract class BaseConfig {

    @NonNull
    public abstract VersionProvider getVersionProvider();

    @NonNull
    public abstract Context getContext();

    public String getName() {
        return getSdkName();
    }

    public String getVersion() {
        return getSdkVersion();
    }

    public String getSdkName() {
        return null;
    }

    public String getSdkVersion() {
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    /** The key the gateway header knows this config by: its name. */
    public String getKey() {
        return getName();
    }

    /** What the gateway reads the version from and hands new values to: the version provider. */
    public VersionProvider getHandler() {
        return getVersionProvider();
    }

    /**
     * Called by GrandSdk.init; a Submodule's init runs first, then onSdkReady.
     */
    public void initialize(@NonNull SdkContext context) {
        if (this instanceof Submodule) {
            ((Submodule) this).init(context);
        }
        onSdkReady(context);
    }

    public void onSdkReady(@NonNull SdkContext context) {
    }
}
