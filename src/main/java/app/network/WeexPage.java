/*
 * Renders one mini-app page with a Weex instance and relays its render, size and error events to
 * the page's render listener. init prepares a full-size container and a fresh WeexInstance.
 * setEventListener then does the real setup and render, so it must follow init, and it also
 * creates the AppBridgeRouter that serves this page's bridge calls. destroy records the close
 * stage, reports the page event, tears down the instance and the router, and drops the context.
 * The title built in the constructor serves as client id, router page id and the id sent with
 * every listener event.
 */
package app.network;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXViewUtils;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.EventCallback;
import com.taobao.windmill.rt.util.ModuleUtils;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;

import java.util.HashMap;
import java.util.Map;

public class WeexPage extends BasePageBridge implements IWXRenderListener, WXSDKInstance.c, WeexInstance.WeexEventListener {

    public static final String TAG = "WXAppRenderer";
    private RenderContainer renderContainer;
    /**
     * Set only through setVisible and reported by isAttached; nothing here derives it from the
     * view.
     */
    private boolean visible = false;

    private WeexInstance weexInstance;
    private View view = null;
    private EventCallback eventCallback;
    /**
     * Assigned only in setEventListener, so callBridge and getInvoker depend on that call having
     * run.
     */
    private BridgeWorker bridge;

    public WeexPage(Context context, WMLPageObject pageObject) {
        super(context, pageObject);
        // Each page takes the next value of the shared counter, so a counter value of 3 gives
        // "wx_page_3"; this title is the id used with the router and the listener.
        pageTitle = "wx_page_" + String.valueOf(ACTIVE_COUNT.getAndIncrement());
    }

    @Override
    protected void init() {
        super.init();

        // The container fills its parent in both directions and is handed to the Weex instance in
        // setEventListener.
        this.renderContainer = new RenderContainer(this.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        renderContainer.setLayoutParams(params);

        WMLRuntimeLogUtils.RenderLog.info(this.instanceName, "WeexRender", "Prepare invoke weex render");

        // When init runs again, the previous instance is passed through Y and dropped before a new
        // one is made, so the page holds one instance at a time.
        if (this.weexInstance != null) {
            this.weexInstance.Y();
            this.weexInstance = null;
        }

        this.weexInstance = new WeexInstance(this.context);
    }

    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
    }

    @Override
    public View getView() {
        return this.view;
    }

    private void attachContainer(Context context, RenderContainer container, final WMLPageObject pageObject) {

    }

    @Override
    public void setEventListener(PageRenderer.RenderListener listener) {
        super.setEventListener(listener);
        // The three resolvers registered here only report the url to the listener as an image,
        // text or iconFont resource, and each returns null.
        weexInstance.a(new WXSDKInstance.b() {
            @Override
            public String a(String url) {
                if (WeexPage.this.listener != null) {
                    WeexPage.this.listener.resolveResource(url, AppInstance.WMLocalResType.image);
                }
                return null;
            }
        });
        weexInstance.a(new WXSDKInstance.e() {
            @Override
            public String a(String url) {
                if (WeexPage.this.listener != null) {
                    WeexPage.this.listener.resolveResource(url, AppInstance.WMLocalResType.text);
                }
                return null;
            }
        });
        weexInstance.a(new WXSDKInstance.a() {
            @Override
            public String a(String url) {
                if (WeexPage.this.listener != null) {
                    WeexPage.this.listener.resolveResource(url, AppInstance.WMLocalResType.iconFont);
                }
                return null;
            }
        });

        // The router belongs to the app that owns this page url and is keyed by pageTitle, the
        // same id handed to the instance on the next lines.
        bridge = new AppBridgeRouter((WxAppInstance) AppRuntime.getInstance().getApp(this.pageUrl), pageTitle);
        weexInstance.setWeexEventListener((WeexInstance.WeexEventListener) this);
        // From here to the render call, every step uses the weexInstance and renderContainer that
        // init created.
        weexInstance.init(this.pageUrl, pageTitle);
        weexInstance.a(this.renderContainer);
        weexInstance.registerRenderListener(this);
        weexInstance.b(true);
        weexInstance.a((WXSDKInstance.c) this);
        weexInstance.c(true);
        weexInstance.i(this.pageObject.url);

        // Window width 1080 and pageObject.pageSize.getWidth() of 375 give scale 2.88, and (int)(750 * 2.88) =
        // 2160 is passed on. The zero check avoids dividing by zero.
        if (pageObject.pageSize != null && pageObject.pageSize.getWidth() != 0) {
            float windowWidth = WXViewUtils.b(this.context) / 1.0f;
            float scaleWH = windowWidth / pageObject.pageSize.getWidth();
            weexInstance.b((int) (750 * scaleWH));
        }

        if (this.renderContainer == null) {
            throw new IllegalArgumentException("render container is null");
        }

        Map<String, Object> renderOptions = new HashMap<>();
        renderOptions.put("bundleUrl", pageObject.url);
        renderOptions.put("container", "windmill");
        // clientId takes the instance's bundle url, not pageTitle.
        renderOptions.put("clientId", weexInstance.getBundleUrl());
        renderOptions.put("pageName", pageObject.bundleUrl);
        renderOptions.put("pageUrl", pageObject.pageId);
        // Entries from pageObject.params are added last, so they override the defaults above when keys
        // match.
        if (pageObject.params!=null)
            renderOptions.putAll(pageObject.params);
        // Module info is added only when loadAvailableModules returns a map, and it is put after
        // the params, so it replaces a params entry with the same key.
        Map<String, Object> availableModules = ModuleUtils.loadAvailableModules(this.context);
        if (availableModules != null) {
            renderOptions.put("availableModules", availableModules);
        }
        AbstractAppInstance appInstance = (AbstractAppInstance) AppRuntime.getInstance().getApp(this.pageUrl);
        // These values are attached only when the page has a bridge context; traceId also needs
        // the owning app to be found.
        if (pageObject.bridgeCallback != null) {
            BridgeContext bridgeContext = pageObject.bridgeCallback;
            weexInstance.a("wmlVersion", bridgeContext.getVersion());
            weexInstance.a("wmlTemplateId", bridgeContext.getTemplateId());
            weexInstance.a("wmlId", bridgeContext.getAppId());
            weexInstance.a("pageId", pageTitle);
            if (appInstance != null) {
                weexInstance.a("traceId", (String)appInstance.appData.get("traceId"));
            }
        }

        if (pageObject.bridgeCallback != null) {
            // domLoading is recorded just before the render call; destroy later records pageClosed
            // on the same context.
            pageObject.bridgeCallback.recordStage("domLoading");
        }

        // APPEND_ASYNC is also the strategy redirectToUrl uses.
        weexInstance.a(pageObject.url, pageObject.getPageUrl(),
                renderOptions, pageObject.title, WXRenderStrategy.APPEND_ASYNC);
        WMLRuntimeLogUtils.RenderLog.info(this.instanceName, "WeexRender", "Finish invoke weex render");
    }

