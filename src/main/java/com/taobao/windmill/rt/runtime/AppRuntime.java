/*
 * Keeps one process-wide registry that maps app types to factories and instance ids to live app
 * instances, and routes bridge calls and messages from BridgeManager to those instances. The
 * singleton is built lazily, and its constructor registers it with BridgeManager as the
 * dispatcher. Factories must be registered through registerFactory before createApp can build
 * anything. Created instances stay reachable through getApp and invokeApp until destroyApp removes
 * them.
 */
package com.taobao.windmill.rt.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Log;

import com.taobao.windmill.bridge.AppDispatcher;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.rt.util.EventCallback;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App 级别的 Runtime 抽象
 */

public class AppRuntime implements AppDispatcher {

    /**
     * Holds one factory per app type; registering a type again replaces the earlier factory.
     */
    private Map<WMLAppType, AppInstanceFactory> factories = new EnumMap<>(WMLAppType.class);

    private volatile Map<String, AppInstance> instances = new ConcurrentHashMap<>();

    /**
     * Volatile so that the double-checked read in getInstance never sees a partly constructed
     * runtime.
     */
    private static volatile AppRuntime instance;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler mainHandler;

    /**
     * Weak so the runtime does not keep the bridge context alive; each createApp call that has a
     * context overwrites it, so only the latest is held.
     */
    private WeakReference<BridgeContext> bridgeRef;

    private AppRuntime() {
        mainHandler = new Handler(Looper.getMainLooper());
        BridgeManager.getInstance().register(this);
    }

    public static AppRuntime getInstance() {
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public AppInstance createApp(Context context, WMLAppType type) {
        return createApp(context, type, null, null);
    }

    @Deprecated
    public AppInstance createApp(Context context, WMLAppType type, BridgeContext bridgeContext) {
        return createApp(context, type, bridgeContext, null);
    }

    public AppInstance createApp(Context context, WMLAppType type,
                                 @Nullable BridgeContext bridgeContext, @Nullable EventCallback callback) {
        if (factories != null) {
            AppInstanceFactory factory = factories.get(type);
            if (factory != null) {
                AppInstance instance = null;
                if (bridgeContext != null) {
                    bridgeRef = new WeakReference<BridgeContext>(bridgeContext);
                    instance = factory.createInstanceWithBridge(context, bridgeRef);
                } else {
                    instance = factory.createInstance(context);
                }
                Log.e("WRuntime-native", "createNewApp instance get: " + instance);
                if (instance != null) {
                    // The callback may be null when callers use the older overloads.
                    instance.setCallback(callback);
                    // Keyed by the instance's own id; a later instance with the same id replaces
                    // the earlier one in the registry.
                    instances.put(instance.getInstanceId(), instance);
                    return instance;
                }
            }
        }
        // Reached when the type has no registered factory or the factory produced no instance.
        return null;
    }

    public AppInstance getApp(String instanceId) {
        return instances.get(instanceId);
    }

    public void destroyApp(AppInstance appInstance) {
        if (appInstance != null) {
            // Removes the instance from the registry only; its onDestroy is not called here.
            instances.remove(appInstance.getInstanceId());
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerFactory(@NonNull WMLAppType type, @NonNull AppInstanceFactory instance) {
        this.factories.put(type, instance);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public AppInstanceFactory getFactory(WMLAppType type) {
        return factories.get(type);
    }

    public Object invokeApp(String instanceId, String bridgeName, String methodName, String params) {
        AppInstance app = getApp(instanceId);
        if (app != null) {
            return app.invokeMethod(bridgeName, methodName, params);
        }
        // An unknown id yields null, which callers cannot tell apart from a method that itself
        // returned null.
        return null;
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs synchronously when already on the main thread, so effects are visible on return;
        // otherwise it is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public Object invokeAppMethod(String instanceId, String bridgeName, String methodName,
                                  String params) {
        return invokeApp(instanceId, bridgeName, methodName, params);
    }

    @Override
    public void notifyApp(String instanceId, String msg) {
        // Messages for unknown instance ids are dropped without notice.
        AppInstance app = getApp(instanceId);
        if (app != null) {
            app.dispatchEvent(msg);
        }
    }

}
