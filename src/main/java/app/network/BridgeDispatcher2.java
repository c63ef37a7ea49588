/*
 * Base for per-page invokers that find the page's Weex instance once, at construction, and forward
 * every lifecycle and result callback to it; subclasses supply invoke. findRenderer maps the page
 * id to a renderer. Empty, "undefined" and "AppWorker" ids get the app's dummy instance, and other
 * ids get the instance of their WeexPage. When the app or page yields none, renderer stays null
 * and each callback becomes a no-op.
 */
package app.network;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * 事件和生命周期调用都需要分发到相关的invoker中
 */
public abstract class BridgeDispatcher2 implements JsInvoker {

    protected final AppInstance appInstance;
    protected final String pageId;

    protected com.taobao.weex.WXSDKInstance renderer;

    /**
     * Returns null unless the app is a WxAppInstance, and also when the page is missing or is not
     * a WeexPage. Example: pageId "AppWorker" returns the dummy instance even though no page has
     * that id.
     */
    protected WeexInstance findRenderer(String pageId) {
        AppInstance instance = appInstance;
        if (instance == null || !(instance instanceof WxAppInstance)) {
            return null;
        }

        if (TextUtils.isEmpty(pageId)
                || "undefined".equals(pageId)
                || "AppWorker".equals(pageId)) {
            return ((WxAppInstance) instance).getDummyInstance();
        }

        PageRenderer renderer = ((WxAppInstance) instance).getPage(pageId);
        if (renderer != null && renderer instanceof WeexPage) {
            return ((WeexPage) renderer).getWeexInstance();
        }

        return null;
    }

    public BridgeDispatcher2(AppInstance appInstance, String pageId) {
        this.appInstance = appInstance;
        this.pageId = pageId;
        // Must come after appInstance is assigned, because findRenderer reads that field; the
        // renderer is not looked up again afterwards.
        this.renderer = findRenderer(pageId);
    }

    @Override
    public void destroy() {
        //ignored
    }

    @Override
    public void onCreate() {
        if (renderer != null) {
            renderer.k();
        }
    }

    @Override
    public void onStart() {
        if (renderer != null) {
            renderer.l();
        }
    }

    @Override
    public void onStop() {
        if (renderer != null) {
            renderer.z_();
        }
    }

    @Override
    public void onPause() {
        if (renderer != null) {
            renderer.i_();
        }
    }

    @Override
    public void onResume() {
        if (renderer != null) {
            renderer.m();
        }
    }

    @Override
    public void onDestroyed() {
        if (renderer != null) {
            renderer.k_();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (renderer != null) {
            renderer.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (renderer != null) {
            renderer.a(requestCode, permissions, grantResults);
        }
    }

    @Override
    public abstract Object invoke(BridgeRequest request);

}
