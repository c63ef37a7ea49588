/*
 * Null-tolerant helpers over the app's private "SHAREDPREF_SETTING" preferences. When the
 * preferences object is null or the key is empty, getters return a fallback and most setters do
 * nothing. Int, boolean and long writes use commit, which writes synchronously. String writes use
 * apply, which returns at once and writes in the background. getSmsPhones reads a "time&value"
 * entry that counts only on the month and day it was saved.
 */
package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.lbs.waimai.WaimaiApplication;

import java.util.Date;

public final class SharedPrefsUtil {
    public static long getLongPref(SharedPreferences pref, String name, long defValue) {
        if (pref == null || TextUtils.isEmpty(name)) {
            return defValue;
        }
        return pref.getLong(name, defValue);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        if (context == null || TextUtils.isEmpty("SHAREDPREF_SETTING")) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app. A null context gives null, which every helper
        // below treats as "no preferences".
        return context.getSharedPreferences("SHAREDPREF_SETTING",
            Context.MODE_PRIVATE);
    }

    public static String getSmsPhones() {
        SharedPreferences sharedPrefs = getSharedPrefs(WaimaiApplication.getInstance().getApplicationContext());
        if(sharedPrefs == null) {
            return "";
        }
        try {
            // Expected form is "<epoch millis>&<value>". Only month and day of month are compared,
            // both zero-based via Date, and the year is not. A missing '&' or a non-numeric time
            // throws, and the catch returns "".
            String encryptedSmsPhones = sharedPrefs.getString("SHAREEDPREF_SMSPHONES", "");
            if(!TextUtils.isEmpty(encryptedSmsPhones)) {
                String[] strings = encryptedSmsPhones.split("&");
                String timeString = strings[0];
                Date smsSavedTime = new Date(Long.valueOf(timeString));
                int smsMonth = smsSavedTime.getMonth();
                int smsDay = smsSavedTime.getDate();
                Date currentTime = new Date(System.currentTimeMillis());
                int currentMonth = currentTime.getMonth();

                if(currentTime.getDate() == smsDay && currentMonth == smsMonth) {
                    return strings[1];
                }

                return "";
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static void putIntPref(SharedPreferences pref, String name, int value) {
        if (pref == null || TextUtils.isEmpty(name)) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public static void putStringPref(SharedPreferences pref, String name, String value) {
        if (pref == null || TextUtils.isEmpty(name)) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, value);
        editor.apply();
    }

    public static void putBooleanPref(SharedPreferences pref, String name, boolean value) {
        if (pref == null || TextUtils.isEmpty(name)) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBooleanPref(SharedPreferences pref, String name) {
        if (pref == null || TextUtils.isEmpty(name)) {
            return false;
        }
        return pref.getBoolean(name, false);
    }

    public static String getStringPref(SharedPreferences pref, String name, String defValue) {
        if (pref == null || TextUtils.isEmpty(name)) {
            // Returns null, not defValue, when the preferences are null or the key is empty, so
            // callers test the result with TextUtils.isEmpty.
            return null;
        }
        return pref.getString(name, defValue);
    }

    public static void putLongPref(SharedPreferences pref, String name, long value) {
        // Only null preferences are skipped here; an empty key is still written.
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(name, value);
        editor.commit();
    }
}
