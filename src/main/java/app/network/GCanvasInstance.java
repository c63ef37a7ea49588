/*
 * App instance for GCanvas pages. It creates GCanvasPage renderers, rewrites page URLs through the
 * prefetch manager, and routes bridge calls to an AppWorker created in init. init must run before
 * callBridge or removePage, since both use that worker. Many of the other hooks are empty or
 * return null.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weaver.prefetch.PrefetchManager;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.rt.gcanvas.render.GCanvasPage;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

public class GCanvasInstance extends AbstractAppInstance {

    private static final String TAG = "GCanvasAppInstance";
    private BridgeWorker worker;

    public GCanvasInstance(Context context) {
        this(context, null);
    }

    public GCanvasInstance(Context context, WeakReference<BridgeContext> bridgeContext) {
        super(context, bridgeContext);
        // Registers this instance id in counts; onDestroy removes it.
        counts.put(instanceId, 3);
    }

    @Override
    protected Map<String, PageRenderer> getPages() {
        return pages;
    }

    @Override
    public Object callBridge(String module, String arg) {
        // Delegates to the AppWorker's dispatchCall, which answers null once validation passes.
        return worker.dispatchCall(module, arg);
    }

    @Override
    public void sendMessage(String type, String message) {

    }

    @Override
    public BridgeWorker getInvoker() {
        return null;
    }

    @Override
    public void init(Context context) {
        // The name "AppWorker" is the bridge name sent with rejection callbacks.
        worker = new AppWorker(this, "AppWorker");
    }

    @Override
    public void invokeCallback(String type, String msg, AppInstance.AppCallback appCallback) {
        // Reports ready at once; type and msg are not read.
        if (appCallback != null) {
            appCallback.onReady();
        }
    }

    @Override
    public void dispatchEvent(String event) {

    }

    @Override
    public Object invokeMethod(String target, String method, String argument) {
        return null;
    }

    @Override
    public ViewBridge getRenderer() {
        return null;
    }


    @Override
    public PageRenderer createPage(Context context, WMLPageObject pageObject) {
        return new GCanvasPage(context, pageObject);
    }

    @Override
    public void loadPage(WMLPageObject object, PageRenderer parent) {
        super.loadPage(object, parent);
        // Runs after super.loadPage, so the base class sees the original URL; only a non-empty
        // prefetch result replaces object.url.
        String prefetchData = PrefetchManager.getInstance().processUrl(object.url, Collections.emptyMap());
        if (!TextUtils.isEmpty(prefetchData)) {
            object.url = prefetchData;
        }
        // parent must be non-null here because its client id is logged.
        Log.d("APPInstance", "create new page in instance " + instanceId + " with page id " + parent.getClientId());
    }

    @Override
    public void loadUrl(String url) {
        // The url is used as a key into pages, and the renderer found under it is destroyed.
        if (pages != null) {
            PageRenderer render = pages.get(url);
            if (render != null) {
                render.destroy();
            }
        }
    }

    @Override
    protected void removePage(String id) {
        // The id is not read; every page removal releases the worker.
        worker.onRelease();
    }

    @Override
    public void onDestroy() {
        counts.remove(instanceId);
    }

}
