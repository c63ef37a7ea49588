/*
 * Provides synchronous setItem and getItem bridge calls that store values in memory on the
 * WindmillContext. They only work when the callback's context is a WindmillContext; any other
 * context fails with INVALID_OPERATION.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

public class MemoryStorage extends ContainerBaseBridge {

  /**
   * Checks run in a fixed order: context, then non-empty params, then key, then value. The first
   * failure returns its error and stops. For example, {"key":"a"} fails on the missing value,
   * while {"key":"a","value":1} stores 1 under "a" and succeeds with an empty string.
   */
  @JSBridgeMethod(isSync = true)
  public void setItem(Map<String, Object> params, BridgeCallback bridgeCallback) {
    Object context = bridgeCallback.getContext();
    if (!(context instanceof WindmillContext)) {
      callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
      return;
    }
    // A null or empty map skips the per-key checks and falls through to the generic PARAM_ERROR at
    // the end.
    if (params != null && !params.isEmpty()) {
      if (params.get("key") == null) {
        callError(bridgeCallback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数 key");
        return;
      }
      if (params.get("value") == null) {
        callError(bridgeCallback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数 value");
        return;
      }
      // The key is cast directly, so a non-String key throws ClassCastException instead of
      // producing a bridge error.
      String key = (String) params.get("key");
      Object value = params.get("value");
      ((WindmillContext)context).putValue(key, value);
      bridgeCallback.success("");
      return;
    }
    callError(bridgeCallback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
  }


  /**
   * Performs the same context and key checks as setItem, but does not require a value.
   */
  @JSBridgeMethod(isSync = true)
  public void getItem(Map<String, Object> params, BridgeCallback bridgeCallback) {
    Object context = bridgeCallback.getContext();
    if (!(context instanceof WindmillContext)) {
      callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
      return;
    }
    if (params != null && !params.isEmpty()) {
      if (params.get("key") == null) {
        callError(bridgeCallback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数 key");
        return;
      }
      String key = (String) params.get("key");
      // Whatever getValue returns, including null for a key that was never set, is wrapped as
      // {"data": value} and reported as success.
      Object value = ((WindmillContext)context).getValue(key);
      Map<String, Object> result = new HashMap<>();
      result.put("data", value);
      bridgeCallback.success(result);
      return;
    }
    callError(bridgeCallback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
  }
}
