package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.NativeInvokeHelper;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Weex SDK's page instance (the Weex JS engine and renderer are not rebuilt).
 * Rendering runs no script: it hands the render listener an empty root view in the container and
 * reports success, so the container's page flow goes on. Called members only, under the names
 * their callers use.
 */
public class WXSDKInstance {

    /** Resolves a resource URL to a local one (image, text, icon font). */
    public interface a { String a(String url); }

    public interface b { String a(String url); }

    public interface e { String a(String url); }

    /** Hears nested instances being made inside a component. */
    public interface c { void a(WXSDKInstance instance, com.taobao.weex.ui.component.c container); }

    private static final AtomicInteger IDS = new AtomicInteger(0);

    private final String instanceId = String.valueOf(IDS.incrementAndGet());
    private final Context context;
    private final WXPerformance performance = new WXPerformance();
    private final Map<String, String> options = new HashMap<>();
    private IWXRenderListener renderListener;
    private ViewGroup container;
    private View rootView;
    private String bundleUrl;
    private String title;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    /** The instance id. */
    public String E() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return rootView;
    }

    public String getPageUrl() {
        return bundleUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NativeInvokeHelper y() {
        return new NativeInvokeHelper(E());
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void a(Object adapter) {
        // resource resolvers, nested-instance and component observers, URL adapters: no engine uses them
    }

    public void a(FrameLayout container) {
        this.container = container;
    }

    public void a(String key, String value) {
        options.put(key, value);
    }

    /** Fires a global event to the page's script; no script runs here. */
    public void a(String event, Map<String, Object> params) {
    }

    public void b(boolean enable) {
    }

    public void c(boolean enable) {
    }

    public void i(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public void b(int viewportWidth) {
    }

    /** Renders a page from its template (loaded from url by the engine). */
    public void a(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (bundleUrl == null) {
            bundleUrl = pageName;
        }
        render();
    }

    /** Renders a page by its bundle URL. */
    public void b(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        i(url);
        render();
    }

    private void render() {
        if (destroyed || context == null) {
            return;
        }
        rootView = new FrameLayout(context);
        if (container != null) {
            container.addView(rootView);
        }
        if (renderListener != null) {
            renderListener.onViewCreated(this, rootView);
            renderListener.a(this, 0, 0);
        }
    }

    /** Reports a render error to the listener. */
    public void b(String errorCode, String errorMessage) {
        if (renderListener != null) {
            renderListener.onException(this, errorCode, errorMessage);
        }
    }

    /** A JS exception in the page's script. */
    public void a(String method, String stack, String msgType) {
    }

    public WXPerformance ah() {
        return performance;
    }

    /** The root component; none without an engine. */
    public WXComponent v() {
        return null;
    }

    /** Whether the page handles the back key itself. */
    public boolean Q() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    // activity lifecycle: create, start, pause, resume, stop
    public void k() {
    }

    public void l() {
    }

    public void i_() {
    }

    public void m() {
    }

    public void z_() {
    }

    /** Destroys the instance. */
    public void k_() {
        Y();
    }

    public void Y() {
        destroyed = true;
        renderListener = null;
        if (container != null && rootView != null) {
            container.removeView(rootView);
        }
        rootView = null;
    }
}
