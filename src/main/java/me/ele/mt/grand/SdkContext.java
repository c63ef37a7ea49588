package me.ele.mt.grand;

import android.content.Context;

/**
 * What GrandSdk hands each config when it initializes it: the application and the shared client.
 */
public interface SdkContext {
    Context getContext();

    SdkDelegate getSdk();
}
