/*
 * Declares how page views are built and shown. createView returns a View for a ViewOptions. The
 * two showView calls display one for an AppHost, either from a context or inside a given
 * container. bindFrame ties a frame to an app instance.
 */
package com.taobao.windmill.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.bundle.container.frame.FrameBase;

import app.network.AppHost;

/**
 * 页面容器工厂
 */
public interface ViewFactory {
    class ViewOptions {
        public String id;
        public String url;
        public String title;
        public String type;
        public String tag;
        public String style;
        public String extra;

        public ViewOptions() {

        }

        /**
         * Leaves style and extra null, so callers set those fields directly.
         */
        public ViewOptions(String id, String url, String title, String type, String tag) {
            this.id = id;
            this.url = url;
            this.title = title;
            this.type = type;
            this.tag = tag;
        }
    }

    View createView(Context context, ViewOptions options);

    void showView(Context context, AppHost appHost, ViewOptions options);

    void showView(ViewGroup container, AppHost appHost, ViewOptions options);

    void bindFrame(final FrameBase frame, final AppHost appInstance);
}
