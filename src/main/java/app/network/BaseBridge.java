package app.network;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * Holds the instance and a renderer resolved once at construction. Lifecycle hooks default to
 * no-ops unless noted.
 */
public abstract class BaseBridge implements AppInstance.Lifecycle {
    protected AppInstance   instance;
    protected String        instanceId;
    protected android.taobao.windvane.webview.c renderer;

    public BaseBridge(AppInstance instance, String instanceId) {
        this.instance   = instance;
        this.instanceId = instanceId;
        this.renderer   = getRenderer(instanceId);
    }

    /**
     * An empty, "undefined" or "AppWorker" target wraps instance.getRenderer(). Any other id looks up
     * that page and returns its web view only if it is an AppWebRenderer. Returns null when instance, view or page
     * is missing.
     */
    protected android.taobao.windvane.webview.c getRenderer(String targetId) {
        if (instance == null) {
            return null;
        }
        if (TextUtils.isEmpty(targetId) || "undefined".equals(targetId) || "AppWorker".equals(targetId)) {
            ViewBridge view = instance.getRenderer();
            if (view != null) {
                return new com.taobao.windmill.rt.web.module.compat.DummyWebView(view);
            }
        } else {
            PageRenderer renderer = instance.getPage(targetId);
            if (renderer != null && renderer instanceof com.taobao.windmill.rt.web.render.AppWebRenderer) {
                return ((com.taobao.windmill.rt.web.render.AppWebRenderer) renderer).getWebView();
            }
        }
        return null;
    }

    @Override
    public void onCreate() {}

    @Override
    public void onStart() {}

    /**
     * onPause() and onStop() both pause the view, and onResume() resumes it. This happens only when
     * the renderer is a WebRenderView.
     */
    @Override
    public void onPause() {
        if (renderer instanceof com.taobao.windmill.rt.web.render.WebRenderView) {
            ((com.taobao.windmill.rt.web.render.WebRenderView)renderer).pauseView();
        }
    }

    @Override
    public void onResume() {
        if (renderer instanceof com.taobao.windmill.rt.web.render.WebRenderView) {
            ((com.taobao.windmill.rt.web.render.WebRenderView)renderer).resumeView();
        }
    }

    @Override
    public void onStop() {
        if (renderer instanceof com.taobao.windmill.rt.web.render.WebRenderView) {
            ((com.taobao.windmill.rt.web.render.WebRenderView)renderer).pauseView();
        }
    }

    @Override
    public void onDestroyed() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    /**
     * No-op here. Subclasses call super first, then do their own cleanup.
     */
    public void release() {}

    public abstract Object invoke(BridgeRequest request);

}
