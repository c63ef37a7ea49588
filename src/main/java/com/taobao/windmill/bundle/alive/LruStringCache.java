/*
 * Process-wide LRU map of strings, guarded by synchronized methods, holding 8 entries in
 * debuggable builds and 5 otherwise; an empty or null key reads as null without touching the
 * cache.
 */
package com.taobao.windmill.bundle.alive;

import android.text.TextUtils;
import android.util.LruCache;

import com.taobao.windmill.bundle.container.utils.CommonUtils;

public class LruStringCache {

  private static LruCache<String, String> cache = new LruCache<>(
      CommonUtils.isDebuggable() ? 8 : 5);

  public static synchronized void putValue(String key, String value) {
    cache.put(key, value);
  }

  public static synchronized String getValue(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return cache.get(key);
  }
}
