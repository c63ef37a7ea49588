/*
 * Keeps web renderers pre-rendered for predicted page URLs, so that opening a page can take a
 * ready renderer instead of building one. preBuild creates an AppWebRenderer and holds it as
 * pendingRenderer. It moves the renderer into the renders map, keyed by the URL with its query
 * removed, only when the renderer reports a custom event. take removes a renderer and hands it to
 * the caller, while release and releaseAll destroy renderers. Feature switches and the render
 * delay come from HeaderProvider's "group_windmill_performance" headers.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.WindmillSdk;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.web.render.AppWebRenderer;
import com.taobao.windmill.rt.web.render.WMLUCWebView;
import com.taobao.windmill.service.HeaderProvider;

import app.network.PageRenderer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 预渲染
 */
public class RenderPool {
    private static String TAG = "RenderPool";

    /**
     * Created lazily by getInstance.
     */
    private static RenderPool instance = null;

    private static String RENDERER_URL = "https://static.example/code/npm/miniapp-framework/0.1.68/dist/native/renderer.html";

    /**
     * 渲染缓存池
     */
    private Map<String, AppWebRenderer> renders = new HashMap<>();

    /**
     * A renderer created by preBuild that is not ready yet; a newer preBuild or releaseAll
     * destroys and replaces it.
     */
    private AppWebRenderer pendingRenderer;

    private RenderPool() {

    }

    public static RenderPool getInstance() {
        if (instance == null) {
            instance = new RenderPool();
        }
        return instance;
    }

    /**
     * 获取预渲染器
     * @param url 获取规则为query为空的前缀
     */
    public AppWebRenderer take(String url) {
        // The key is the URL without its query, so the same URL with different query parameters
        // maps to one renderer. Removing it means releaseAll no longer destroys it.
        if (!TextUtils.isEmpty(url) && !renders.isEmpty()) {
            Uri uri = Uri.parse(url);

            String query = uri.buildUpon().clearQuery().build().toString();

            if (renders.containsKey(query)) {
                return renders.remove(query);
            }
        }
        return null;
    }

    /**
     * Uses the same query-stripped key as take, but leaves the renderer in the pool.
     */
    public boolean contains(String url) {
        if (!TextUtils.isEmpty(url) && !renders.isEmpty()) {
            Uri uri = Uri.parse(url);

            String query = uri.buildUpon().clearQuery().build().toString();
            return renders.containsKey(query);
        }
        return false;
    }

    /**
     * 根据key释放预渲染器
     */
    public void release(String query) {
        // Keys containing RENDERER_URL are never removed here; any exception, such as one from
        // destroy, is logged and swallowed.
        if (!renders.isEmpty() && !TextUtils.isEmpty(query)) {
            try {
                Uri uri = Uri.parse(query);

                String key = uri.buildUpon().clearQuery().build().toString();
                if (!key.contains(RENDERER_URL)) {
                    renders.remove(key).destroy();
                }
            } catch (Exception e) {
                Log.e(TAG, "releaseRender(String url) error", e);
            }
        }
    }

