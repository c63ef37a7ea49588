package com.taobao.windmill.bundle;

import android.app.Application;

import java.util.Map;

/**
 * The container SDK (WindmillSdk) under its short name, which part of its callers use.
 */
public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(Application application, Map<String, String> params) {
        WindmillSdk.getInstance().init(application, params);
    }

    public Application b() {
        return WindmillSdk.getInstance().getApplication();
    }

    public <T> T a(Class<T> service) {
        return WindmillSdk.getInstance().getService(service);
    }
}
