/*
 * Maps module results for a Weex instance onto a BridgePromise: success resolves it and failure
 * rejects it, each passing the data map through unchanged.
 */
package app.network;

import java.util.Map;

public class ResponseModuleAdapter extends com.taobao.windmill.module.base.a<com.taobao.weex.WXSDKInstance> {

    private BridgePromise response;

    public ResponseModuleAdapter(com.taobao.weex.WXSDKInstance instance, BridgePromise response) {
        super(instance);
        this.response = response;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        this.response.resolve(data);
    }

    @Override
    public void onFailure(Map<String, Object> data) {
        this.response.reject(data);
    }
}