    /**
     * 释放所有预渲染器
     */
    public void releaseAll() {
        // Destroys the renderer still waiting to be pooled and every pooled renderer, then empties the pool.
        if (pendingRenderer != null) {
            pendingRenderer.destroy();
            pendingRenderer = null;
        }
        if (!renders.isEmpty()) {
            try {
                Iterator iterator = renders.keySet().iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    renders.get(url).destroy();
                }
                renders.clear();
            } catch (Exception e) {
                Log.e(TAG, "releaseRender() error", e);
            }
            Log.d(TAG, "releaseRender()");
        }
    }

    /**
     * 是否禁用预渲染
     */
    public static boolean isPrebuildDisabled() {
        // Always disabled below Lollipop. Otherwise it is disabled only when "closePreBuilder"
        // equals "true"; a missing provider or empty headers leave it enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        HeaderProvider headerProvider = WindmillSdk.getInstance().getService(HeaderProvider.class);
        if (headerProvider != null) {
            Map<String, String> params = headerProvider.getHeaders("group_windmill_performance");
            if (params != null && !params.isEmpty()) {
                return "true".equals(params.get("closePreBuilder"));
            }
        }
        return false;
    }

    /**
     * A "secondRenderDelay" header overrides the argument. Example: "300" returns 300, while "abc"
     * or a missing value returns delayTime.
     */
    public static long getDelayTime(long delayTime) {
        HeaderProvider headerProvider = WindmillSdk.getInstance().getService(HeaderProvider.class);
        if (headerProvider != null) {
            Map<String, String> params = headerProvider.getHeaders("group_windmill_performance");
            if (params != null && !params.isEmpty()) {
                String delay = params.get("secondRenderDelay");
                if (!TextUtils.isEmpty(delay)) {
                    try {
                        return Long.parseLong(delay);
                    } catch (Exception e) {
                        Log.e(TAG, "getDelayTime parseLong error", e);
                    }
                }
            }
        }

        return delayTime;
    }

    /**
     * 预测渲染并保存
     */
    public void preBuild(Context context) {
        // Uses the URL from RenderPredictor with no delay.
        preBuild(context, 0);
    }

    public void preBuild(Context context, long delayTime) {
        String prebuildUrl = RenderPredictor.getInstance().getPredictedRenderUrl();
        preBuild(context, prebuildUrl, delayTime);
    }

    /**
     * 预测渲染并保存
     */
    public void preBuild(Context context, final String url) {
        preBuild(context, url, 0);
    }

    /**
     * Returns silently for an empty URL, a disabled prebuild, missing UC support, a non-http key
     * or a key without lazy-load support. The pool holds one renderer at a time, because a new key
     * clears the pool first.
     */
    public void preBuild(Context context, final String url, long delayTime) {
        if (TextUtils.isEmpty(url) || isPrebuildDisabled()) {
            return;
        }

        if (!WMLUCWebView.isUcSdkSupported()) {
            return;
        }

        try {
            Uri uri = Uri.parse(url);

            final String query = uri.buildUpon().clearQuery().build().toString();

            if (!isHttpUrl(query) || !RenderPredictor.isLazyLoadSupported(query)) {
                return;
            }

            // 如果已经存在

            if (!renders.containsKey(query)) {

                //先销毁再渲染

                if (renders.size() > 0) {
                    // releaseAll also destroys pendingRenderer.
                    releaseAll();
                }

                // pageObject.url carries the query-stripped key, while getPageUrl returns an empty
                // string.
                WMLPageObject pageObject = new WMLPageObject() {
                    @Override
                    public String getPageUrl() {
                        return "";
                    }
                };

                pageObject.url = query;
                pageObject.loadType = WMLPageObject.LoadType.LOAD_ONLINE;
                pageObject.bridgeCallback = new BridgeContext();
                pageObject.transparent = true;

                // Covers the case where the pool was empty, so releaseAll did not run but an
                // earlier pending renderer still exists.
                if (pendingRenderer != null) {
                    pendingRenderer.destroy();
                }
                // The renderer is built right away on the calling thread; only attaching the
                // listener is delayed.
                final AppWebRenderer renderer = new AppWebRenderer(context, pageObject);
                pendingRenderer = renderer;

                Runnable renderTask = new Runnable() {
                    @Override
                    public void run() {
                        renderer.setRenderListener(new PageRenderer.RenderListener() {
                            @Override
                            public void onCustomEvent(String name, View view, int sourceType, int nativePtr, Object... params) {
                                // If a newer preBuild or releaseAll has replaced pendingRenderer,
                                // this renderer's event is ignored and it is never pooled. Any
                                // custom event name promotes the renderer.
                                if (renderer != pendingRenderer) {
                                    return;
                                }
                                pendingRenderer = null;
                                // Any earlier renderer under the same key is destroyed so that
                                // only one is kept per key.
                                AppWebRenderer old = renders.put(query, renderer);
                                if (old != null && old != renderer) {
                                    old.destroy();
                                }
                                Log.d(TAG, "render " + renderer.hashCode() + " ready, and add to RenderPool.");
                            }

                            @Override
                            public void onSizeChanged(String url, int width, int height) {

                            }

                            @Override
                            public void onError(String errorType, String message) {
                            }

                            @Override
                            public void onViewAttached(View pageView) {

                            }

                            @Override
                            public void onJsException(String method, String exception, String stack) {

                            }

                            @Override
                            public String resolveResource(String url, AppInstance.WMLocalResType type) {
                                return null;
                            }

                            @Override
                            public void onRedirect(String oldUrl, String newUrl, String fromMethod) {
                            }

                            @Override
                            public void onNavigate(String url, String title, String createMethod) {
                            }
                        });

                    }
                };

                Handler handler = new Handler(Looper.getMainLooper());
                // delayTime is in milliseconds; 0 runs the task on a later turn of the main loop.
                handler.postDelayed(renderTask, delayTime);
            }
        } catch (Exception e) {
            Log.e(TAG, "preBuildRender error", e);
        }
    }

    /**
     * Case-sensitive prefix check on the query-stripped URL.
     */
    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
