/*
 * Serves per-app local storage to the JS bridge from a SharedPreferences file named after the
 * caller's appId. Each async method overrides LegacyStorage and reuses its SQLite-backed path as a
 * fallback. Writes go only to the preferences file; getItem checks it first and falls back to
 * SQLite for keys it lacks, and both remove methods delete from both stores. The Sync variants do
 * the same preferences work but return a JSONObject built by ResultJson instead of calling the
 * callback. Storage info estimates used space from UTF-8 byte lengths and reports it in kilobytes
 * against a fixed limit.
 */
package com.taobao.windmill.api.basic.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.utils.ResultJson;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 只针对单个应用的本地存储的实现，使用SharePreference实现
 *
 * @see SqliteStorage
 */
public class StorageBridge extends LegacyStorage {
  private static final String KEY = "key";
  private static final String VALUE = "value";
  private static final String MSG = "msg";
  private static final String DATA = "data";
  private static final String RESULT = "result";
  private static final String LENGTH = "length";
  private static final String UNDEFINED = "undefined";
  private static final String SUCCESS = "success";
  private static final String FAILED = "failed";
  /**
   * 5 MiB. Only buildStorageInfo reads it, reporting 5120 KB; no write in this class checks
   * against it.
   */
  private static final long SIZE_LIMIT = 5 * 1024 * 1024L;

