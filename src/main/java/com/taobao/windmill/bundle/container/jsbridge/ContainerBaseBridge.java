/*
 * Base class for container bridges, with helpers that report a failure through a BridgeCallback.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.BridgeCallback;

public class ContainerBaseBridge extends JSBridge {

  /**
   * Wraps the code and message in a JSON object under the keys "errorCode" and "errorMsg".
   */
  protected void callError(BridgeCallback callback, String errorCode, String errorMessage) {
    JSONObject errorData = new JSONObject();
    errorData.put("errorCode", errorCode);
    errorData.put("errorMsg", errorMessage);
    callback.failed(errorData);
  }

  /**
   * Passes the given object to failed as it is, without wrapping it.
   */
  protected void callError(BridgeCallback callback, Object errorData) {
    callback.failed(errorData);
  }
}
