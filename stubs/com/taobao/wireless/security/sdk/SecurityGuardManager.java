package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

/**
 * Stand-in for the older security guard SDK (com.taobao.wireless.security.sdk), which no registry
 * serves. The device security engine and the keys in its image are not rebuilt: this machine has
 * none of its components, so the static data encrypt component is null, and whatever needs it
 * (patch and config verification) stays unverified.
 */
public class SecurityGuardManager {
    private static SecurityGuardManager instance;

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }

    /** The secure key-value store, which the missing engine would provide: null here too. */
    public com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return null;
    }
}
