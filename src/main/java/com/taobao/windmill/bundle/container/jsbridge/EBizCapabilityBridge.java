/*
 * Exposes four bridge calls that each forward to a different WMLActionService method. favorShop
 * uses resume, collectGoods uses refresh, checkShopFavoredStatus uses clear, and
 * checkGoodsCollectedStatus uses query. All four share the same listener shape: success passes the
 * data through, an event becomes a failure carrying "code" and "message", and a failure status is
 * sent with its data. If no service is registered, each one fails with INVALID_OPERATION.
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

public class EBizCapabilityBridge extends ContainerBaseBridge{

  /**
   * Calls resume with the caller's context and the unchanged params.
   */
  @JSBridgeMethod(isSync = true)
  public void favorShop(final Map<String, Object> params, final BridgeCallback callback) {
    WMLActionService eBizService = ServiceLocator.getService(WMLActionService.class);
    if (null != eBizService) {
      eBizService.resume(callback.getContext(), params, new WMLActionService.Callback2() {
        @Override
        public void onSuccess(JSONObject data) {
            // The listener checks callback for null before every use; the same guard repeats in
            // all four methods.
            if(null != callback){
                callback.success(data);
            }
        }

        @Override
        public void onEvent(String code, String message, JSONObject data) {
            if(null != callback){
                if(data == null) {
                    data = new JSONObject();
                }
                // Event errors use the keys "code" and "message", not the "errorCode" and
                // "errorMsg" that callError writes. A null code or message becomes "", so both
                // keys are always present. For example, an event with code "E1" and a null message
                // gives {"code":"E1","message":""} plus any fields already in the data.
                data.put("code",code == null?"":code);
                data.put("message",message == null?"":message);
                callback.failed(data);
            }
        }

        @Override
        public void onFailure(Status errorCode, Object errorData) {
            if(null != callback){
                // Status failures skip the JSON wrapping and pass the service's Status and data
                // object straight to the callback.
                callback.sendStatusWithData(errorCode, errorData);
            }
        }
      });
    } else {
      // Reached only when ServiceLocator has no WMLActionService; the caller gets
      // INVALID_OPERATION with a fixed message.
      callError(callback,WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
    }
  }

  /**
   * Same flow as favorShop, but it forwards to refresh.
   */
  @JSBridgeMethod(isSync = true)
  public void collectGoods(final Map<String, Object> params, final BridgeCallback callback) {
    WMLActionService eBizService = ServiceLocator.getService(WMLActionService.class);
    if (null != eBizService) {
      eBizService.refresh(callback.getContext(), params, new WMLActionService.Callback2() {
        @Override
        public void onSuccess(JSONObject data) {
            if(null != callback){
                callback.success(data);
            }
        }

        @Override
        public void onEvent(String code, String message, JSONObject data) {
          if(null != callback){
              if(data == null) {
                  data = new JSONObject();
              }
              data.put("code",code == null?"":code);
              data.put("message",message == null?"":message);
              callback.failed(data);
          }
        }

        @Override
        public void onFailure(Status errorCode, Object errorData) {
          if(null != callback){
              callback.sendStatusWithData(errorCode, errorData);
          }
        }
      });
    } else {
        callError(callback,WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
    }
  }

  /**
   * Same flow as favorShop, but it forwards to clear.
   */
  @JSBridgeMethod(isSync = true)
  public void checkShopFavoredStatus(final Map<String, Object> params, final BridgeCallback callback) {
    WMLActionService eBizService = ServiceLocator.getService(WMLActionService.class);
    if (null != eBizService) {
      eBizService.clear(callback.getContext(), params, new WMLActionService.Callback2() {
        @Override
        public void onSuccess(JSONObject data) {
            if(null != callback){
                callback.success(data);
            }
        }

        @Override
        public void onEvent(String code, String message, JSONObject data) {
          if(null != callback){
              if(data == null) {
                  data = new JSONObject();
              }
              data.put("code",code == null?"":code);
              data.put("message",message == null?"":message);
              callback.failed(data);
          }
        }

        @Override
        public void onFailure(Status errorCode, Object errorData) {
          if(null != callback){
              callback.sendStatusWithData(errorCode, errorData);
          }
        }
      });
    } else {
        callError(callback,WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
    }
  }

  /**
   * Same flow as favorShop, but it forwards to query.
   */
  @JSBridgeMethod(isSync = true)
  public void checkGoodsCollectedStatus(final Map<String, Object> params, final BridgeCallback callback) {

    WMLActionService eBizService = ServiceLocator.getService(WMLActionService.class);
    if (null != eBizService) {
      eBizService.query(callback.getContext(), params, new WMLActionService.Callback2() {
        @Override
        public void onSuccess(JSONObject data) {
            if(null != callback){
                callback.success(data);
            }
        }

        @Override
        public void onEvent(String code, String message, JSONObject data) {
          if(null != callback){
              if(data == null) {
                  data = new JSONObject();
              }
              data.put("code",code == null?"":code);
              data.put("message",message == null?"":message);
              callback.failed(data);
          }
        }

        @Override
        public void onFailure(Status errorCode, Object errorData) {
          if(null != callback){
              callback.sendStatusWithData(errorCode, errorData);
          }
        }
      });
    } else {
        callError(callback,WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
    }
  }

}
