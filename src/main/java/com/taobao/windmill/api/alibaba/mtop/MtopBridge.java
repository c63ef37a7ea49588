/*
 * Exposes a single JS bridge call that forwards its parameters as a V2 mtop request and reports
 * the outcome through the given callback.
 */
package com.taobao.windmill.api.alibaba.mtop;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.sendmtop.WMLMtopRequest;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

/**
 * MTOP 请求
 */
public class MtopBridge extends JSBridge {

    // V2 mtop调用
    @JSBridgeMethod(isSync = true)
    public void request(Map<String, Object> params, BridgeCallback callback) {
        // The bridge parameter map is wrapped as a fastjson object so that WMLMtopRequest can read
        // it.
        JSONObject object = new JSONObject(params);
        WMLMtopRequest mtopRequest = new WMLMtopRequest(WMLMtopRequest.MTOP_VERSION.V2);
        mtopRequest.sendRequest(object, callback);
    }

}
