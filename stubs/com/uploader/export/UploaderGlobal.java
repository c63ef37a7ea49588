package com.uploader.export;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alibaba file-upload SDK's set-up (served by no registry): the context, app keys and host hooks it is given. */
public class UploaderGlobal {

    private static Context context;
    private static final Map<Integer, String> APP_KEYS = new HashMap<>();
    private static Object dependency;

    public static void a(Context ctx) {
        context = ctx;
    }

    /** The app key for an environment (0 online, 1 pre-release, 2 daily). */
    public static void a(int env, String appKey) {
        APP_KEYS.put(env, appKey);
    }

    public static void a(Object hostDependency) {
        dependency = hostDependency;
    }
}
