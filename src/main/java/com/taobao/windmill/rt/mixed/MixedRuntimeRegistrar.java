/*
 * Registers a factory for the MIXED app type with the shared AppRuntime. The factory cannot create
 * app instances; it only wraps an existing instance in a CompatInstance bridge invoker. createApp
 * for MIXED therefore throws, so the seed instance must come from another type and be passed to
 * createBridgeInvoker.
 */
package com.taobao.windmill.rt.mixed;

import android.content.Context;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.AppInstanceFactory;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;

import app.network.CompatInstance;
import app.network.JsInvoker;

import java.lang.ref.WeakReference;

/**
 * Registrar for mixed runtime, which is actually provided by CompatInstance
 */
public class MixedRuntimeRegistrar {

    public static void registerMixed() {
        AppRuntime.getInstance().registerFactory(WMLAppType.MIXED, new MixedAppFactory());
    }

    private static class MixedAppFactory implements AppInstanceFactory {

        @Override
        public AppInstance createInstance(Context context) {
            // Both creation paths throw, because this type only supplies invokers.
            throw new UnsupportedOperationException();
        }

        @Override
        public AppInstance createInstanceWithBridge(Context context,
                                                    WeakReference<BridgeContext> bridgeContext) {

            throw new UnsupportedOperationException();
        }

        @Override
        public JsInvoker createBridgeInvoker(AppInstance seed, String instanceId) {
            return new CompatInstance(seed, instanceId);
        }

    }
}
