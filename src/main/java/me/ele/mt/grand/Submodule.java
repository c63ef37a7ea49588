package me.ele.mt.grand;

import android.support.annotation.NonNull;

/**
 * A config that sets itself up when GrandSdk initializes it, and runs its own work when asked.
 */
public interface Submodule {
    void init(@NonNull SdkContext context);

    void execute();
}
