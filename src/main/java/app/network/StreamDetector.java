package app.network;

import android.net.Uri;

public class StreamDetector implements ParamDetector<com.taobao.windmill.bundle.wopc.a>{
    @Override
    public String detectName(com.taobao.windmill.bundle.wopc.a call) {
        if (call == null || call.e == null) {
            return null;
        }
        // The name is the host of the "url" param, and it is null when the URL has no host.
        String url  = call.e.getString("url");
        Uri uri = Uri.parse(url);
        com.taobao.windmill.bundle.container.utils.i.a("[StreamDetector]","stream fetch url:" + url);
        return uri.getHost();
    }

    @Override
    public void afterInvoke(com.taobao.windmill.bundle.wopc.a call) {

    }
}
