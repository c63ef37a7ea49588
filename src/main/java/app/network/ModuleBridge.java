package app.network;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.rt.runtime.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Invokes registered modules. It keeps one JSBridge per bridge name, created on first use and
 * reused until release().
 */
public class ModuleBridge extends BaseBridge {

    private Map<String, JSBridge> jsBridges = new ConcurrentHashMap<String, JSBridge>();

    public ModuleBridge(AppInstance instance, String instanceId) {
        super(instance, instanceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(final BridgeRequest request) {
        com.taobao.windmill.rt.module.base.b factory = ApiRegistry.getModule(request.bridge);
        // An unknown module returns null before any promise is created, so the caller gets no
        // callback.
        if (factory == null) {
            return null;
        }
        final BridgePromise promise = new BridgePromise(instance.d(), instanceId,
                request.bridge, request.method, request.callbackId);
        // The renderer is looked up again on every call and must be non-null for the context and
        // URL calls below.
        android.taobao.windvane.webview.c renderer = getRenderer(instanceId);
        final com.taobao.windmill.rt.web.module.compat.c callback = new com.taobao.windmill.rt.web.module.compat.c(renderer, promise);
        // instance must be an AbstractAppInstance; this cast happens outside the try blocks.
        callback.d = ((AbstractAppInstance)instance).appData;
        callback.a(renderer._getContext()).a(renderer.getUrl()).a(new PageEventSender(instance.d(), instanceId));

        JSONObject params;
        try {
            // Params that are not JSON object text reject with FAILED and return null before any
            // module object is created.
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
                jsBridge = factory.a();
                jsBridges.put(request.bridge, jsBridge);
            }
            // The Runnable reports bridge, method and the callback's d() and c() back to the
            // instance when the method runs it.
            Object result = factory.a(request.method).a(jsBridge, params, callback, new Runnable() {
                @Override
                public void run() {
                    instance.a(
                            request.bridge, request.method, callback.d(), callback.c());
                }
            });
            return result;
        } catch (Exception e) {
            // Exceptions are swallowed. Only when e.b() is true does the callback get "cause :
            // SimpleName", for example "null : NullPointerException".
            if (com.taobao.windmill.rt.util.e.b() && callback != null) {
                callback.b(String.valueOf(e.getCause()) + " : " + e.getClass().getSimpleName());
            }
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        if (jsBridges != null) {
            // Each cached module gets onDestroy before the map is cleared, so the next invoke
            // builds fresh ones.
            for (Map.Entry<String, JSBridge> jsBridgeEntry : jsBridges.entrySet()) {
                jsBridgeEntry.getValue().onDestroy();
            }
            jsBridges.clear();
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // send broadcast
        Intent broadcast;
        // A non-null data Intent is itself given the requestCode and resultCode extras and
        // broadcast, and modules then receive that same object. A null data Intent broadcasts a
        // new one while modules still get null.
        if (data == null) {
            broadcast = new Intent();
        } else {
            broadcast = data;
        }
        broadcast.putExtra("requestCode", requestCode);
        broadcast.putExtra("resultCode", resultCode);
        LocalBroadcastManager.getInstance(instance.c()).sendBroadcast(broadcast);

        // call plugin activity result
        for (Map.Entry<String, JSBridge> jsBridgeEntry : jsBridges.entrySet()) {
            jsBridgeEntry.getValue().onActivityResult(requestCode, resultCode, data);
        }

        super.a(requestCode, resultCode, data);
    }

    /**
     * Package-private; WebAppInstance.onRelease calls it.
     */
    void notifyPageHide() {
        for (Map.Entry<String, JSBridge> jsBridgeEntry : jsBridges.entrySet()) {
            jsBridgeEntry.getValue().onPageHide();
        }
    }
}
