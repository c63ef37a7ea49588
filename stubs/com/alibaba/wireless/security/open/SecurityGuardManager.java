package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open), which no registry serves. The device security engine
 * is not rebuilt: this machine has none of its components, so getInterface raises SecException and
 * the data components are null.
 */
public class SecurityGuardManager {
    /** The SDK's code for a component that is not there. */
    public static final int ERROR_COMPONENT_NOT_FOUND = 1;
    private static SecurityGuardManager instance;

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public <T> T getInterface(Class<T> componentClass) throws SecException {
        throw new SecException(componentClass.getName() + " is not available", ERROR_COMPONENT_NOT_FOUND);
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return null;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return null;
    }
}
