/*
 * Calls a Weex module method for a bridge request. On each call it looks up the page's renderer
 * again and builds a BridgePromise from the app id, page id, bridge, method and callback id. It
 * passes three arguments: the raw params string, a success callback and a failure callback that
 * share that promise. With no renderer for the page, it returns null and calls nothing.
 */
package app.network;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.windmill.rt.runtime.AppInstance;

public class WeexModuleDispatcher extends BridgeDispatcher2 {

    public WeexModuleDispatcher(AppInstance appInstance, String pageId) {
        super(appInstance, pageId);
    }

    @Override
    public Object invoke(final BridgeRequest req) {
        return callModule(appInstance.getInstanceId(), pageId, req);
    }

    private Object callModule(String appId, String pageId, final BridgeRequest req) {
        com.taobao.weex.WXSDKInstance instance = findRenderer(pageId);
        if (instance != null) {
            BridgePromise promise = new BridgePromise(appId, pageId, req.bridge, req.method, req.callbackId);
            JSONArray arr = new JSONArray();
            arr.add(req.params);
            arr.add(new SuccessCallback2(promise));
            arr.add(new FailureCallback(promise));

            return WXBridgeManager.getInstance().callModuleMethod(instance.E(), req.bridge, req.method, arr, null);
        } else {
            return null;
        }

    }
}
