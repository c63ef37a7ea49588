package me.ele.mt.grand;

import android.content.Context;

/**
 * What GrandSdk hands each config when it initializes it: the application and the shared client.
 */
public interface SdkContext {
    Context getContext();

    SdkDelegate getSdk();

    /** The shared client, under the name the gateway's own modules ask for it. */
    default SdkDelegate getDelegate() {
        return getSdk();
    }
}
