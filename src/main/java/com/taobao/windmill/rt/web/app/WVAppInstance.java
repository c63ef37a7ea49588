/*
 * App instance for the web runtime. init builds the view bridge and the AppWorker invoker.
 * createPage and loadPage prepare each AppWebRenderer. dispatchEvent routes JSON messages either
 * to the worker path or to a page found by its client id. onDestroy tears down the pages and the
 * worker, then unregisters the instance from AppRuntime and BridgeHub.
 */
package com.taobao.windmill.rt.web.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weaver.prefetch.PrefetchManager;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bridge.BridgeHub;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.web.render.AppWebRenderer;
import com.taobao.windmill.rt.web.render.RenderFactory;

import app.network.AbstractAppInstance;
import app.network.BridgeWorker;
import app.network.EventBuilder;
import app.network.PageRenderer;
import app.network.ViewBridge;
import app.network.WebAppInstance;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class WVAppInstance extends AbstractAppInstance {
    private static final String TAG3 = "WVAppInstance";
    /**
     * Set through setRenderFactory and handed to every page in createPage; it stays null if that
     * setter is never called first.
     */
    private RenderFactory renderFactory;
    private WVAppContext appContext;
    private BridgeWorker worker;

    {
        // Instance initializer: it runs after the superclass constructor and records 2 in counts
        // under this instance's id.
        counts.put(instanceId, 2);
    }

    @Override
    public ViewBridge getRenderer() {
        // Returns null until init has run, because appContext is only assigned there.
        return getWVAppContext();
    }

    public WVAppInstance(Context context) {
        this(context, null);
    }

    public WVAppInstance(Context context, WeakReference<BridgeContext> bridge) {
        super(context, bridge);
    }

    public void setRenderFactory(RenderFactory renderFactory) {
        this.renderFactory = renderFactory;
    }

    @Override
    public BridgeWorker getInvoker() {
        // Returns null until init has run.
        return worker;
    }

    @Override
    protected Map<String, PageRenderer> getPages() {
        return pages;
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public void init(Context context) {
        // Both the bridge and the worker are replaced on every init call; the worker is named
        // "AppWorker", the target that dispatchEvent also treats as worker-bound.
        appContext = new WVAppContext(context);
        worker = new WebAppInstance(this, "AppWorker");
    }

    @Override
    public PageRenderer createPage(Context context, final WMLPageObject pageObject) {
        AppWebRenderer pageRenderer = new AppWebRenderer(context, pageObject);
        // Both setConfig calls pass instance state, so the status listener and the render factory
        // must already be set when a page is created.
        pageRenderer.setConfig(statusListener);
        pageRenderer.setConfig(renderFactory);
        pageRenderer.setVisible(true);
        return pageRenderer;
    }

    @Override
    public void loadPage(WMLPageObject pageObject, PageRenderer pageRenderer) {
        // The superclass step runs first. The beforePageCreate event is then registered before the
        // URL is rewritten, so its pageName is the bundleUrl and not the resolved URL.
        super.loadPage(pageObject, pageRenderer);
        notifyBeforePageCreate(pageRenderer.getClientId(), pageObject);
        String resolved = PrefetchManager.getInstance().processUrl(pageObject.url, Collections.emptyMap());
        // A null or empty result from processUrl keeps the original URL.
        if (!TextUtils.isEmpty(resolved)) {
            pageObject.url = resolved;
        }
        // The two stages are recorded back to back, createViewStart and then pageStart, and only
        // when the page object carries a callback.
        if (pageObject.bridgeCallback != null) {
            pageObject.bridgeCallback.recordStage("createViewStart");
        }
        if (pageObject.bridgeCallback != null) {
            pageObject.bridgeCallback.recordStage("pageStart");
        }
    }

    private void notifyBeforePageCreate(String clientId, WMLPageObject pageObject) {
        // Builds an event of type beforePageCreate with pageName set to the bundleUrl and clientId
        // set to the renderer id, then registers it under that client id.
        EventBuilder builder = EventBuilder.create();
        builder.setType("beforePageCreate");
        builder.putData("pageName", pageObject.bundleUrl);
        builder.putData("clientId", clientId);
        registerListener(clientId, builder);
    }

    @Override
    public void loadUrl(String clientId) {
        // Removes the page for this client id and destroys it; a null map, a null id or an unknown
        // id does nothing.
        if (pages != null && clientId != null) {
            PageRenderer target = pages.remove(clientId);
            if (target != null) {
                target.destroy();
            }
        }
    }

    @Override
    protected void removePage(String clientId) {
        worker.onRelease();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the worker loader, then every page (destroyed, then the map cleared),
        // then the worker, and last the removal from AppRuntime and BridgeHub under instanceId.
        if (workerLoader != null) {
            workerLoader.onDestroy();
        }
        if (pages != null) {
            Collection<PageRenderer> renderers = pages.values();
            for (PageRenderer renderer : renderers) {
                renderer.destroy();
            }
            pages.clear();
        }
        if (worker != null) {
            worker.onInit();
        }
        AppRuntime.getInstance().destroyApp(this);
        BridgeHub.getInstance().removeInstance(instanceId);
    }

    @Override
    public void dispatchEvent(String message) {
        if (message != null) {
            JSONObject jsonObject = JSONObject.parseObject(message);
            String target = jsonObject.getString("target");
            // A missing or empty target, or "AppWorker", goes to the worker path. Any other value
            // is looked up as a page client id; for example {"target":"p1"} goes to getPage("p1"),
            // and an unknown id is only logged.
            if (TextUtils.isEmpty(target) || "AppWorker".equals(target)) {
                onWorkerMessage(message);
            } else {
                PageRenderer pageRender = getPage(target);
                if (pageRender != null) {
                    // The raw JSON string is forwarded, not the parsed object.
                    pageRender.sendMessage((Object) message);
                } else {
                    Log.e(TAG3, "renderer not existed: " + target);
                }
            }
        }
    }

    private void onWorkerMessage(Object message) {
        // Messages addressed to the app worker are ignored here.
    }

    public WVAppContext getWVAppContext() {
        return appContext;
    }

    /**
     * Holds the listener passed to setListener; it is null until then.
     */
    ClientEventListener listener = null;

    public ClientEventListener getListener() {
        return listener;
    }

    public void setListener(ClientEventListener listener) {
        this.listener = listener;
    }

    public interface ClientEventListener {
        void onPageEvent(String pageName, String data);
    }

}
