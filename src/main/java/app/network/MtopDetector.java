/*
 * Prepares an mtop-type call's parameter object. detectName reads the api name and overwrites
 * "appKey" with the call's name. afterInvoke adds "openAppKey" for calls flagged as open-app. Both
 * change call.params in place and do nothing when the call or its params are null.
 */
package app.network;

import com.alibaba.fastjson.JSONObject;

public class MtopDetector implements ParamDetector<com.taobao.windmill.bundle.wopc.WopcApiCall> {

    @Override
    public String detectName(com.taobao.windmill.bundle.wopc.WopcApiCall call) {
        if( call == null || call.params == null){
            return null;
        }
        // The write to "appKey" happens before returning, so any appKey already in params is
        // replaced. The returned name is null if "api" is missing.
        JSONObject params = call.params;
        String api = params.getString("api");
        params.put("appKey", call.getCallName());
        com.taobao.windmill.bundle.container.utils.LogUtils.logDebug("[MtopDetector]", "mtop request api:" + api);
        return api;
    }

    @Override
    public void afterInvoke(com.taobao.windmill.bundle.wopc.WopcApiCall call) {
        if( call == null || call.params == null){
            return ;
        }
        JSONObject params = call.params;
        // "openAppKey" is added only when call.openAppFlag is set. The api name is read only for the failure
        // log.
        if (call.openAppFlag) {
            String api = params.getString("api");

            try {

                params.put("openAppKey", call.getCallName());
            } catch (Exception e) {
                com.taobao.windmill.bundle.container.utils.LogUtils.logError("[MtopDetector]", "mtop request api:" + api, e);
            }
        }
    }
}
