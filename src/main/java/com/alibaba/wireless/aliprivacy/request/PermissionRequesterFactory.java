/*
 * Picks the requester by API level: Android M (API 23) and later, where runtime permissions exist,
 * get the fragment-based requester, and older versions get the fallback.
 */
package com.alibaba.wireless.aliprivacy.request;

import android.os.Build;

public class PermissionRequesterFactory {
    public static PermissionRequester createRequester() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new FragmentPermissionRequester();
        } else {
            return new FallbackPermissionRequester();
        }
    }
}
