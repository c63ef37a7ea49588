/*
 * Forwards bridge requests to a handler built around a DummyWebView and relays core events to the
 * rendering instance. The constructor finds the renderer for the module, registers a
 * WeexEventForwarder with UCCoreManager and builds the n object from the DummyWebView. invoke uses
 * these for each request, and onDestroyed unregisters the forwarder and detaches both objects.
 * destroy runs the superclass teardown before this class's own cleanup.
 */
package app.network;

import android.content.Intent;
import android.taobao.windvane.jsbridge.i;
import android.taobao.windvane.jsbridge.l;
import android.taobao.windvane.jsbridge.n;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.web.module.compat.DummyWebView;

import java.util.HashMap;
import java.util.Map;

public class CompatInstance extends BridgeDispatcher2 {
    private DummyWebView compatModule;
    private WeexEventForwarder eventListener;
    private n windvaneJsBridge = null;

    public CompatInstance(AppInstance instance, String module) {
        super(instance, module);
        WeexInstance weexInstance = findRenderer(module);

        eventListener = new WeexEventForwarder();
        eventListener.setInstance(weexInstance);
        UCCoreManager.getInstance().addEventListener(eventListener);

        compatModule = new DummyWebView(weexInstance);
        windvaneJsBridge = new n(compatModule._getContext(), compatModule);
    }

    @Override
    public Object invoke(BridgeRequest request) {
        // The promise holds the instance, page, bridge, method and callback id and is handed to
        // both callbacks; invoke itself always returns null.
        BridgePromise promise = new BridgePromise(appInstance.getInstanceId(), pageId, request.bridge, request.method, request.callbackId);

        // The request is filled field by field: a gets the DummyWebView, d the bridge, e the
        // method and f the raw params string.
        i windvaneRequest = new i();
        windvaneRequest.a = compatModule;
        windvaneRequest.d = request.bridge;
        windvaneRequest.e = request.method;
        windvaneRequest.f = request.params;

        l.b().a(windvaneJsBridge, windvaneRequest, new FailCallback(promise), new SuccessCallback(promise));
        return null;
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        if (eventListener != null) {
            // The instance is cleared before the listener is removed, so an event arriving
            // meanwhile finds a null instance and is ignored.
            eventListener.clearInstance();
            UCCoreManager.getInstance().removeEventListener(eventListener);
        }

        if (compatModule != null) {
            compatModule.detach();
        }

        if (windvaneJsBridge != null) {
            windvaneJsBridge.a();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        onDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the n object after the superclass has handled them.
        if (windvaneJsBridge != null) {
            windvaneJsBridge.a(requestCode, resultCode, data);
        }
    }

    private static class WeexEventForwarder implements EventListener2 {
        private WXSDKInstance instance;

        @Override
        public EventResult onEvent(int topic, EventSource context, Object... args) {
            try {
                // Only topic 3013 with arguments and a live instance is forwarded; anything else
                // returns null untouched.
                if (topic == 3013 && args != null && instance != null) {
                    Map<String, Object> result = new HashMap<>();
                    // The third argument is parsed as a JSON object and copied key by key; with
                    // fewer than three arguments the map stays empty. Any parse or index exception
                    // is printed and swallowed.
                    if (args.length >= 3) {
                        JSONObject jsonObject = JSON.parseObject(args[2].toString());
                        for (String key : jsonObject.keySet()) {
                            result.put(key, jsonObject.get(key));
                        }
                    }
                    instance.a(args[1] == null ? "" : args[1].toString(), result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setInstance(WXSDKInstance instance) {
            this.instance = instance;
        }

        public void clearInstance() {
            instance = null;
        }
    }

}
