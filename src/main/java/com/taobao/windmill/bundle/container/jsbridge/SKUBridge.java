/*
 * Forwards SKU panel calls to a WMLActionService looked up through ServiceLocator on each call.
 * show maps to the service's stop and hide maps to its pause. Each call relays the service's three
 * callbacks to the bridge: success passes the JSON result, events become error replies, and
 * failures keep the service's status. Activity results are offered to the service before the base
 * class handles them.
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

public class SKUBridge extends ContainerBaseBridge {
    /**
     * Without a registered WMLActionService, the call fails at once with NOT_SUPPORTED.
     */
    @JSBridgeMethod(isSync = true)
    public void show(final Map<String, Object> val, final BridgeCallback callback) {
        WMLActionService actionService = ServiceLocator.getService(WMLActionService.class);
        if (actionService != null) {
            actionService.stop(callback.getContext(), val, new WMLActionService.Callback2() {
                @Override
                public void onSuccess(JSONObject result) {
                    callback.success(result);
                }

                @Override
                public void onEvent(String event, String msg, JSONObject params) {
                    // Reuses the service's params object, or creates one when it is null, and adds
                    // errorCode and errorMsg to it. For example, the event ("x", "y", null) is
                    // sent through callback.error as {"errorCode":"x","errorMsg":"y"}.
                    if(params == null) {
                        params = new JSONObject();
                    }

                    params.put("errorCode", event);
                    params.put("errorMsg", msg);
                    callback.error(params);
                }

                @Override
                public void onFailure(Status status, Object result) {
                    callback.failure(status, result);
                }
            });
        } else {
            callback.failure(Status.NOT_SUPPORTED);
        }
    }

    /**
     * Same flow as show, except that it calls the service's pause. Events are merged into the
     * params in the same way.
     */
    @JSBridgeMethod(isSync = true)
    public void hide(final Map<String, Object> val, final BridgeCallback callback) {
        WMLActionService actionService = ServiceLocator.getService(WMLActionService.class);
        if (actionService != null) {
            actionService.pause(callback.getContext(), val, new WMLActionService.Callback2() {
                @Override
                public void onSuccess(JSONObject result) {
                    callback.success(result);
                }

                @Override
                public void onEvent(String event, String msg, JSONObject params) {
                    if(params == null) {
                        params = new JSONObject();
                    }

                    params.put("errorCode", event);
                    params.put("errorMsg", msg);
                    callback.error(params);
                }

                @Override
                public void onFailure(Status status, Object result) {
                    callback.failure(status, result);
                }
            });
        } else {
            callback.failure(Status.NOT_SUPPORTED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WMLActionService actionService = ServiceLocator.getService(WMLActionService.class);
        if (actionService != null) {
            actionService.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
