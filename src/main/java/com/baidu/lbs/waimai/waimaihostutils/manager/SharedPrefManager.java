/*
 * Static helpers that read and write SharedPreferences values, plus a string store with expiry.
 * Every method tolerates a null SharedPreferences, and most also an empty key, by doing nothing or
 * returning a fallback, so a null Context given to getSystemSharedPref leads to no-ops. Plain save
 * methods use apply, which updates memory now and disk later without a result. The Sync variants,
 * removal and clearing use commit, which writes before returning. An expiring string keeps its
 * deadline under a second key made by appending "expired" to its key.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

/**
 * 
 * 保存和获取SharedPreferences的一些方法
 * 例如：
 *      saveStringInSharePref(getSystemSharedPref(mContext), "key1","value1");
 *      String value = getStringInSharePref(getSystemSharedPref(mContext), "key1");
 * Android中的SharedPreferences绝对是一个非常简便的用来存储少量值的方式。
 * 如果你只需要保存一些简单的集合类型的数据，你就可以用SharedPreferences而不是文件。
 * 要获取SharedPreferences对象，有3种方法：
 * 1、Context.getSharedPreferences(),当你需要多个由名字（第一个参数）来标识的SharedPreferences文件时使用。
 * 2、Activity.getPreferences(),当只在Activity里面使用的时候。这个方法检索属于这个Activity的默认的SharedPreferences，
 * 你也不用提供名字。
 * 3、PreferenceManager.getDefaultSharedPreferences(),用以保存整个程序的全部偏好。
 *  
 */
public class SharedPrefManager {

    /**
     * 系统Pref名字
     */
    private static final String SHAREDPREF_SETTING = "SHAREDPREF_SETTING";

    /**
     * 过期的key
     */
    private static final String EXPIRED_KEY = "expired";

