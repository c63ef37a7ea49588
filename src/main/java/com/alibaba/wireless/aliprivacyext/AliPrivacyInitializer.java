/*
 * Serializable entry point that starts the privacy module by delegating to AliPrivacyManager.init;
 * the params map is not read.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Application;

import java.io.Serializable;
import java.util.HashMap;

public class AliPrivacyInitializer implements Serializable {
    public void init(Application application, HashMap<String, Object> params) {
        AliPrivacyManager.init(application);
    }
}
