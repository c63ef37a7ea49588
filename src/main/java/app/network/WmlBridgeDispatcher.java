/*
 * Runs registered WML API calls for one page and keeps one bridge object per bridge name for as
 * long as the page lives. invoke looks up the factory for the request's bridge and wraps the
 * renderer and a promise for the callback in an adapter. It then parses the params and calls the
 * named method on the cached or newly created bridge. The cached bridges also receive activity
 * results and page-hide notices, and destroy disposes of them.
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

public class WmlBridgeDispatcher extends BridgeDispatcher2 {

    /**
     * Filled lazily by invoke and emptied by destroy, after which the next call creates fresh
     * bridges.
     */
    private Map<String, JSBridge> bridges = new ConcurrentHashMap<>();

    public WmlBridgeDispatcher(AppInstance appInstance, String pageId) {
        super(appInstance, pageId);
    }

    @Override
    public Object invoke(final BridgeRequest request) {
        com.taobao.windmill.rt.module.base.BridgeFactory bridgeBase = ApiRegistry.getModule(request.bridge);
        // An unregistered bridge returns null before any promise exists, so nothing is rejected.
        if (bridgeBase == null) {
            //no bridge registered
            return null;
        }

        BridgePromise promise = new BridgePromise(appInstance.getInstanceId(), pageId, request.bridge, request.method, request.callbackId);

        final ResponseModuleAdapter adapter = new ResponseModuleAdapter(renderer, promise);
        adapter.setContext(renderer.getContext()).setUrl(renderer.getPageUrl()).setEventSender(new PageEventSender(appInstance.getInstanceId(), pageId));
        adapter.appInfo = ((AbstractAppInstance) appInstance).appData;

        JSONObject params;
        try {
            // Params that fail to parse reject the promise with status FAILED and return null
            // before any bridge is created.
            params = JSONObject.parseObject(request.params);
        } catch (Throwable e) {
            e.printStackTrace();

            Map<String, Object> errorResponse = new HashMap<>();
            errorResponse.put("status", "FAILED");
            errorResponse.put("message", "params is not a json object");
            promise.reject(errorResponse);
            return null;
        }

        try {
            JSBridge jsBridge = bridges.get(request.bridge);
            if (jsBridge == null) {
                jsBridge = bridgeBase.createBridge();
                bridges.put(request.bridge, jsBridge);
            }

            return bridgeBase.getMethod(request.method)
                    .invoke(jsBridge, params, adapter, new Runnable() {
                        @Override
                        public void run() {
                            appInstance.reportStatus(request.bridge, request.method, adapter.getStatus(), adapter.getResultJson());
                        }
                    });
        } catch (Exception e) {
            if (com.taobao.windmill.rt.util.RuntimeEnv.isDebuggable() && adapter != null) {
                // In debuggable builds the adapter receives the cause and the exception class; for
                // example an IllegalStateException with no cause gives "null :
                // IllegalStateException". Otherwise the failure is only printed.
                adapter.b(String.valueOf(e.getCause()) + " : " + e.getClass().getSimpleName());
            }
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bridges != null) {
            for (Map.Entry<String, JSBridge> item : bridges.entrySet()) {
                // Each bridge's onDestroy runs before the map is cleared.
                item.getValue().onDestroy();
            }
            bridges.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result gets a fresh Intent so the broadcast still carries both codes, while a
        // non-null one has the extras added in place. The bridges below receive the original data,
        // which may be null.
        Intent intent = (data == null) ? new Intent() : data;
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultCode", resultCode);

        LocalBroadcastManager.getInstance(appInstance.getContext()).sendBroadcast(intent);

        for (Map.Entry<String, JSBridge> item : bridges.entrySet()) {
            item.getValue().onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    void notifyPageHide() {
        for (Map.Entry<String, JSBridge> item : bridges.entrySet()) {
            item.getValue().onPageHide();
        }
    }
}
