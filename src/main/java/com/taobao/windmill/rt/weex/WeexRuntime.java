/*
 * Hooks the Weex engine into the app runtime. register() first initialises the bridge, then
 * registers the message module under the name "windmill", then runs a plugin setup call, and last
 * registers a factory for the WEEX app type with the runtime singleton. The factory builds
 * WxAppInstance objects, with or without a weak bridge context reference.
 */
package com.taobao.windmill.rt.weex;

import android.content.Context;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.bridge.WeexBridge;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.AppInstanceFactory;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;

import app.network.JsInvoker;
import app.network.WxAppInstance;
import app.network.WmlMessageModule;

import java.lang.ref.WeakReference;

/**
 * {@link WeexRuntime} Weex运行时
 */

public class WeexRuntime {
    //运行时实现简单工厂
    public static void register() {
        WeexBridge.init();
        try {
            // A failed module registration is only logged, so register() still goes on to the
            // plugin call and the factory.
            WXSDKEngine.registerModule("windmill", WmlMessageModule.class,false);
        } catch (WXException e) {
            Log.e("Windmill","WXSDKEngine.registerModule error",e);
        }

        try {
            // Any exception from this call is printed and swallowed, so the factory registration
            // below still runs.
            com.alibaba.android.bindingx.plugin.weex.a.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppRuntime.getInstance().registerFactory(WMLAppType.WEEX, new WeexAppFactory());
    }

    private static class WeexAppFactory implements AppInstanceFactory {
        @Override
        public AppInstance createInstance(Context context) {
            return new WxAppInstance(context);
        }

        @Override
        public AppInstance createInstanceWithBridge(Context context, WeakReference<BridgeContext> bridgeContextWeakReference) {
            return new WxAppInstance(context, bridgeContextWeakReference);
        }

        @Override
        public JsInvoker createBridgeInvoker(AppInstance appInstance, String method) {
            // Weex instances have no bridge invoker, so every call to this method throws
            // UnsupportedOperationException.
            throw new UnsupportedOperationException("WXAppInstance doesn't provide BridgeInvoker");
        }
    }
}
