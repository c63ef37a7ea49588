/*
 * Exposes a synchronous bridge method that reads the "message" entry from the call parameters and
 * shows it as a short toast in the callback's context.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.widget.Toast;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.BridgeCallback;

import java.util.Map;

public class TestNavigatorBar extends JSBridge {

    @JSBridgeMethod(isSync = true)
    public void toast(Map<String, Object> message, BridgeCallback response) {
        String mes = (String) message.get("message");
        Toast.makeText(response.getContext(), mes, Toast.LENGTH_SHORT).show();
    }
}
