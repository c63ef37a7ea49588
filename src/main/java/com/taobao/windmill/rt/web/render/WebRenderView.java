/*
 * Defines the view contract that AppWebRenderer drives. It covers identity getters, page loading
 * and teardown, listener and message wiring, back navigation, pause and resume, and swapping the
 * outer context. WMLUCWebView is the default implementation, and a RenderFactory can supply
 * others.
 */
package com.taobao.windmill.rt.web.render;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.windmill.rt.runtime.WMLPageObject;

import app.network.PageRenderer;

public interface WebRenderView extends android.taobao.windvane.webview.c {
    String getAppId();

    String getClientId();

    View getView();

    void loadPage(String clientId, WMLPageObject pageObject, PageRenderer.RenderListener listener);

    void destroyView();

    void setRenderListener(PageRenderer.RenderListener listener);

    void setAppId(String appId);

    void reloadPage();

    void pauseView();

    void resumeView();

    void setLoadCallback(LoadCallback callback);

    void setMessageReceiver(PageRenderer.MessageListener messageListener);

    /**
     * A message may arrive before setMessageReceiver has been called; the default view queues it
     * until then.
     */
    void receiveMessage(Object message);

    boolean canGoBack();

    void goBack();

    void openUrl(String url);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * WMLUCWebView runs this callback from reload, before the page reloads.
     */
    interface LoadCallback {
        void onLoaded();
    }

    void setOuterCtx(Context ctx);
}
