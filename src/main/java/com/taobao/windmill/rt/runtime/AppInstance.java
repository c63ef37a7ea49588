package com.taobao.windmill.rt.runtime;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.windmill.bridge.BridgeHandler;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.util.EventCallback;

import app.network.BridgeRequest;
import app.network.EventBuilder;
import app.network.PageEventSink;
import app.network.PageRenderer;
import app.network.ViewBridge;

/**
 * App instance. App Client 独立的 Runtime 实例
 */

public interface AppInstance {

    // region resource resolve

    interface ResourceResolver {

        /**
         *
         * @param name resource name
         * @param type resource type
         * @return 解析后的真实路径
         */
        String resolveResource(String name, WMLocalResType type);

    }

    /**
     * Kinds of local resource passed to ResourceResolver.resolveResource.
     */
    enum WMLocalResType { image, json, jsonp, text, iconFont }

    // endregion

    // region init

    void init(Context context);

    /**
     * AppRuntime stores the instance under this id and destroyApp removes it by this id. It must
     * stay the same for the instance's whole life.
     */
    String getInstanceId();

    String getAppName();

    // endregion

    // region basic lifecycle

    void onBackground();
    void onForeground();
    void onDestroy();

    Lifecycle getLifecycle();

    // endregion

    // region param, options, property, callback, event...
    void setFlag(String key, boolean value);

    void setAttribute(String key, String val);

    void setOption(String key, String val);

    void registerListener(String name, EventBuilder listener);

    ResourceResolver getResourceResolver();

    Context getContext();

    void setResourceResolver(ResourceResolver resolver);

    EventSink getEventSink();

    /**
     * AppRuntime.notifyApp calls this with the raw message meant for this instance.
     */
    void dispatchEvent(String msg);

    // endregion

    // region message 消息，包括 bridge 接口调用和普通消息通讯
    void sendMessage(String messageType, String contents);

    /**
     * Synchronous bridge call that returns the bridge's result. AppRuntime.invokeApp forwards
     * here.
     */
    Object invokeMethod(String bridge, String method, String params);

    /**
     * dispatch an event to a JS bridge and expect for a callback
     */
    void invokeWithCallback(String bridge, String method, String params,
                            AppCallback callback);

    void invokeCallback(String bridge, String method, AppCallback callback);

    void reportStatus(@NonNull String messageType,
                      @NonNull String topic,
                      @Nullable Status status,
                      @Nullable String jsonData);
    // endregion

    // region page

    PageRenderer createPage(Context context, WMLPageObject pageObject);

    /**
     * 页面加载开始
     */
    void loadPage(WMLPageObject pageObject, PageRenderer page);
    void loadUrl(String url);

    PageRenderer getPage(String pageId);

    // endregion

    // region Renderer & Bridge 中间件

    ViewBridge getRenderer();

    // endregion

    // region bridge 负责方法调度

    void setBridge(BridgeHandler bridgeHandler);

    BridgeHandler getBridge();

    // endregion


    // region listeners & lifecycle
    /**
     * 设置 App 外部回调 hook
     */
    void setCallback(EventCallback callback);

    void setLifecycleListener(PageEventSink.EventCallback listener);
    void setPageListener(EventBuilder listener);
    void setRenderListener(BridgeRequest listener);
    // endregion


    // region 一些接口定义

    /**
     * 和 App 生命周期回调相关的接口
     */
    interface Lifecycle {
        void onCreate();
        void onStart();
        void onStop();
        void onPause();
        void onResume();
        void onDestroyed();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * App 事件回调
     */
    interface EventSink {
        void onAppLaunch(Object data);
        void onPageLoad(String pageId, Object data);

        void onAppShow(Object data);
        void onPageReady(String pageId, Object data);

        void onAppHide(Object data);
        void onPageShow(String pageId, Object data);

        void onAppError(Object data);
        void onPageHide(String pageId, Object data);

        void onAppPageNotFound(Object data);
        void onPageUnload(String pageId, Object data);
        void onPagePullDownRefresh(String pageId, Object data);
    }

    /**
     * Passed to invokeWithCallback and invokeCallback.
     */
    interface AppCallback {
        void onReady();
        void onEvent(String event, String data);
    }
    // endregion
}
