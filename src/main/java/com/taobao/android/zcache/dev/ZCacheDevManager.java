/*
 * Passes "ZCacheDev", the value of ZCacheDev.PLUGIN_NAME, and the ZCacheDev class to o.a.
 */
package com.taobao.android.zcache.dev;

import android.taobao.windvane.jsbridge.o;

public class ZCacheDevManager {
    public static void init() {
        o.a("ZCacheDev", ZCacheDev.class);
    }
}
