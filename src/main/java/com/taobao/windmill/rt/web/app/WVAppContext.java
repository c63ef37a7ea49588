/*
 * Minimal ViewBridge for a web app instance that keeps only a Context and one string, which
 * setTitle writes and getPageUrl reads back.
 */
package com.taobao.windmill.rt.web.app;

import android.content.Context;
import android.view.View;

import app.network.PageEventSink;
import app.network.ViewBridge;

public class WVAppContext implements ViewBridge {

    @Override
    public String getPageUrl() {
        // Returns whatever setTitle last stored, or null if setTitle was never called.
        return appId;
    }

    private final Context context;
    private String appId;

    /**
     * Package-private, so only code in this package, such as WVAppInstance.init, can create one.
     */
    WVAppContext(Context context) {
        this.context = context;
    }

    @Override
    public void request(PageEventSink.EventCallback callback) {

    }

    @Override
    public void setTitle(String title) {
        this.appId = title;
    }

    @Override
    public View getView() {
        // No View is backed by this bridge, so callers always get null.
        return null;
    }


    @Override
    public Context getContext() {
        return context;
    }
}
