/*
 * Wires the web runtime into the app at startup. Each public module name from ApiRegistry, both
 * those present now and any registered later, is passed to o.a with WVPluginWrapper. "Windmill" is
 * passed with WVWindmillPlugin. A factory is then registered so AppRuntime builds WVAppInstance
 * objects for WEB-type apps.
 */
package com.taobao.windmill.rt.web;

import android.content.Context;
import android.taobao.windvane.jsbridge.o;
import android.util.Log;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.AppInstanceFactory;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;
import com.taobao.windmill.rt.web.app.WVAppInstance;
import com.taobao.windmill.rt.web.app.WVWindmillPlugin;
import com.taobao.windmill.rt.web.module.compat.WVPluginWrapper;

import app.network.ApiRegistry;
import app.network.JsInvoker;

import java.lang.ref.WeakReference;
import java.util.List;

public class WebRuntimeBootstrap {
    public static void register() {
        Iterable<String> publicModuleNames = ApiRegistry.getPublicModuleNames();
        for (String publicModuleName : publicModuleNames) {
            // Covers only modules already registered when register() runs; the listener below
            // covers the rest.
            o.a(publicModuleName, WVPluginWrapper.class);
        }
        // Modules registered after this point reach the same o.a call through this listener, so
        // public modules are handled the same whatever their registration order.
        ApiRegistry.setListener(new ApiRegistry.ModuleListener() {
            @Override
            public <T extends JSBridge> void onModuleRegistered(String moduleName, Class<T> moduleClass, boolean isPublic) {
                // Non-public modules are only logged here and never reach o.a.
                if (!isPublic) {
                    Log.d("Windmill", "local windmill api [" + moduleName + "]");
                } else {
                    o.a(moduleName, WVPluginWrapper.class);
                }
            }
        });
        o.a("Windmill", WVWindmillPlugin.class);
        // From here on, AppRuntime uses this factory to create WEB app instances.
        AppRuntime.getInstance().registerFactory(WMLAppType.WEB, new WebAppInstanceFactory());
    }

    /**
     * Each create call returns a new WVAppInstance; a caller that asks for a bridge invoker gets
     * an exception instead of an object.
     */
    private static class WebAppInstanceFactory implements AppInstanceFactory {
        @Override
        public AppInstance createInstance(Context context) {
            return new WVAppInstance(context);
        }

        @Override
        public AppInstance createInstanceWithBridge(Context context, WeakReference<BridgeContext> bridgeContext) {
            return new WVAppInstance(context, bridgeContext);
        }

        @Override
        public JsInvoker createBridgeInvoker(AppInstance instance, String pageUrl) {
            // Any caller of createBridgeInvoker for a WEB app gets this exception.
            throw new UnsupportedOperationException("WVAppInstance doesn't provide BridgeInvoker");
        }
    }
}
