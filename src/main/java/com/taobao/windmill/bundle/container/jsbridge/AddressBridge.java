/*
 * Exposes a "choose" bridge call that hands its parameters and context to the registered
 * WMLActionService through start. It relays success, event and failure results back to the
 * JavaScript callback. The service is kept in a field so that later activity results and
 * destruction are forwarded to it.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.service.WMLActionService;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

public class AddressBridge extends ContainerBaseBridge {

  /**
   * Stays null until choose runs; onActivityResult and onDestroy do nothing extra while it is
   * null.
   */
  private WMLActionService eBizService;

  @JSBridgeMethod(isSync = true)
  public void choose(final Map<String, Object> params, final BridgeCallback callback) {
    eBizService = ServiceLocator.getService(WMLActionService.class);
    if (null != eBizService) {
      eBizService.start(callback.getContext(), params, new WMLActionService.Callback2() {
        @Override
        public void onSuccess(JSONObject data) {
          callback.success(data);
        }
        @Override
        public void onEvent(String code, String message, JSONObject data) {
          // Only the code and message reach the caller, as errorCode and errorMsg; the event's
          // data object is dropped.
          callError(callback, code, message);
        }
        @Override
        public void onFailure(Status errorCode, Object errorData) {
          callback.sendStatusWithData(errorCode, errorData);
        }
      });
    } else {
      // With no service registered, the caller gets Status.NOT_SUPPORTED instead of an error
      // payload.
      callback.sendStatus(Status.NOT_SUPPORTED);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (null != eBizService) {
      // Forwarded before the base class handles the result, so the service sees the activity
      // result first.
      eBizService.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    if (null != eBizService) {
      eBizService.release();
    }
    super.onDestroy();
  }
}
