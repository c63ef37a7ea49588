/*
 * Declares a key-value store whose operations return nothing and instead report each outcome as a
 * map through Callback2, plus close to release the store.
 */
package com.taobao.windmill.api.basic.storage;

import java.util.Map;

/**
 * 异步storage机制
 */
public interface AsyncStorage {
  void length(Callback2 callback);

  void getItem(String key, Callback2 callback);

  void setItem(String key, String data, Callback2 callback);

  void getAllKeys(Callback2 callback);

  void removeItem(String key, Callback2 callback);

  void setPersistentItem(String key, String data, Callback2 callback);

  void close();

  interface Callback2 {
    void onResult(Map<String, Object> result);
  }
}
