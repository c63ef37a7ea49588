package com.taobao.windmill.api.basic.utils;

import android.content.Context;

/**
 * The network time-outs a mini program's app configuration sets per kind of request. The app
 * configuration read here carries none, so every kind answers 0 (not set) and callers keep their
 * own time-outs.
 */
public class AppConfigUtils {

    public enum NetworkTimeout { REQUEST, CONNECT, CONNECT_SOCKET, UPLOAD, DOWNLOAD }

    /** The time-out in milliseconds, 0 when the app sets none. */
    public static int getNetworkTimeout(NetworkTimeout kind, Context context) {
        return 0;
    }
}
