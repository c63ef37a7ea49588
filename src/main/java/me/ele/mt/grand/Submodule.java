package me.ele.mt.grand;

import android.support.annotation.NonNull;

/**
 * A config that sets itself up when GrandSdk initializes it.
 */
public interface Submodule {
    void init(@NonNull SdkContext context);
}
