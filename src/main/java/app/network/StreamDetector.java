/*
 * Names a network-type call by the host part of its "url" parameter, and does nothing after
 * invocation.
 */
package app.network;

import android.net.Uri;

public class StreamDetector implements ParamDetector<com.taobao.windmill.bundle.wopc.WopcApiCall>{
    @Override
    public String detectName(com.taobao.windmill.bundle.wopc.WopcApiCall call) {
        if (call == null || call.params == null) {
            return null;
        }
        // Returns null for a null call or null params. A relative url has no host and also gives
        // null.
        String url  = call.params.getString("url");
        Uri uri = Uri.parse(url);
        com.taobao.windmill.bundle.container.utils.LogUtils.logDebug("[StreamDetector]","stream fetch url:" + url);
        return uri.getHost();
    }

    @Override
    public void afterInvoke(com.taobao.windmill.bundle.wopc.WopcApiCall call) {

    }
}
