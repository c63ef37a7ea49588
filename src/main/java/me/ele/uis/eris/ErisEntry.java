/*
 * Exposes sneer, which forwards its context and three strings to NativeAuth and makes sure the
 * reply has three entries. The static block loads the uiseris native library when the class is
 * first initialized.
 */
package me.ele.uis.eris;

import android.content.Context;

import me.ele.uis.eris.jni.NativeAuth;

public class ErisEntry {
    static {
        System.loadLibrary("uiseris");
    }

    public static String[] sneer(Context context, String str, String str2, String str3) {
        String[] strArr = null;
        try {
            strArr = NativeAuth.O000000o(context, str, str2, str3);
            // The native side is expected to return exactly three entries
            if (strArr == null) {
                strArr = new String[]{"MS4001: null result", "MS4001: null result", "MS4001: null result"};
            } else if (strArr.length != 3) {
                int length = strArr.length;
                strArr = new String[]{"MS4002: " + length, "MS4002: " + length, "MS4002: " + length};
            }
        } catch (Exception exceptionHasAddress) {
            String exceptionInfo = "MS4003: " + exceptionHasAddress.toString();
            strArr = new String[]{exceptionInfo, exceptionInfo, exceptionInfo};
        }
        return strArr;
    }
}
