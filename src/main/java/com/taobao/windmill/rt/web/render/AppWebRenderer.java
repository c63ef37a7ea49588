/*
 * Renders one mini-app page in a web view and connects that page to its app instance through a
 * bridge. init builds the view with an injected RenderFactory, or with WMLUCWebView when no
 * factory is set, unless a remote header marks the UC core as missing. setAppInstance creates the
 * BridgeWorker that callBridge dispatches to. setEventListener then starts the page load, or
 * redirects to an unavailable page when no view exists. Most view operations are skipped while
 * webView is null, and destroy tears the view down and calls the bridge's onInit.
 */
package com.taobao.windmill.rt.web.render;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.EventCallback;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;
import com.taobao.windmill.rt.web.app.WVAppInstance;
import com.taobao.windmill.service.HeaderProvider;

import app.network.BasePageBridge;
import app.network.BridgeWorker;
import app.network.PageRenderer;
import app.network.WebAppInstance;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebRenderer extends BasePageBridge
{
    private static final String TAG = "WVAppRenderer";
    private WebRenderView webView;

    private BridgeWorker bridge;

    private EventCallback statusCallback;
    private RenderFactory renderFactory;

    private boolean visible = false;

    public AppWebRenderer(Context ctx, WMLPageObject pageObject)
    {
        super(ctx, pageObject);
        // Builds a per-instance id from the shared counter. For example, a counter at 3 yields
        // web_page_3 and leaves 4 for the next renderer. getClientId returns this value, and the
        // bridge and view use it as the client id.
        pageTitle = "web_page_" + ACTIVE_COUNT.getAndIncrement();
    }

    @Override
    public void setTitle(String title)
    {
        super.setTitle(title);
        // The title is also stored on the view as its app id, which getAppId reads back.
        webView.setAppId(title);
    }

    /**
     * 注入外部组件渲染工厂
     */
    public void setConfig(RenderFactory factory)
    {
        // Takes effect only when init next runs; a view that already exists is not replaced.
        this.renderFactory = factory;
    }

    @Override
    protected void init()
    {
        super.init();
        // Returns before any view is built, so on a first init webView stays null and
        // setEventListener shows the unavailable page.
        if (isUcCoreMissing()) {
            return;
        }
        // Re-initialising destroys the previous view first, so only one view is live per renderer.
        if (webView != null)
        {
            webView.destroyView();
            webView = null;
        }
        if (this.renderFactory != null) {
            webView = this.renderFactory.createRenderView(context);
        } else {
            webView = new WMLUCWebView(context); // default use ucweb view
        }
    }

    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
        if (webView != null) {
            // Forwards the new outer context so the view can swap its wrapper's base context
            // without being recreated.
            webView.setOuterCtx(context);
        }
    }

    @Override
    public void setAppInstance(AppInstance instance)
    {
        super.setAppInstance(instance);
        // The cast requires a WVAppInstance; any other AppInstance throws ClassCastException. The
        // bridge is keyed by pageTitle, the same id the page uses as client id.
        bridge = new WebAppInstance((WVAppInstance)instance, pageTitle);
    }

    @Override
    public void setEventListener(PageRenderer.RenderListener listener)
    {
        super.setEventListener(listener);

        if (webView == null) {
            // A missing view means init skipped creation, so the listener is told to redirect to
            // an unavailable-page message instead of loading.
            listener.onRedirect(this.pageTitle, "暂时无法访问", "当前页面暂时无法访问，请稍后再试");
        } else {
            WMLRuntimeLogUtils.RenderLog.info(this.instanceName, "WebRender", "Prepare invoke webview render");
            boolean isDowngrade = false;
            // The view is cast to WVUCWebView, so a factory-built view must be one for this check
            // to run. A core type of 2 selects the downgrade path, which the log reports as the
            // system core.
            if (((WVUCWebView) webView).getCurrentViewCoreType() == 2) {
                isDowngrade = true;
            }
            if (isDowngrade) {
                WMLRuntimeLogUtils.RenderLog.error(this.instanceName, "WebRender", "Use system core");
                JSONObject obj = new JSONObject();
                // Carries the same fields as the early-injected script below, but as a JSON string
                // handed to the page through a Java object. A JSONException leaves obj only partly
                // filled.
                try {
                    obj.put("isDowngrade", isDowngrade);
                    obj.put("fileSchemaPrefix", "https://windmill");

                    JSONObject opt = new JSONObject();
                    obj.put("options", opt);

                    opt.put("continer", "windmill");
                    opt.put("clientId", this.pageTitle);
                    opt.put("pageName", pageObject.bundleUrl);
                    opt.put("lazyload", pageObject.transparent);

                } catch (JSONException e) {

                }
                String injectData = obj.toString();
                ((WMLUCWebView) webView).addJavascriptInterface(new SFC(injectData),"");
                webView.loadPage(this.pageTitle, pageObject, listener);
            } else {
                // Builds a javascript: URL that defines window.__sfc__ before page scripts run.
                // For example, pageTitle web_page_3 becomes clientId: 'web_page_3'. isDowngrade is
                // always the string 'false' on this branch.
                String script = "javascript:" + "window.__sfc__ = {options: {container: \"windmill\"," +
                        "clientId: '"+this.pageTitle+"'," +
                        "pageName: '"+pageObject.bundleUrl+"'," +
                        "lazyload: "+pageObject.transparent+"}," +
                        "isDowngrade: '"+isDowngrade+"'," +
                        "fileSchemaPrefix: \"https://windmill\"}";
                ((WVUCWebView) webView).injectJsEarly(script);


                webView.loadPage(this.pageTitle, pageObject, listener);
            }
            WMLRuntimeLogUtils.RenderLog.info(this.instanceName, "WebRender", "Finish invoke webview render");
        }
    }

    @Override
    public void setRenderListener(PageRenderer.RenderListener listener) {
        super.setRenderListener(listener);
        // The view receives the listener only when it exists; otherwise only the superclass keeps
        // it.
        if (webView != null) {
            webView.setRenderListener(listener);
        }
    }

    /**
     * Reads the group_windmill_common header group. Only an exact "true" for ucCoreMissing counts;
     * a missing provider, a null map or an empty map all mean the core is present.
     */
    private static boolean isUcCoreMissing() {
        HeaderProvider headerProvider = ServiceLocator.getService(HeaderProvider.class);
        if (headerProvider != null) {
            Map<String, String> headers = headerProvider.getHeaders("group_windmill_common");
            if (headers != null && !headers.isEmpty()) {
                if ("true".equals(headers.get("ucCoreMissing"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The stored callback is notified once, in destroy, with a SUCCESS page event.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setConfig(EventCallback listener)
    {
        //渲染事件监听
        this.statusCallback = listener;
    }

    @Override
    public void sendMessage(Object message) {
        if (webView != null) {
            // Messages go to the view's receiver. WMLUCWebView queues them until a receiver is
            // set; with no view, they are dropped.
            webView.receiveMessage(message);
        }
    }

    @Override
    public void destroy()
    {
        // Records the close stage before teardown; pageObject.bridgeCallback must be non-null
        // here.
        pageObject.bridgeCallback.recordStage("pageClosed");

        if (statusCallback != null)
        {
            statusCallback.onPageEvent(pageObject, "SUCCESS", pageTitle, "");
        }

        // Clearing the field turns later view calls, such as sendMessage and redirectToUrl, into
        // no-ops.
        if(this.webView != null){
            this.webView.destroyView();
            this.webView = null;
        }

        if (this.bridge != null) {
            // Calls onInit at teardown. The bridge object itself is kept, so callBridge still
            // dispatches to it afterwards.
            this.bridge.onInit();
        }
    }

    @Override
    public void setVisible(boolean isVisible)
    {
        this.visible = isVisible;
    }

    @Override
    public boolean isAttached()
    {
        // Reports only the flag set by setVisible, not whether the view is attached to a window.
        return visible;
    }

    @Override
    public String getClientId()
    {
        return pageTitle;
    }

    @Override
    public Object callBridge(String method, String params)
    {
        if (null != bridge)
        {
            // Returns whatever the bridge produces, or null before setAppInstance has run.
            return bridge.dispatchCall(method, params);
        }
        else
        {
            return null;
        }
    }

    @Override
    public void redirectToUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public WebRenderView getWebView() {
        return webView;
    }

    @Override
    public View getView()
    {
        return (null == webView) ? null : webView.getView();
    }

    @Override
    public BridgeWorker getInvoker()
    {
        return bridge;
    }

    /**
     * Returns true when the view consumed a back step. It returns false when there is no view or
     * no history, so the caller can handle back itself.
     */
    public boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

}
