/*
 * Per-app-type builder that AppRuntime calls to create instances, with or without a weakly held
 * bridge context. It also turns an existing instance into a JsInvoker.
 */
package com.taobao.windmill.rt.runtime;

import android.content.Context;

import com.taobao.windmill.bridge.BridgeContext;

import app.network.JsInvoker;

import java.lang.ref.WeakReference;

public interface AppInstanceFactory {

    AppInstance createInstance(Context context);

    AppInstance createInstanceWithBridge(Context context, WeakReference<BridgeContext> bridgeContext);

    JsInvoker createBridgeInvoker(AppInstance seed, String instanceId);
}
