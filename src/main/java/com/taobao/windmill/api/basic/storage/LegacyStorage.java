/*
 * Exposes length, setItem, getItem and removeItem to the JS bridge by forwarding each call to the
 * shared SqliteStorage and turning its result map into a bridge success or error. The reply is
 * sent from SqliteStorage's worker thread once the database work is done. A map counts as success
 * only when its "result" entry equals "success".
 */
package com.taobao.windmill.api.basic.storage;

import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

/**
 * 旧版本storage接口，兼容处理，使用sqlite存储
 *
 */
@Deprecated
class LegacyStorage extends JSBridge {
  /**
   * Counts every row in the SQLite table, persistent ones included.
   */
  @JSBridgeMethod
  public void length(final Map<String, Object> params, final BridgeCallback callback) {
    SqliteStorage.getInstance(callback.getContext()).length(new AsyncStorage.Callback2() {
      @Override public void onResult(Map<String, Object> result) {
        if ("success".equals((String) result.get("result"))) {
          callback.success(result);
        } else {
          callback.error(result);
        }
      }
    });
  }

  /**
   * Reads "key" and "value" as strings; SqliteStorage writes nothing for an empty key or value and
   * hands false to its status map instead.
   */
  @JSBridgeMethod
  public void setItem(final Map<String, Object> params, final BridgeCallback callback) {
    SqliteStorage.getInstance(callback.getContext())
        .setItem((String) params.get("key"), (String) params.get("value"), new AsyncStorage.Callback2() {
          @Override public void onResult(Map<String, Object> result) {
            if ("success".equals((String) result.get("result"))) {
              callback.success(result);
            } else {
              callback.error(result);
            }
          }
        });
  }

  /**
   * The success map carries the stored text under "value" only, because SqliteStorage.getItem moves "data" into
   * "value". Reading also refreshes the row's timestamp.
   */
  @JSBridgeMethod
  public void getItem(Map<String, Object> params, final BridgeCallback callback) {
    SqliteStorage.getInstance(callback.getContext()).getItem((String) params.get("key"), new AsyncStorage.Callback2() {
      @Override public void onResult(Map<String, Object> result) {
        if ("success".equals((String) result.get("result"))) {
          callback.success(result);
        } else {
          callback.error(result);
        }
      }
    });
  }

  /**
   * SqliteStorage's delete yields true only when exactly one row was removed, so an absent key
   * produces a false outcome.
   */
  @JSBridgeMethod
  public void removeItem(final Map<String, Object> params, final BridgeCallback callback) {
    SqliteStorage.getInstance(callback.getContext()).removeItem((String) params.get("key"), new AsyncStorage.Callback2() {
      @Override public void onResult(Map<String, Object> result) {
        if ("success".equals((String) result.get("result"))) {
          callback.success(result);
        } else {
          callback.error(result);
        }
      }
    });
  }

}
