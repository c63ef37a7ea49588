/*
 * Exposes an "open" bridge call that passes its parameters to WMLActionService.configure. It
 * reports the service's events as failures carrying errorCode and errorMsg.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.service.WMLActionService;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

public class ChatBridge extends ContainerBaseBridge {

  @JSBridgeMethod(isSync = true)
  public void open(final Map<String, Object> params, final BridgeCallback callback) {
    WMLActionService accsService = ServiceLocator.getService(WMLActionService.class);
    if (accsService != null) {
      // Unlike the other bridges, configure receives no context, only the params and the listener.
      accsService.configure(params, new WMLActionService.Callback2() {
        @Override
        public void onSuccess(JSONObject data) {
          callback.success(data);
        }

        @Override
        public void onEvent(String code, String message, JSONObject data) {
          // A null data object is replaced so that the error fields can still be added. Any
          // existing keys in a non-null object are kept next to errorCode and errorMsg.
          if (data == null) {
            data = new JSONObject();
          }
          data.put("errorCode", code);
          data.put("errorMsg", message);
          callback.failed(data);
        }

        @Override
        public void onFailure(Status errorCode, Object errorData) {
          callback.sendStatusWithData(errorCode, errorData);
        }
      });
    } else {
      // With no service registered, the call fails with the INVALID_OPERATION code.
      callError(callback,WMLError.ErrorType.INVALID_OPERATION.errorCode, "方法不支持");
    }
  }
}
