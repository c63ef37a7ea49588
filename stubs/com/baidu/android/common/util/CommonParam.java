package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device-id helper of the common SDK (com.baidu.android.common.util), which no
 * registry serves. getCUID returns an id made once per installation and kept in preferences.
 */
public final class CommonParam {
    private static final String PREFS = "common_param";
    private static final String KEY_CUID = "cuid";
    private static String cuid;

    private CommonParam() {
    }

    public static synchronized String getCUID(Context context) {
        if (cuid == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            cuid = prefs.getString(KEY_CUID, null);
            if (cuid == null) {
                cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase() + "|0";
                prefs.edit().putString(KEY_CUID, cuid).commit();
            }
        }
        return cuid;
    }
}
