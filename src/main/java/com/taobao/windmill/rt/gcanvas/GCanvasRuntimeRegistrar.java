/*
 * Registers a factory for the GCANVAS app type with the shared AppRuntime, so that
 * AppRuntime.createApp builds a GCanvasInstance for that type. The factory picks the constructor
 * by whether a bridge reference was given. It refuses to build a bridge invoker.
 */
package com.taobao.windmill.rt.gcanvas;

import android.content.Context;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.AppInstanceFactory;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;

import app.network.GCanvasInstance;
import app.network.JsInvoker;

import java.lang.ref.WeakReference;

public class GCanvasRuntimeRegistrar {

    /**
     * Must run before any createApp call for GCANVAS. Without it, AppRuntime finds no factory for
     * the type and returns null.
     */
    public static void registerGCanvas() {
        AppRuntime.getInstance().registerFactory(WMLAppType.GCANVAS, new GCanvasAppFactory());
    }

    private static class GCanvasAppFactory implements AppInstanceFactory {

        @Override
        public AppInstance createInstance(Context context) {
            return new GCanvasInstance(context);
        }

        @Override
        public AppInstance createInstanceWithBridge(Context context, WeakReference<BridgeContext> bridgeContext) {
            return new GCanvasInstance(context, bridgeContext);
        }

        @Override
        public JsInvoker createBridgeInvoker(AppInstance appInstance, String instanceId) {
            // Any caller asking this factory for a JsInvoker gets this exception.
            throw new UnsupportedOperationException("GCanvasAppInstance doesn't provide BridgeInvoker");
        }

    }
    
}
