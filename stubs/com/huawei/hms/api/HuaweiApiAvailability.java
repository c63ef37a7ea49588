package com.huawei.hms.api;

import android.app.Activity;

/**
 * Stand-in for HMS's availability check (com.huawei.hms.api), which no registry serves. There are
 * no Huawei mobile services to install or update here, so an error cannot be resolved: the
 * activity that asked is closed without a result.
 */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
        activity.finish();
    }
}