    @Override
    public void sendMessage(Object message) {
        if (this.weexInstance != null) {
            this.weexInstance.dispatchMessage(message);
        }
    }

    @Override
    public void destroy() {
        // The close stage is recorded first, while pageObject and the instance are still in place.
        if (this.pageObject != null && this.pageObject.bridgeCallback != null) {
            this.pageObject.bridgeCallback.recordStage("pageClosed");
        }

        // The performance value and the SUCCESS page event go out only when setConfig supplied a
        // callback. The callback is nulled at the end, so a second destroy skips this block.
        if (this.eventCallback != null) {
            if (this.pageObject != null && this.pageObject.bridgeCallback != null) {
                this.pageObject.bridgeCallback.c(weexInstance.ah().m);
            }
            this.eventCallback.onPageEvent(pageObject, "SUCCESS", this.pageTitle, "");
        }
        if (this.weexInstance != null) {
            this.weexInstance.k_();
        }

        if (bridge != null) {
            // For the AppBridgeRouter built in setEventListener, onInit destroys its dispatchers
            // and their cached bridges.
            bridge.onInit();
        }

        this.context = null;
        this.eventCallback = null;
    }

    public void pauseComponent() {
        // Acts only when the root component is of type w; a null root or any other type is left
        // alone.
        WXComponent rootComp = weexInstance.v();
        if (rootComp != null && rootComp instanceof com.taobao.weex.ui.component.w) {
            ((com.taobao.weex.ui.component.w) rootComp).j("false");
        }
    }

    public void resumeComponent() {
        WXComponent rootComp = weexInstance.v();
        if (rootComp != null && rootComp instanceof com.taobao.weex.ui.component.w) {
            ((com.taobao.weex.ui.component.w) rootComp).k("false");
        }
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setConfig(EventCallback listener) {
        this.eventCallback = listener;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        this.view = view;
    }


    @Override
    public void a(WXSDKInstance instance, int width, int height) {
        // Performance figures are copied into the bridge context only when every object in this
        // chain is present; the listener is notified afterwards either way.
        if (pageObject != null && pageObject.bridgeCallback != null && weexInstance != null && weexInstance.ah() != null) {
            BridgeContext bridgeContext = pageObject.bridgeCallback;
            WXPerformance performance = weexInstance.ah();
            bridgeContext.d(performance.D);
            bridgeContext.f(performance.Z);
            bridgeContext.e((long) performance.aa);
        }
        // The listener receives the view stored by onViewCreated, which is null if that callback
        // has not fired yet.
        if (this.listener != null) {
            this.listener.onViewAttached(this.view);
            this.listener.onCustomEvent(this.pageTitle, this.view, width, height, instance);
        }
    }

    @Override
    public void b(WXSDKInstance instance, int width, int height) {
        if (this.listener != null) {
            this.listener.onSizeChanged(this.pageTitle, width, height);
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (this.listener != null) {
            this.listener.onJsException(this.pageTitle, errCode, msg);
        }
    }

    @Override
    public void onError(WXSDKInstance instance, String errorCode, String errorMessage) {
        if (this.listener != null) {
            // Render errors are passed to the listener's onNavigate together with the page title,
            // code and message.
            this.listener.onNavigate(this.pageTitle, errorCode, errorMessage);
        }
    }

    @Override
    public void a(WXSDKInstance instance, com.taobao.weex.ui.component.c perfData) {
    }

    @Override
    public void redirectToUrl(String url) {
        if (this.weexInstance != null) {
            // The new url fills both url positions, and no options are passed.
            this.weexInstance.b(url, url, null, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    public WeexInstance getWeexInstance() {
        return weexInstance;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isAttached() {
        return this.visible;
    }

    @Override
    public String getClientId() {
        return this.pageTitle;
    }

    @Override
    public Object callBridge(String bridgeName, String apiName) {
        // Relies on setEventListener having assigned bridge.
        return bridge.dispatchCall(bridgeName, apiName);
    }

    @Override
    public BridgeWorker getInvoker() {
        return bridge;
    }
}
