package com.taobao.windmill.bridge;

import com.alibaba.fastjson.JSON;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Joins the container's native side to the workers that run mini programs: the app runtime
 * registers as the dispatcher, the default bridge declares the app types it runs, and messages
 * for a worker go through it to the app instance that owns the worker.
 */
public class BridgeManager {

    private static final BridgeManager INSTANCE = new BridgeManager();

    private final Set<String> supportedTypes = new HashSet<>();

    private volatile AppDispatcher dispatcher;

    private volatile boolean initialized;

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once by the default bridge with the app types (an app config's appType: webview,
     * weex, ...) that it can run.
     */
    public synchronized void init(String... appTypes) {
        for (String type : appTypes) {
            supportedTypes.add(type.toLowerCase(Locale.US));
        }
        initialized = true;
    }

    public void register(AppDispatcher appDispatcher) {
        dispatcher = appDispatcher;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Ready once the bridge is set up and an app runtime takes its messages. */
    public boolean isReady() {
        return initialized && dispatcher != null;
    }

    public synchronized boolean isSupported(String appType) {
        return appType != null && supportedTypes.contains(appType.toLowerCase(Locale.US));
    }

    /**
     * Sends a message (a callback or an event) to the app instance instanceId; target names the
     * worker or page inside it that the message is for.
     */
    public void postMessage(String instanceId, String target, Map<String, Object> message) {
        AppDispatcher app = dispatcher;
        if (app != null) {
            app.notifyApp(instanceId, JSON.toJSONString(message));
        }
    }
}
