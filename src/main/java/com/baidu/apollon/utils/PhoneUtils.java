/*
 * Answers whether a permission is granted, giving false for a null context instead of throwing.
 */
package com.baidu.apollon.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device helpers.
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
