/*
 * Static helpers that read and write SharedPreferences entries while tolerating a null prefs
 * object: writers then do nothing, and the boolean, int and long getters return the default. Most
 * keyed helpers also skip an empty key; putLongForce checks only prefs. Writers differ in how they
 * persist. Those using apply() queue the disk write and return at once, while those using commit()
 * write synchronously on the caller's thread and ignore its success flag. putStringWithExpiry and
 * getStringIfNotExpired work together through a companion entry, named key plus EXPIRED_SUFFIX,
 * that holds an absolute expiry time in epoch milliseconds. Each method first defers to an
 * IncrementalChange when InstantFixClassMap.get returns one.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class SharedPrefsUtil2 {
    /**
     * File name that getDefaultPrefs opens in private mode.
     */
    public static final String PREF_NAME = "SHAREDPREF_SETTING";
    /**
     * Appended with no separator, so a key named token gets its expiry under tokenexpired; no
     * other value may be stored under that combined name.
     */
    public static final String EXPIRED_SUFFIX = "expired";

    public SharedPrefsUtil2() {
        InstantFixClassMap.get(3315, 21480);
    }

    /**
     * Writes synchronously with commit and deletes only the named key.
     */
    public static void remove(SharedPreferences prefs, String key) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21481);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21481, prefs, key);
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    // 保存有失效日期的字符创
    // "key"-key, "keyexpired"-失效日期
    public static void putStringWithExpiry(SharedPreferences prefs,
            String key, String value, long expiryInSeconds) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21482);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21482, prefs, key, value, new Long(expiryInSeconds));
            return;
        }
        // Example: expiryInSeconds 60 at now 1,000,000 ms stores 1,060,000. A zero or negative
        // expiry stores a time at or before now, which the strict comparison on read treats as
        // expired.
        long expiredTime = System.currentTimeMillis() +
                (long) (1000) * expiryInSeconds;

        // Both entries go through putString, so both are queued with apply().
        SharedPrefsUtil2.putString(prefs, key, value);
        SharedPrefsUtil2.putString(prefs, key + EXPIRED_SUFFIX, String.valueOf(expiredTime));
    }

    // 此函数必须配合putStringWithExpiry使用
    public static String getStringIfNotExpired(SharedPreferences prefs,
            String key) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21483);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(21483, prefs, key);
        }
        long now = System.currentTimeMillis();
        // A missing companion entry yields null here, so a value written with plain putString
        // reads back as null and is then removed.
        String expiredTime = SharedPrefsUtil2.getString(prefs, key +
                EXPIRED_SUFFIX, null);
        // The comparison is strict: a value is returned only while now is before the stored time,
        // so an expiry equal to now already counts as expired.
        if (expiredTime != null && NumberUtils.parseLong(expiredTime) > now) {
            return SharedPrefsUtil2.getString(prefs, key, null);
        } else {
            // Removes only the value entry, with a synchronous commit; the companion expiry entry
            // is left as it is.
            SharedPrefsUtil2.remove(prefs, key);
            return null;
        }
    }

    /**
     * Returns null for a null context or an empty name. Every helper accepts a null prefs, so that
     * null passes through without throwing.
     */
    private static SharedPreferences getPrefs(Context context, String prefName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21484);
        if (incrementalChange != null) {
            return (SharedPreferences) incrementalChange
                    ._access$dispatch(21484, context, prefName);
        }
        if (context == null || TextUtils.isEmpty(prefName)) return null;
        return context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21485);
        if (incrementalChange != null) {
            return (SharedPreferences) incrementalChange._access$dispatch(21485, context);
        }
        return getPrefs(context, PREF_NAME);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later; a null value makes
     * Editor.putString remove the key.
     */
    public static void putString(SharedPreferences prefs, String key, String value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21486);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21486, prefs, key, value);
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * With a null prefs or an empty key this returns null, not defValue.
     */
    public static String getString(SharedPreferences prefs, String key, String defValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21487);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(21487, prefs, key, defValue);
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getString(key, defValue);
        }
        return null;
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21488);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21488, prefs, key, new Integer(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * Same as putInt, but commit() blocks until the write finishes; its boolean result is
     * discarded.
     */
    public static void putIntCommit(SharedPreferences prefs, String key, int value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21489);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21489, prefs, key, new Integer(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * putLong and putLongCommit split between apply and commit the same way as putInt and
     * putIntCommit.
     */
    public static void putLong(SharedPreferences prefs, String key, long value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21490);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21490, prefs, key, new Long(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putLongCommit(SharedPreferences prefs, String key, long value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21491);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21491, prefs, key, new Long(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Writes with commit(), like the Commit-suffixed helpers, so it blocks the calling thread.
     */
    public static void putFloat(SharedPreferences prefs, String key, float value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21492);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21492, prefs, key, new Float(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21493);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21493, prefs, key, new Boolean(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void putBooleanCommit(SharedPreferences prefs, String key, boolean value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21494);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21494, prefs, key, new Boolean(value));
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * prefs.getBoolean throws ClassCastException if the key holds a value of another type; the
     * default covers only a missing key or a null prefs or empty key.
     */
    public static boolean getBoolean(SharedPreferences prefs, String key, boolean defValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21495);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange
                    ._access$dispatch(21495, prefs, key, new Boolean(defValue))).booleanValue();
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Returns defValue for a missing key, a null prefs or an empty key.
     */
    public static int getInt(SharedPreferences prefs, String key, int defValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21496);
        if (incrementalChange != null) {
            return ((Number) incrementalChange
                    ._access$dispatch(21496, prefs, key, new Integer(defValue))).intValue();
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getInt(key, defValue);
        }
        return defValue;
    }

    public static long getLong(SharedPreferences prefs, String key, long defValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21497);
        if (incrementalChange != null) {
            return ((Number) incrementalChange
                    ._access$dispatch(21497, prefs, key, new Long(defValue))).longValue();
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getLong(key, defValue);
        }
        return defValue;
    }

    /**
     * Checks only prefs, so a null or empty key goes straight to the editor; the write is
     * committed synchronously.
     */
    public static void putLongForce(SharedPreferences prefs, String key, long value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21498);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21498, prefs, key, new Long(value));
        } else if (prefs != null) {
            SharedPreferences.Editor addWishesEditor = prefs.edit();
            addWishesEditor.putLong(key, value);
            addWishesEditor.commit();
        }
    }

    /**
     * Clears every entry in this preferences file, expiry companions included, and commits
     * synchronously.
     */
    public static void clearAll(SharedPreferences prefs) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3315, 21499);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21499, prefs);
            return;
        }
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }
}
