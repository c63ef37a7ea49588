/*
 * Answers a synchronous bridge query about the caller's host: it reports success when the
 * callback's context is a WindmillContext and failure otherwise, both with empty payloads.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.bundle.container.core.WindmillContext;

import java.util.Map;

public class WindmillEnv extends ContainerBaseBridge {

    @JSBridgeMethod(isSync = true)
    public void isWindmill(Map<String, Object> params, BridgeCallback callback) {
        if (callback.getContext() instanceof WindmillContext) {
            callback.success("");
        }else{
            callback.fail("");
        }
    }
}
