/*
 * Acts as the worker's view bridge. It reports its app id through E(), hands JS exceptions and
 * errors to the single callback given to request, and drops that callback in Y() before the parent
 * teardown runs.
 */
package app.network;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Weex instance used as the app worker's ViewBridge. It has no view, because getView() returns null.
 */
public class DummyInstance extends WeexInstance implements ViewBridge {

    private PageEventSink.EventCallback callback;

    public DummyInstance(Context context) {
        super(context);
    }

    @Override
    public String E() {
        return getAppId();
    }

    @Override
    public void init(String appName, String bundleUrl) {
        super.init(appName, bundleUrl);
        com.taobao.weex.l.d().h().a(this);
    }

    @Override
    public void request(PageEventSink.EventCallback callback) {
        // Only the latest callback is kept; a later call replaces it.
        this.callback = callback;
    }

    @Override
    public void a(String method, String stack, String msgType) {
        Log.e("DummySDKInstance", "JS Exception: " + method + ", " + stack + ", " + msgType);
        if (callback != null) {
            callback.onResult(method, stack, msgType);
        }
    }

    @Override
    public void b(String code, String message) {
        // Replaces the parent's error forwarding, so errors are logged and sent to the request
        // callback instead of to any WeexEventListener.
        Log.e("DummySDKInstance", "JS Error: " + code + ", " + message);
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void a(String method, Map<String, Object> map) {
        super.a(method, map);
    }

    @Override
    public synchronized void Y() {
        // Cleared first, so a and b calls made during the parent teardown are only logged.
        callback = null;
        super.Y();
    }
}
