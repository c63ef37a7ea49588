/*
 * Turns a null or empty string into an empty string and passes any other string through unchanged.
 */
package com.baidu.lbs.waimai.waimaihostutils.ut;

import android.text.TextUtils;

public class UtUtils {

    public static String checkoutString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        return str;
    }
}
