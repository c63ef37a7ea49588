/*
 * Stores preferences in the "windmill_new" SharedPreferences file, keeping every value as a
 * string, booleans and numbers included. Getters parse the string back and fall back to the
 * default when parsing fails. syncConfig first moves entries from the older "windmill" file, then
 * applies key/value config supplied by the HeaderProvider. It writes those keys and removes the
 * listed ones only when the config version is missing or differs from the saved one. Writes use
 * apply(), so they are asynchronous.
 */
package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.service.HeaderProvider;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrefsUtils {

  private static final String PREFS_NAME = "windmill_new";
  private static final String CONFIG_VERSION_KEY = "_config_version";

  /**
   * Storing text lets string entries written by syncConfig be read back through getBoolean, getInt
   * and getLong.
   */
  public static void putBoolean(Context context, String key, boolean value) {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit().putString(key, value + "").apply();
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    String ret = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(key, defaultValue+"");
    try {
      // parseBoolean returns false for any text other than "true" (ignoring case), so a
      // non-boolean stored string reads as false, not as the default.
      return Boolean.parseBoolean(ret);
    } catch (Exception e) {

    }
    return defaultValue;
  }

  public static void putInt(Context context, String key, int value) {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit().putString(key, value + "").apply();
  }

  public static int getInt(Context context, String key, int defaultValue) {
    String ret = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(key, defaultValue + "");
    try {
      // A non-numeric or out-of-range stored string throws here and the default is returned; "abc"
      // gives defaultValue.
      return Integer.parseInt(ret);
    } catch (Exception e) {

    }
    return defaultValue;
  }

  public static void putLong(Context context, String key, long value) {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit().putString(key, value + "").apply();
  }

  public static long getLong(Context context, String key, long defaultValue) {
    String ret = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(key, defaultValue + "");
    try {
      return Long.parseLong(ret);
    } catch (Exception e) {

    }

    return defaultValue;
  }

  public static void putString2(Context context, String key, String value) {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(key, value)
        .apply();
  }

  public static String getString2(Context context, String key, String defaultValue) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(key, defaultValue);
  }

  public static void syncConfig(Context context){
    // Migration runs first, so old entries are already in the new file before remote config
    // overwrites or deletes them.
    migrateOldPrefs(context);
    HeaderProvider headerProvider =
        WindmillContext.getInstance().getService(HeaderProvider.class);
    if (headerProvider != null){
      Map<String, String> groupConfig = headerProvider.getHeaders("group_windmill_sp_config");
      if (groupConfig == null || groupConfig.isEmpty()){
        return;
      } else {
        SharedPreferences wmlPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wmlPref.edit();
        String configVersion = groupConfig.get(CONFIG_VERSION_KEY);
        String savedVersion = wmlPref.getString(CONFIG_VERSION_KEY, "");
        // Config is applied when either version is empty or the two differ: remote "3" with saved
        // "3" is skipped, remote "3" with saved "2" is applied. The version key is itself written
        // below with the other keys, so a later call with the same version is skipped.
        if (TextUtils.isEmpty(configVersion) || TextUtils.isEmpty(savedVersion) || !TextUtils.equals(configVersion,savedVersion)){
          String delKeys = null;
          if (groupConfig.containsKey("_delete_list")){
            // Taking the delete list out of the provider's map keeps it from being stored as a
            // preference.
            delKeys = groupConfig.remove("_delete_list");
          }
          Set<String> keys = groupConfig.keySet();
          for (String key : keys){
            editor.putString(key, groupConfig.get(key));
          }
          if (!TextUtils.isEmpty(delKeys)) {
            // The delete list is a JSON array of key names, and a key is removed only if the saved
            // file contains it. A parse error propagates before apply, so none of these edits are
            // saved.
            List<String> deleteList = (List) JSON.parseArray(delKeys);
            for (String delKey : deleteList) {
              if (wmlPref.contains(delKey)) {
                editor.remove(delKey);
              }
            }
          }
          editor.apply();
        }
      }
    }
  }

  //A new sp name need, compatible with previous data
  private static void migrateOldPrefs(Context context){
    // Values of any type are copied as their toString text, skipping null or empty ones. The old
    // file is cleared, so later calls find it empty and return early.
    SharedPreferences oldPref = context.getSharedPreferences("windmill", Context.MODE_PRIVATE);
    Map<String,?> results = oldPref.getAll();
    if (results == null || results.isEmpty()){
      return;
    }
    oldPref.edit().clear().apply();
    SharedPreferences wmlPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = wmlPref.edit();
    Set<String> keys = results.keySet();
    for (String key : keys){
      String result = null;
      try{
        result = results.get(key).toString();
      } catch (Exception e){
      }
      if (!TextUtils.isEmpty(result)){
        editor.putString(key,result);
      }
    }
    editor.apply();
  }
}
