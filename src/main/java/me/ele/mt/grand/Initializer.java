package me.ele.mt.grand;

import android.support.annotation.NonNull;

/**
 * Sets up one SDK once GrandSdk hands it the shared context.
 */
public interface Initializer {
    void initialize(@NonNull SdkContext context);
}
