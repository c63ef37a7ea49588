/*
 * Runs a Weex-based app instance. init builds a DummyInstance as the worker's view and an
 * AppBridgeRouter for the AppWorker target, and records the instance in counts. Pages are WeexPage
 * renderers kept in pages by id. loadPage adds an event and a prefetch step after the base load.
 * dispatchEvent sends JSON messages to a page chosen by their target field. onDestroy tears down
 * the worker loader, all pages and the router, then removes the instance from the runtime,
 * BridgeHub and counts.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weaver.prefetch.PrefetchManager;
import com.taobao.windmill.bridge.BridgeHub;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

public class WxAppInstance extends AbstractAppInstance{
    private static final String TAG = "WXAppInstance";
    private boolean active = true;

    private DummyInstance dummyInstance;

    /**
     * Worker Invoker
     */
    private BridgeWorker pageWorker;

    public WxAppInstance(Context context) {
        this(context, null);
    }

    public WxAppInstance(Context context, WeakReference<com.taobao.windmill.bridge.BridgeContext> bridgeContext){
        super(context, bridgeContext);
    }

    @Override
    public void init(Context context) {
        // The worker view and router both use "AppWorker", the same target BaseBridge and f()
        // treat as the worker. The counts entry set here is removed in onDestroy().
        dummyInstance = new DummyInstance(context);
        dummyInstance.init(getInstanceId(), "AppWorker");
        pageWorker = new AppBridgeRouter(this, "AppWorker");
        counts.put(instanceId, 1);
    }

    @Override
    public PageRenderer createPage(Context context, WMLPageObject page) {
        // Every page gets this instance's statusListener as its config.
        PageRenderer renderer = new WeexPage(context, page);
        renderer.setConfig(statusListener);
        return renderer;
    }

    @Override
    public void loadPage(WMLPageObject pageObj, PageRenderer render) {
        super.loadPage(pageObj, render);
        // Sent after super.a, carrying the page's bundleUrl as pageName and targeted at the page's client
        // id.
        notifyBeforePageCreate(render.getClientId(), pageObj);
        // A non-empty prefetch result replaces pageObj.url; otherwise the original URL stays.
        String bundleUrl = PrefetchManager.getInstance().processUrl(pageObj.url, Collections.emptyMap());
        if (!TextUtils.isEmpty(bundleUrl)) {
            pageObj.url = bundleUrl;
        }
        // Both marks are recorded back to back, and only when bridgeCallback is set.
        if (pageObj.bridgeCallback != null) {
            pageObj.bridgeCallback.recordStage("createViewStart");
        }
        if (pageObj.bridgeCallback != null) {
            pageObj.bridgeCallback.recordStage("pageStart");
        }
    }

    private void notifyBeforePageCreate(String clientId, WMLPageObject page) {
        EventBuilder builder = EventBuilder.create();
        builder.setType("beforePageCreate");
        // pageName comes from bundleUrl, not from url, which the prefetch step in loadPage may
        // rewrite.
        builder.putData("pageName", page.bundleUrl);
        builder.putData("clientId", clientId);
        registerListener(clientId, builder);
    }

    @Override
    public void loadUrl(String pageId) {
        if (pages == null || pageId == null) {
            return;
        }
        // Removes the page from the map and destroys it; an unknown id does nothing.
        PageRenderer page = pages.remove(pageId);
        if (page != null) {
            page.destroy();
        }
    }

    @Override
    protected void removePage(String pageId) {
        // Ignores pageId and only calls the router's onRelease.
        pageWorker.onRelease();
    }

    @Override
    public void setFlag(String pageId, boolean enable) {
        if (pages == null || pageId == null) {
            return;
        }
        // Uses get rather than remove, so the page stays in the map whatever its visibility.
        PageRenderer page = pages.get(pageId);
        if (page != null) {
            page.setVisible(enable);
        }
    }

    @Override
    protected Map<String, PageRenderer> getPages() {
        return pages;
    }

    /**
     * Pages are destroyed and cleared before the router and runtime entries are removed. counts is
     * removed last, undoing the entry that init added.
     */
    @Override
    public void onDestroy() {
        if (workerLoader != null) {
            workerLoader.onDestroy();
        }
        if (pages != null) {
            for (PageRenderer page : pages.values()) {
                page.destroy();
            }
            pages.clear();
        }
        if (pageWorker != null) {
            pageWorker.onInit();
        }
        AppRuntime.getInstance().destroyApp(this);
        BridgeHub.getInstance().removeInstance(instanceId);
        counts.remove(instanceId);
    }

    public DummyInstance getDummyInstance() {
        return dummyInstance;
    }

    @Override
    public ViewBridge getRenderer() {
        return getDummyInstance();
    }

    @Override
    public void dispatchEvent(String message) {
        if (message == null) {
            return;
        }
        // The message must be a JSON object. An empty or AppWorker target goes to
        // dispatchToWorker, and any other target goes to the page with that id; an unknown page id
        // is only logged.
        JSONObject messageObj = JSONObject.parseObject(message);
        String target = messageObj.getString("target");
        if (TextUtils.isEmpty(target) || "AppWorker".equals(target)) {
            dispatchToWorker(message);
        } else {
            final PageRenderer renderer = getPage(target);
            if (renderer != null) {
                // The original string is sent, not the parsed object.
                renderer.sendMessage(message);
            } else {
                Log.e(TAG, "renderer not existed: " + target);
            }
        }
    }

    void dispatchToWorker(Object message) {

    }

    @Override
    public BridgeWorker getInvoker() {
        return pageWorker;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
