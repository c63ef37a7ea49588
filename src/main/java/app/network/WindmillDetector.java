package app.network;

import android.text.TextUtils;

public class WindmillDetector implements ParamDetector<com.taobao.windmill.bundle.wopc.WopcApiCall>{
    @Override
    public String detectName(com.taobao.windmill.bundle.wopc.WopcApiCall call) {
        // Joins call.namespace and call.apiName with a dot, so "x" and "y" give "x.y". Returns null if either
        // part is empty.
        return call == null || TextUtils.isEmpty(call.namespace) || TextUtils.isEmpty(call.apiName) ? null : call.namespace + "." + call.apiName;
    }

    @Override
    public void afterInvoke(com.taobao.windmill.bundle.wopc.WopcApiCall call) {

    }
}
