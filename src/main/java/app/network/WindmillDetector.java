package app.network;

import android.text.TextUtils;

public class WindmillDetector implements ParamDetector<com.taobao.windmill.bundle.wopc.WopcApiCall>{
    @Override
    public String detectName(com.taobao.windmill.bundle.wopc.WopcApiCall call) {
        // Joins call.c and call.d_3 with a dot, so "x" and "y" give "x.y". Returns null if either
        // part is empty.
        return call == null || TextUtils.isEmpty(call.c) || TextUtils.isEmpty(call.d_3) ? null : call.c + "." + call.d_3;
    }

    @Override
    public void afterInvoke(com.taobao.windmill.bundle.wopc.WopcApiCall call) {

    }
}
