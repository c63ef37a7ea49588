/*
 * Init reports success at once without any set-up, and getService returns one shared UccService or
 * RpcService instance, or null for any other class.
 */
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.core.service.RpcService;
import com.ali.user.open.ucc.UccService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.core), which no registry serves: set-up and the services it hands out.
 */
public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();
    private static Environment environment = Environment.ONLINE;
    private static boolean debug;

    static {
        SERVICES.put(UccService.class, new UccService());
        SERVICES.put(RpcService.class, new RpcService());
    }

    public static void init(Context context, String site, InitResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void turnOnDebug() {
        debug = true;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        return (T) SERVICES.get(serviceClass);
    }
}
