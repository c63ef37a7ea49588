/*
 * Runs calls to modules registered in ApiRegistry for one page. invoke gets the module's factory,
 * builds a promise and a callback bound to the page renderer, parses the JSON params and calls the
 * named method on a module bridge object. That object is created on first use and cached in
 * jsBridges. The cached objects live across calls until release destroys and clears them. Activity
 * results and page-hide events are passed to every cached object.
 */
package app.network;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.rt.runtime.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleBridge extends BaseBridge {

    /**
     * Keyed by request.bridge; iterating this concurrent map while invoke adds an entry does not
     * throw.
     */
    private Map<String, JSBridge> jsBridges = new ConcurrentHashMap<String, JSBridge>();

    public ModuleBridge(AppInstance instance, String instanceId) {
        super(instance, instanceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(final BridgeRequest request) {
        // An unknown module returns null without any callback, because the promise is created only
        // after this check.
        com.taobao.windmill.rt.module.base.BridgeFactory factory = ApiRegistry.getModule(request.bridge);
        if (factory == null) {
            return null;
        }
        final BridgePromise promise = new BridgePromise(instance.getInstanceId(), instanceId,
                request.bridge, request.method, request.callbackId);
        // The renderer is looked up again on each call instead of using the field set at
        // construction.
        android.taobao.windvane.webview.c renderer = getRenderer(instanceId);
        final com.taobao.windmill.rt.web.module.compat.BridgeCallbackWrapper callback = new com.taobao.windmill.rt.web.module.compat.BridgeCallbackWrapper(renderer, promise);
        callback.appInfo = ((AbstractAppInstance)instance).appData;
        callback.setContext(renderer.getContext()).setUrl(renderer.getUrl()).setEventSender(new PageEventSender(instance.getInstanceId(), instanceId));

        JSONObject params;
        try {
            params = JSONObject.parseObject(request.params);
        } catch (Throwable e) {
            e.printStackTrace();
            Map<String, Object> message = new HashMap<String, Object>();
            message.put("status", "FAILED");
            message.put("message", "params is not a json object");
            promise.reject(message);
            return null;
        }
        try {
            JSBridge jsBridge = jsBridges.get(request.bridge);
            if (jsBridge == null) {
                jsBridge = factory.createBridge();
                jsBridges.put(request.bridge, jsBridge);
            }
            // The Runnable given to the module method reports the callback's status and result
            // JSON when it runs. The method's own return value is passed back to the caller.
            Object result = factory.getMethod(request.method).invoke(jsBridge, params, callback, new Runnable() {
                @Override
                public void run() {
                    instance.reportStatus(
                            request.bridge, request.method, callback.getStatus(), callback.getResultJson());
                }
            });
            return result;
        } catch (Exception e) {
            // Exceptions are swallowed. Only in a debuggable build does the callback get "cause :
            // SimpleName", for example "null : NullPointerException".
            if (com.taobao.windmill.rt.util.RuntimeEnv.isDebuggable() && callback != null) {
                callback.failed(String.valueOf(e.getCause()) + " : " + e.getClass().getSimpleName());
            }
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        if (jsBridges != null) {
            for (Map.Entry<String, JSBridge> jsBridgeEntry : jsBridges.entrySet()) {
                jsBridgeEntry.getValue().onDestroy();
            }
            // Clearing after onDestroy means the next invoke creates fresh bridge objects through
            // the factory.
            jsBridges.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // send broadcast
        Intent broadcast;
        // With no result Intent an empty one carries just the two codes. Otherwise the codes are
        // written into the caller's own data Intent, so the bridges below receive that same object
        // with the extras added.
        if (data == null) {
            broadcast = new Intent();
        } else {
            broadcast = data;
        }
        broadcast.putExtra("requestCode", requestCode);
        broadcast.putExtra("resultCode", resultCode);
        LocalBroadcastManager.getInstance(instance.getContext()).sendBroadcast(broadcast);

        // call plugin activity result
        for (Map.Entry<String, JSBridge> jsBridgeEntry : jsBridges.entrySet()) {
            jsBridgeEntry.getValue().onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from WebAppInstance.onRelease; only forwards the event and keeps the cached bridges.
     */
    void notifyPageHide() {
        for (Map.Entry<String, JSBridge> jsBridgeEntry : jsBridges.entrySet()) {
            jsBridgeEntry.getValue().onPageHide();
        }
    }
}
