package app.network;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * Holds the instance and a renderer resolved once at construction. Lifecycle hooks default to
 * no-ops unless noted.
 */
public abstract class BaseBridge implements AppInstance.a {
    protected AppInstance   instance;
    protected String        instanceId;
    protected android.taobao.windvane.webview.c renderer;

    public BaseBridge(AppInstance instance, String instanceId) {
        this.instance   = instance;
        this.instanceId = instanceId;
        this.renderer   = getRenderer(instanceId);
    }

    /**
     * An empty, "undefined" or "AppWorker" target wraps instance.m(). Any other id looks up that
     * page and returns its f() only if it is a render.b. Returns null when instance, view or page
     * is missing.
     */
    protected android.taobao.windvane.webview.c getRenderer(String targetId) {
        if (instance == null) {
            return null;
        }
        if (TextUtils.isEmpty(targetId) || "undefined".equals(targetId) || "AppWorker".equals(targetId)) {
            ViewBridge view = instance.m();
            if (view != null) {
                return new com.taobao.windmill.rt.web.module.compat.a(view);
            }
        } else {
            PageRenderer renderer = instance.b(targetId);
            if (renderer != null && renderer instanceof com.taobao.windmill.rt.web.render.b) {
                return ((com.taobao.windmill.rt.web.render.b) renderer).f();
            }
        }
        return null;
    }

    @Override
    public void a() {}

    @Override
    public void b() {}

    /**
     * c() and e() both call i(), and d() calls j(). This happens only when the renderer is a
     * render.a.
     */
    @Override
    public void c() {
        if (renderer instanceof com.taobao.windmill.rt.web.render.a) {
            ((com.taobao.windmill.rt.web.render.a)renderer).i();
        }
    }

    @Override
    public void d() {
        if (renderer instanceof com.taobao.windmill.rt.web.render.a) {
            ((com.taobao.windmill.rt.web.render.a)renderer).j();
        }
    }

    @Override
    public void e() {
        if (renderer instanceof com.taobao.windmill.rt.web.render.a) {
            ((com.taobao.windmill.rt.web.render.a)renderer).i();
        }
    }

    @Override
    public void f() {}

    @Override
    public void a(int requestCode, int resultCode, Intent data) {}

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {}

    /**
     * No-op here. Subclasses call super first, then do their own cleanup.
     */
    public void release() {}

    public abstract Object invoke(BridgeRequest request);

}
