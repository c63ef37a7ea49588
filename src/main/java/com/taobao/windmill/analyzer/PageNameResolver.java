package com.taobao.windmill.analyzer;

import android.content.Context;

/** The name a log line gives the page: the simple class name of the calling context. */
public final class PageNameResolver {

    private PageNameResolver() {
    }

    public static String getPageName(Context context) {
        return context == null ? "unknown" : context.getClass().getSimpleName();
    }

    public static String resolve(Context context) {
        return getPageName(context);
    }
}
