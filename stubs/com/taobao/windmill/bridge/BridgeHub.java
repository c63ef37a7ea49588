package com.taobao.windmill.bridge;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mini-program container's worker engine (the native JS runtime that runs each
 * app's worker scripts). That engine is not rebuilt: no script runs here. The hub keeps which app
 * instances are open, hands messages for an instance's pages to the app runtime (BridgeManager),
 * and answers every script run with a failure that names the missing engine.
 */
public class BridgeHub {

    /** Hears how one script run or event delivery went. */
    public interface Callback {
        void onStart();

        void onResult(boolean success);

        void onResult(boolean success, String data);
    }

    private static final BridgeHub INSTANCE = new BridgeHub();

    static final String NO_ENGINE = "no worker engine";

    private final Set<String> instances = ConcurrentHashMap.newKeySet();

    public static BridgeHub getInstance() {
        return INSTANCE;
    }

    /** Runs script (or delivers event name) in the worker of clientId. */
    public void fireEvent(String clientId, String targetId, String name, Map<String, Object> data, Callback cb) {
        instances.add(clientId);
        if (cb != null) {
            cb.onStart();
            cb.onResult(false, NO_ENGINE);
        }
    }

    public void fireEvent(String clientId, String name, Map<String, Object> data, Callback cb) {
        fireEvent(clientId, null, name, data, cb);
    }

    /** A synchronous call into the worker; null without an engine. */
    public String dispatchSync(String instanceId, String action, Map<String, Object> data) {
        return null;
    }

    /** Hands a message for a page (clientId) of app instance pageKey to the app runtime. */
    @SuppressWarnings("unchecked")
    public void sendMessage(String pageKey, String clientId, Object data) {
        if (data instanceof Map) {
            BridgeManager.getInstance().postMessage(pageKey, clientId, (Map<String, Object>) data);
        }
    }

    public boolean hasInstance(String instanceId) {
        return instances.contains(instanceId);
    }

    public void removeInstance(String instanceId) {
        instances.remove(instanceId);
    }
}