    /**
     * 从SharedPreferences移除String值
     * 
     * @param sharedPreferences
     * @param key
     */
    public static void removeStringInSharedPref(SharedPreferences sharedPreferences, String key) {
        // Removal is committed synchronously, so a following read sees the key gone.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * expiredPeriod is in seconds; the deadline is stored as absolute milliseconds. E.g. key
     * "token" with period 3600 at time T stores the value under "token" and T + 3,600,000 under
     * "tokenexpired".
     */
    public static void saveStringInSharedPref(SharedPreferences sharedPreferences, String key, String str,
            long expiredPeriod) {
        long expired = System.currentTimeMillis() + expiredPeriod * 1000;
        // Both writes use apply, so readers in this process see them at once while the disk write
        // happens later.
        saveStringInSharePref(sharedPreferences, key, str);
        saveStringInSharePref(sharedPreferences, key + EXPIRED_KEY, String.valueOf(expired));
    }

    /**
     * Reads only values saved with an expiry. A missing deadline, or one at or before now, counts
     * as expired: the value is removed and null returned. So a string saved without expiry is
     * deleted by this read.
     */
    public static String getStringInSharePref(SharedPreferences sharedPreferences, String key) {
        // 优先删除已经过期的数据
        long time = System.currentTimeMillis();
        String stringExpired = getStringInSharePref(sharedPreferences, key + EXPIRED_KEY, null);
        // E.g. a deadline exactly equal to now is already expired.
        if (stringExpired == null || TypeUtil.parseLong(stringExpired) <= time) {
            removeStringInSharedPref(sharedPreferences, key);
            return null;
        }
        // This read has a null default, so an unexpired deadline with no stored value still yields
        // null.
        return getStringInSharePref(sharedPreferences, key, null);
    }

    /**
     * 获取一个SharedPreferences，
     * 
     * @param context
     * @param name
     * @return
     */
    private static SharedPreferences getSharedPreferences(Context context, String name) {
        // A null context or empty name yields null, which every helper here treats as nothing to
        // do.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取系统Pref
     * 
     * @param context
     * @return
     */
    public static SharedPreferences getSystemSharedPref(Context context) {
        // Every caller gets the same named settings file.
        return getSharedPreferences(context, SHAREDPREF_SETTING);
    }

    /**
     * 将String值保存到SharedPreferences
     * 
     * @param sharedPreferences
     * @param key
     * @param str
     */
    public static void saveStringInSharePref(SharedPreferences sharedPreferences, String key, String str) {
        // A null or empty key is ignored; str is stored as given.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString(key, str);
        // 在大量连续的putXXX中，commit操作会带来性能问题，用apply替换
        // SharedPreferences的commit和apply区别
        // 1、apply没有返回值，重要！而commit是有返回值的，这个将更能知道commit操作的成功。
        // 2、apply是将修改数据原子提交到内存，而后异步真正提交到硬件磁盘，而commit是同步的提交到硬件磁盘，因此，在多个并发的提交commit的时候，
        // 他们会等待正在处理的commit保存到磁盘后在操作，从而降低了效率。而apply只是原子的提交到内存，后面有调用apply的函数的将会直接覆盖前面的内存数据，
        // 这样从一定程度上提高了很多效率。
        // 3、apply方法不会提示任何失败的提示。
        // 由于在一个进程中，sharedPreference是单实例，一般不会出现并发冲突，如果对提交的结果不关心的话，建议使用apply，当然需要确保提交成功。
        sharedPreferencesEditor.apply();
    }

    /**
     * 从SharedPreferences获取String值
     * 
     * @param sharedPreferences
     * @param key
     * @return
     */
    public static String getStringInSharePref(SharedPreferences sharedPreferences, String key, String defaultVal) {
        // Unlike getBoolean, getInt and getLong, a null prefs or empty key returns null here, not
        // defaultVal.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return sharedPreferences.getString(key, defaultVal);
    }

    /**
     * 保存Int值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveIntInSharePref(SharedPreferences sharedPreferences, String key, int value) {
        // Asynchronous write; use saveIntInSharePrefSync when the value must reach disk before
        // going on.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putInt(key, value);
        sharedPreferencesEditor.apply();
    }

    /**
     * 同步保存Int值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveIntInSharePrefSync(SharedPreferences sharedPreferences, String key, int value) {
        // commit blocks the calling thread until the write finishes; its result is not returned.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putInt(key, value);
        sharedPreferencesEditor.commit();
    }

    /**
     * 保存Long值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveLongInSharePref(SharedPreferences sharedPreferences, String key, long value) {
        // Asynchronous write, like saveIntInSharePref; saveLongInSharePrefSync is the blocking
        // variant.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putLong(key, value);
        sharedPreferencesEditor.apply();
    }

    /**
     * 同步保存Long值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveLongInSharePrefSync(SharedPreferences sharedPreferences, String key, long value) {
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putLong(key, value);
        sharedPreferencesEditor.commit();
    }
    
    /**
     * Float has only this blocking, committed variant.
     */
    public static void saveFloatInSharePrefSync(SharedPreferences sharedPreferences, String key, float value) {
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putFloat(key, value);
        sharedPreferencesEditor.commit();
    }

    /**
     * 保存Boolean值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveBooleanInSharePref(SharedPreferences sharedPreferences, String key, boolean value) {
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(key, value);
        sharedPreferencesEditor.apply();
    }

    /**
     * 同步保存Boolean值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveBooleanInSharePrefSync(SharedPreferences sharedPreferences, String key, boolean value) {
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(key, value);
        sharedPreferencesEditor.commit();
    }

    /**
     * 获取Boolean值
     * 
     * @param sharedPreferences
     * @param key
     * @param defaultValue
     */
    public static boolean getBoolean(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        // Falls back to defaultValue for a null prefs or empty key, as getInt and getLong do.
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取Int值
     * 
     * @param sharedPreferences
     * @param key
     * @param defaultValue
     */
    public static int getInt(SharedPreferences sharedPreferences, String key, int defaultValue) {
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }
    
    /**
     * 获取Long值
     * 
     * @param sharedPreferences
     * @param key
     * @param defaultValue
     */
    public static long getLong(SharedPreferences sharedPreferences, String key, long defaultValue) {
        if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 同步保存long值
     * 
     * @param sharedPreferences
     * @param key
     * @param value
     */
    public static void saveLong(SharedPreferences sharedPreferences, String key, long value) {
        // Only a null prefs is checked; the key goes to putLong as given, and the write is
        // committed synchronously like the Sync variants.
        if (sharedPreferences == null) {
            return;
        }
        Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putLong(key, value);
        sharedPreferencesEditor.commit();
    }

    /**
     * 删除整个sharedPreferences
     * 
     * @param sharedPreferences
     */
    public static void clearSharedPref(SharedPreferences sharedPreferences) {
        // Removes every key, expiry entries included, and commits synchronously.
        if (sharedPreferences == null) {
            return;
        }
        Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
