/*
 * Static builders for the result maps that the storage callbacks receive. Each map carries
 * "result", set to "success" or "failed", plus a payload, and uses the string "undefined" where
 * there is no value.
 */
package com.taobao.windmill.api.basic.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结果构建辅助
 */
public class ResultMaps {
  private static final String RESULT = "result";
  private static final String DATA = "data";
  private static final String VALUE = "value";
  private static final String LENGTH = "length";
  private static final String UNDEFINED = "undefined";
  private static final String NO_HANDLER = "no_handler";
  private static final String INVALID_PARAM = "invalid_param";
  private static final String SUCCESS = "success";
  private static final String FAILED = "failed";

  private ResultMaps() {}

  /**
   * A null value means a miss: result becomes "failed" and both data and value become "undefined".
   * Otherwise data and value hold the same string.
   */
  public static Map<String, Object> valueResult(String value) {
    Map<String, Object> result = new HashMap<>(4);
    result.put(RESULT, value != null ? SUCCESS : FAILED);
    result.put(DATA, value != null ? value : UNDEFINED);
    result.put(VALUE, value != null ? value : UNDEFINED);
    return result;
  }

  public static Map<String, Object> statusResult(boolean status) {
    Map<String, Object> result = new HashMap<>(4);
    result.put(RESULT, status ? SUCCESS : FAILED);
    result.put(DATA, UNDEFINED);
    return result;
  }

  /**
   * Builds exactly the same map as statusResult.
   */
  public static Map<String, Object> statusResultAlt(boolean status) {
    Map<String, Object> result = new HashMap<>(4);
    result.put(RESULT, status ? SUCCESS : FAILED);
    result.put(DATA, UNDEFINED);
    return result;
  }

  /**
   * Always reports success. The count is stored under both data and length as a boxed Long.
   */
  public static Map<String, Object> lengthResult(long length) {
    Map<String, Object> result = new HashMap<>(4);
    result.put(RESULT, SUCCESS);
    result.put(DATA, length);
    result.put(LENGTH, length);
    return result;
  }

  /**
   * A null list, which SqliteStorage.listKeys returns when no database is available, becomes an
   * empty list, so data is never null.
   */
  public static Map<String, Object> keysResult(List<String> keys) {
    if (keys == null) {
      keys = new ArrayList<>(1);
    }
    Map<String, Object> result = new HashMap<>(4);
    result.put(RESULT, SUCCESS);
    result.put(DATA, keys);
    return result;
  }
}