  /**
   * Counts only preferences entries, not rows left in SQLite; SQLite is counted instead only when
   * no preferences file is available.
   */
  @Override
  @JSBridgeMethod
  public void length(Map<String, Object> params, final BridgeCallback callback) {
    Map map = new HashMap();
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && pref.getAll() != null) {
      map.put(RESULT, SUCCESS);
      map.put(LENGTH, pref.getAll().size());
      callback.success(map);
    } else {
      super.length(params, callback);
    }
  }

  /**
   * Needs a present key and a non-null value, stored via toString, so a number 42 is saved as
   * "42". commit writes synchronously before the reply. The failure branch replies directly rather
   * than falling back to SQLite.
   */
  @Override
  @JSBridgeMethod
  public void setItem(Map<String, Object> params, final BridgeCallback callback) {
    Map map = new HashMap();
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && params.containsKey(KEY) && params.get(VALUE) != null) {
      // save data in sp
      pref.edit().putString((String) params.get(KEY), params.get(VALUE).toString()).commit();
      map.put(RESULT, SUCCESS);
      map.put(DATA, UNDEFINED);
      callback.success(map);
    } else {
      map.put(RESULT, FAILED);
      map.put(DATA, UNDEFINED);
      callback.error(map);
    }
  }

  /**
   * Replies with the value under both "data" and "value". A key absent from the preferences file,
   * or no file at all, is looked up in SQLite, which covers entries written through the legacy
   * path.
   */
  @Override
  @JSBridgeMethod
  public void getItem(Map<String, Object> params, BridgeCallback callback) {
    Map map = new HashMap();
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && params.containsKey(KEY)) {
      String key = (String) params.get(KEY);
      if (pref.contains(key)) {
        String value = pref.getString(key, "");
        map.put(RESULT, SUCCESS);
        map.put(DATA, value);
        map.put(VALUE, value);
        callback.success(map);
      } else {
        super.getItem(params, callback);
      }
    } else {
      super.getItem(params, callback);
    }
  }

  @Override
  @JSBridgeMethod
  public void removeItem(Map<String, Object> params, BridgeCallback callback) {
    Map map = new HashMap();
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && params.containsKey(KEY)) {

      // Removes the key from SharedPreferences and from the SQLite store that getItem falls back
      // to. Success is reported whether or not the key existed.
      String key = (String) params.get(KEY);
      pref.edit().remove(key).commit();
      // With a null callback the SQLite removal is only queued; success is sent before it runs and
      // whatever its outcome.
      SqliteStorage.getInstance(callback.getContext()).removeItem(key, null);
      map.put(RESULT, SUCCESS);
      map.put(DATA, UNDEFINED);
      callback.success(map);
    } else {
      super.removeItem(params, callback);
    }
  }

  /**
   * Clears only the preferences file; SQLite rows stay, so getItem may still return a cleared key
   * through its fallback.
   */
  @JSBridgeMethod
  public void clearStorage(Map<String, Object> params, BridgeCallback callback) {
    SharedPreferences pref = getPreferences(callback);
    if (pref != null) {
      // synchronized
      pref.edit().clear().commit();
      // 无论成功与否都回调空字符串
      callback.success("");
    } else {
      // 未获取到context，走异常
      callback.error("context error.");
    }
  }

  /**
   * Fails only when there is no context to open the preferences file.
   */
  @JSBridgeMethod
  public void getStorageInfo(Map<String, Object> params, BridgeCallback callback) {
    Map map = buildStorageInfo(callback);
    if (map != null) {
      callback.success(map);
    } else {
      callback.error("get sharedPreferences info error.");
    }
  }

  /**
   * Unlike setItem, also rejects an empty key or an empty value text with PARAM_ERR; these checks
   * run only after both params are present.
   */
  @JSBridgeMethod
  @SuppressLint("ApplySharedPref")
  public JSONObject setItemSync(Map<String, Object> params, BridgeCallback callback) {
    JSONObject result;
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && params.containsKey(KEY) && params.containsKey(VALUE)) {
      String key = (String) params.get(KEY);
      String value = params.get(VALUE).toString();
      // params校验，如果没有key值或者value没有值，直接返回错误
      if (TextUtils.isEmpty(key)) {
        result = ResultJson.buildStatus(false);
        result.put(DATA, Status.PARAM_ERR.toString());
        result.put(MSG, "key is empty");
      } else if (TextUtils.isEmpty(value)) {
        result = ResultJson.buildStatus(false);
        result.put(DATA, Status.PARAM_ERR.toString());
        result.put(MSG, "value is empty");
      } else { // synchronized
        pref.edit().putString(key, value).commit();
        result = ResultJson.buildStatus(true);
      }
    } else {
      result = ResultJson.buildStatus(false);
      result.put(DATA, Status.PARAM_ERR.toString());
      result.put(MSG, "sharedPreferences == null or there is no key/data params");
    }
    return result;
  }

  /**
   * Reads the preferences file only, with no SQLite fallback; an absent key returns a failure
   * status with a message but no PARAM_ERR.
   */
  @JSBridgeMethod
  public JSONObject getItemSync(Map<String, Object> params, BridgeCallback callback) {
    JSONObject result;
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && params.containsKey(KEY)) {
      String key = (String) params.get(KEY);
      if (TextUtils.isEmpty(key)) {
        result = ResultJson.buildStatus(false);
        result.put(DATA, Status.PARAM_ERR.toString());
        result.put(MSG, "key is empty");
      } else if (pref.contains(key)) {
        String value = pref.getString(key, "");
        result = ResultJson.buildStatus(true);
        result.put(VALUE, value);
      } else {
        result = ResultJson.buildStatus(false);
        result.put(MSG, "there is no " + params.get(KEY).toString());
      }
    } else {
      result = ResultJson.buildStatus(false);
      result.put(DATA, Status.PARAM_ERR.toString());
      result.put(MSG, "sharedPreferences == null or there is no key params");
    }
    return result;
  }

  /**
   * Reports success whether or not the key existed. As in removeItem, the key also leaves the
   * SQLite store that getItem falls back to.
   */
  @JSBridgeMethod
  @SuppressLint("ApplySharedPref")
  public JSONObject removeItemSync(Map<String, Object> params, BridgeCallback callback) {
    JSONObject result;
    SharedPreferences pref = getPreferences(callback);
    if (pref != null && params.containsKey(KEY)) {
      String key = (String) params.get(KEY);

      // synchronized
      pref.edit().remove(key).commit();
      // The SQLite delete is queued with no callback, so the returned status never reflects it.
      SqliteStorage.getInstance(callback.getContext()).removeItem(key, null);
      result = ResultJson.buildStatus(true);
    } else {
      result = ResultJson.buildStatus(false);
      result.put(DATA, Status.PARAM_ERR.toString());
      result.put(MSG, "sharedPreferences == null or there is no key params");
    }
    return result;
  }

  /**
   * The status follows the boolean that commit returns, whereas clearStorage reports success
   * regardless.
   */
  @JSBridgeMethod
  public JSONObject clearStorageSync(Map<String, Object> params, BridgeCallback callback) {
    JSONObject result;
    SharedPreferences pref = getPreferences(callback);
    if (pref != null) {
      // synchronized
      boolean commit = pref.edit().clear().commit();
      result = ResultJson.buildStatus(commit);
      if (!commit) {
        result.put(MSG, "sharedPreferences clear error.");
      }
    } else {
      result = ResultJson.buildStatus(false);
      result.put(MSG, "sharedPreferences == null");
    }
    return result;
  }

  /**
   * Copies the info map's entries into the status object.
   */
  @JSBridgeMethod
  public JSONObject getStorageInfoSync(Map<String, Object> params, BridgeCallback callback) {
    Map map = buildStorageInfo(callback);
    JSONObject result;
    if (map != null) {
      result = ResultJson.buildStatus(true);
      result.putAll(map);
    } else {
      result = ResultJson.buildStatus(false);
      result.put(MSG, "get sharedPreferences info error.");
    }
    return result;
  }

  /**
   * The appId comes from the callback's params, not the method params; a missing appId still
   * yields a file name, ending in "null". Returns null only when there is no context.
   */
  @Nullable
  private static SharedPreferences getPreferences(BridgeCallback callback) {
    Map<String, Object> params = callback.params;
    String appId = (String) params.get("appId");
    SharedPreferences pref = null;
    if (callback.getContext() != null) {
      pref = callback.getContext().getSharedPreferences("wml_local_storage_" + appId, Context.MODE_PRIVATE);
    }
    return pref;
  }

  private static boolean isJsonValid(@Nullable String jsonInString) {
    try {
      JSONObject object = JSON.parseObject(jsonInString);
      if (object != null) {
        return true;
      }
    } catch (JSONException | NullPointerException e) {
      return false;
    }
    return false;
  }

  /**
   * Sums the UTF-8 byte lengths of every key and value. Example: key "ab" with value "中" counts 2
   * + 3 = 5 bytes, reported as 5 / 1024 ≈ 0.0049 KB. Returns null without a context.
   */
  @Nullable
  private static Map buildStorageInfo(BridgeCallback callback) {
    SharedPreferences pref = getPreferences(callback);
    if (pref != null) {
      Map map = new HashMap();
      Map<String, ?> all = pref.getAll();
      double currentSize = 0;
      Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
      for (Map.Entry<String, ?> entry : entries) {
        int size = 0;
        try {
          size += ((String) entry.getValue()).getBytes("utf-8").length;
          size += entry.getKey().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        currentSize += size;
      }
      map.put("keys", all.keySet());
      map.put("currentSize", currentSize / 1024);
      map.put("limitSize", SIZE_LIMIT / 1024);
      return map;
    }
    return null;
  }
}
