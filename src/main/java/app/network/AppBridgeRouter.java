/*
 * Routes JavaScript bridge calls for one page to one of several dispatchers, and fans each
 * lifecycle event out to all of them. The constructor builds a WML dispatcher and a Weex module
 * dispatcher for the same app and page id. It adds a third invoker only when the runtime has a
 * factory for the MIXED app type. invoke wraps its arguments in a BridgeRequest and picks the
 * first matching target: the app worker, the API registry, the Weex module manager, then the mixed
 * invoker.
 */
package app.network;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLAppType;

public class AppBridgeRouter extends BridgeDispatcher {
    private WxAppInstance app;
    private String pageId;
    private WmlBridgeDispatcher wmlDispatcher;
    private WeexModuleDispatcher weexDispatcher;
    /**
     * Null when the runtime returns no MIXED factory; every use below checks for that.
     */
    @Nullable
    private JsInvoker mixedDispatcher;

    public AppBridgeRouter(WxAppInstance app, String pageId) {
        this.app = app;
        this.pageId = pageId;

        wmlDispatcher = new WmlBridgeDispatcher(app, pageId);
        com.taobao.windmill.rt.runtime.AppInstanceFactory factory = com.taobao.windmill.rt.runtime.AppRuntime.getInstance().getFactory(WMLAppType.MIXED);
        // The mixed invoker is optional, so the router works without it when no factory is
        // registered for WMLAppType.MIXED.
        if (factory != null) {
            mixedDispatcher = factory.createBridgeInvoker(app, pageId);
        }
        weexDispatcher = new WeexModuleDispatcher(app, pageId);
    }

    @Override
    protected AppInstance getInstance() {
        return getApp();
    }

    protected WxAppInstance getApp() {
        return this.app;
    }

    @Override
    protected String getBridgeName() {
        // The page id doubles as this bridge's name.
        return pageId;
    }

    @Override
    public Object invoke(String bridgeName, String apiName, String param, String callbackId) {
        // An empty bridge or API name returns null before any request is built or any dispatcher
        // is touched.
        if (TextUtils.isEmpty(bridgeName) || TextUtils.isEmpty(apiName)) {
            return null;
        }

        BridgeRequest req = new BridgeRequest();
        req.bridge = bridgeName;
        req.method = apiName;
        // The request always carries this router's page id rather than anything from the caller,
        // so every dispatcher sees the page the router was built for.
        req.id = pageId;
        req.callbackId = callbackId;
        req.params = param;

        // Check order decides ties: a name both registered in ApiRegistry and known to
        // WXModuleManager goes to the WML dispatcher. Only the WML and Weex branches return a
        // value; the worker and mixed dispatches fall through to null.
        if ("AppWorker".equals(req.bridge)) {
            this.app.dispatchToWorker(req);
        } else if (ApiRegistry.isRegistered(bridgeName)) {
            return wmlDispatcher.invoke(req);
        } else if (WXModuleManager.hasModule(bridgeName)) {
            return weexDispatcher.invoke(req);
        } else if (mixedDispatcher != null) {
            mixedDispatcher.invoke(req);
        }

        return null;
    }

    @Override
    public void onInit() {
        // onInit tears the dispatchers down by calling destroy on each, which for the WML
        // dispatcher disposes of and clears its cached bridges.
        wmlDispatcher.destroy();
        if (mixedDispatcher != null) {
            mixedDispatcher.destroy();
        }
        weexDispatcher.destroy();
    }

    @Override
    public void onRelease() {
        // Only the WML dispatcher is told; it calls onPageHide on each bridge it has cached.
        wmlDispatcher.notifyPageHide();
    }

    @Override
    public void onCreate() {
        // This and every lifecycle callback below keep one order: WML first, then mixed when
        // present, then Weex.
        wmlDispatcher.onCreate();
        if (mixedDispatcher != null) {
            mixedDispatcher.onCreate();
        }
        weexDispatcher.onCreate();
    }

    @Override
    public void onStart() {
        wmlDispatcher.onStart();
        if (mixedDispatcher != null) {
            mixedDispatcher.onStart();
        }
        weexDispatcher.onStart();
    }

    @Override
    public void onStop() {
        wmlDispatcher.onStop();
        if (mixedDispatcher != null) {
            mixedDispatcher.onStop();
        }
        weexDispatcher.onStop();
    }

    @Override
    public void onPause() {
        wmlDispatcher.onPause();
        if (mixedDispatcher != null) {
            mixedDispatcher.onPause();
        }
        weexDispatcher.onPause();
    }

    @Override
    public void onResume() {
        wmlDispatcher.onResume();
        if (mixedDispatcher != null) {
            mixedDispatcher.onResume();
        }
        weexDispatcher.onResume();
    }

    @Override
    public void onDestroyed() {
        wmlDispatcher.onDestroyed();
        if (mixedDispatcher != null) {
            mixedDispatcher.onDestroyed();
        }
        weexDispatcher.onDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wmlDispatcher.onActivityResult(requestCode, resultCode, data);
        if (mixedDispatcher != null) {
            mixedDispatcher.onActivityResult(requestCode, resultCode, data);
        }
        weexDispatcher.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        wmlDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mixedDispatcher != null) {
            mixedDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        weexDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
