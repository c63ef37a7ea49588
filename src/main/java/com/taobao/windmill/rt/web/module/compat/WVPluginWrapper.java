/*
 * Exposes a module registered under the plugin name through the superclass's execute entry point.
 * initialize looks up a BridgeFactory by plugin name and creates one bridge instance. execute
 * resolves the named method from that factory, wraps the callback with context, URL and an event
 * sender, then invokes the method with the parsed params. After onDestroy, execute returns false.
 */
package com.taobao.windmill.rt.web.module.compat;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.e;
import android.taobao.windvane.jsbridge.h;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.module.base.BridgeFactory;
import com.taobao.windmill.rt.module.base.BridgeMethodInvoker;

import app.network.ApiRegistry;

import java.util.Map;

public class WVPluginWrapper extends e {
    private JSBridge bridgeInstance;
    private BridgeFactory factory;

    @Override
    public void initialize(Context context, android.taobao.windvane.webview.c webView,
                           Object param, String pluginName) {
        super.initialize(context, webView, param, pluginName);
        // A failed lookup or bridge creation is printed and swallowed, leaving the fields null so
        // execute later returns false.
        try {
            factory = ApiRegistry.getModule(pluginName);
            if (factory != null) {
                bridgeInstance = factory.createBridge();
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
    }


    @Override
    public boolean execute(String apiName, final String params, final h callback) {
        boolean result = false;
        // Both fields must be set; otherwise false is returned without touching the callback.
        if (factory != null && bridgeInstance != null) {
            BridgeMethodInvoker apiInvoker = factory.getMethod(apiName);
            if (apiInvoker != null) {
                BridgeCallback<android.taobao.windvane.webview.c> bridgeContext = new BridgeCallbackWrapper(mWebView, callback);
                Context context = callback.a().getContext();
                // A MutableContextWrapper is unwrapped so the bridge sees its base context; any
                // other context is passed as is.
                bridgeContext.setContext(context instanceof MutableContextWrapper ? ((MutableContextWrapper)context).getBaseContext() : context);
                bridgeContext.setUrl(callback.a().getUrl());
                // Target and global events are handled alike here: the map is serialized to JSON
                // and sent with its name through callback.a.
                bridgeContext.setEventSender(new BridgeCallback.EventSender() {
                    @Override
                    public void sendToTarget(String apiName, Map<String, Object> result) {
                        callback.a(apiName, JSON.toJSONString(result));
                    }

                    @Override
                    public void sendGlobal(String eventName, Map<String, Object> args) {
                        callback.a(eventName, JSON.toJSONString(args));
                    }
                });
                try {
                    // True means the invocation returned without throwing, not that a reply was
                    // sent; a parse or invoke exception is printed and falls through to false.
                    apiInvoker.invoke(bridgeInstance, JSONObject.parseObject(params), bridgeContext, null);
                    return true;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bridgeInstance != null) {
            bridgeInstance.onDestroy();
        }
        // Only the bridge is cleared; factory stays set, but the null bridge makes execute fail.
        bridgeInstance = null;
    }
}
