package app.network;

import com.alibaba.fastjson.JSONObject;

public class MtopDetector implements ParamDetector<com.taobao.windmill.bundle.wopc.a> {

    @Override
    public String detectName(com.taobao.windmill.bundle.wopc.a call) {
        if( call == null || call.e == null){
            return null;
        }
        // detectName also writes "appKey" into the params. The request therefore carries it even
        // though the method reads like a pure lookup.
        JSONObject params = call.e;
        String api = params.getString("api");
        params.put("appKey", call.b());
        com.taobao.windmill.bundle.container.utils.i.a("[MtopDetector]", "mtop request api:" + api);
        return api;
    }

    @Override
    public void afterInvoke(com.taobao.windmill.bundle.wopc.a call) {
        if( call == null || call.e == null){
            return ;
        }
        JSONObject params = call.e;
        // "openAppKey" is added only when call.i is set. The api name is read only for the failure
        // log.
        if (call.i) {
            String api = params.getString("api");

            try {

                params.put("openAppKey", call.b());
            } catch (Exception e) {
                com.taobao.windmill.bundle.container.utils.i.a("[MtopDetector]", "mtop request api:" + api, e);
            }
        }
    }
}
