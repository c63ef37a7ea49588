/*
 * Caches module instances by implementation class name in a map guarded by one lock object.
 * initLoadSDKs passes that map and lock to PlatformSdkLoader for bulk loading. getSDK returns a
 * cached instance or loads one and stores it. destory tears down each cached module and drops the
 * map; getSdkInsMap then builds a fresh one, so the manager can be used again.
 */
package com.baidu.duersdk.platformsdk;

import android.content.Context;

import com.baidu.duersdk.CommonInterface;
import com.baidu.duersdk.utils.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class PlatformSdkManager {
    private static final String TAG = "PlatSdkManager";
    private final Object Lock = new Object();
    private HashMap<String, Object> sdkInsMap = new HashMap<>();

    private HashMap<String, Object> getSdkInsMap() {
        synchronized (Lock) {
            if (null == sdkInsMap) {
                sdkInsMap = new HashMap<>();
            }
        }
        return sdkInsMap;
    }

    public void initLoadSDKs(Context context) {
        PlatformSdkLoader.loadAllPlatformSDKs(context, getSdkInsMap(), Lock);

    }

    public CommonInterface getSDK(Context context, String ImplClass, String defaultClass) {
        CommonInterface ci = null;
        // A null ImplClass skips the cache lookup, yet a loaded instance is still stored, under
        // the null key that HashMap permits.
        if (null != ImplClass) {
            synchronized (Lock) {
                ci = (CommonInterface) getSdkInsMap().get(ImplClass);
            }
        }
        if (null == ci) {
            ci = PlatformSdkLoader.loadSDKImpl(context, ImplClass, defaultClass);
            if (null != ci) {
                synchronized (Lock) {
                    getSdkInsMap().put(ImplClass, ci);
                }
            }
        }
        return ci;
    }

    public void destory() {
        if (null == sdkInsMap) {
            return;
        }
        synchronized (Lock) {
            for (Map.Entry<String, Object> entry : sdkInsMap.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Only String keys mapped to CommonInterface values are torn down; any other entry
                // is skipped but still removed by the clear below.
                if (null != key && null != value && (key instanceof String) && (value instanceof CommonInterface))
                    try {
                        ((CommonInterface) value).destory();
                    } catch (Exception e) {
                        AppLogger.e(TAG, "destory", e.getCause());
                    }
            }
            sdkInsMap.clear();
            // With the map set to null, a second destory returns early and the next getSdkInsMap
            // call creates an empty map.
            sdkInsMap = null;
        }
    }
}
