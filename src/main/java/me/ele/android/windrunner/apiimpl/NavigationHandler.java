/*
 * Sends a URL to windmill when it carries a windmill code and windmill accepts it; every other URL
 * goes to the registered SchemeHandler. Both URL-based entry points share openUrl and ignore the
 * Bundle.
 */
package me.ele.android.windrunner.apiimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.network.SchemeHandler;

import me.ele.android.windrunner.ServiceRegistry;

/**
 * description: 小程序导航处理器
 */
public class NavigationHandler implements com.taobao.windmill.service.s {

    private SchemeHandler fallbackNavigator;

    public NavigationHandler() {
        this.fallbackNavigator = ServiceRegistry.get(SchemeHandler.class);
    }

    @Override
    public void a(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * This host/controller/action variant performs no navigation.
     */
    @Override
    public void a(Context context, String host, String controller, String action, String param, String mode) {

    }

    @Override
    public void a(Context context, String url, Bundle bundle) {
        openUrl(context, url);
    }

    /**
     * Falls back when the code extracted from the URL is empty or when windmill rejects the URI.
     * With no SchemeHandler registered, such a URL is not opened at all.
     */
    private void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        String wmlCode = com.taobao.windmill.bundle.container.utils.b.a(uri);
        if (TextUtils.isEmpty(wmlCode) || !com.taobao.windmill.bundle.c.a().a(context, uri)) {
            if (fallbackNavigator != null) {
                fallbackNavigator.handle(context, url);
            }
        }
    }
}
