package com.taobao.windmill.bundle;

import android.content.Context;
import android.net.Uri;

/**
 * The container context (WindmillContext) under its short name, which part of its callers use.
 */
public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** Opens the mini program that the uri names; false when the container can't. */
    public boolean a(Context context, Uri uri) {
        return WindmillContext.getInstance().openUri(context, uri);
    }

    public android.app.Application c() {
        return WindmillContext.getInstance().getApplication();
    }

    /** The parameters the host started the container with (appName, ttid, ...). */
    public java.util.Map<String, String> d() {
        return WindmillContext.getInstance().getParams();
    }

    public <T> T a(Class<T> service) {
        return WindmillContext.getInstance().getService(service);
    }
}
