package com.baidu.lbs.waimai.web;

import android.content.Context;

/**
 * Routes a link from a page or a server answer: see {@link WebLauncher#canOpenUrl}.
 */
public final class UrlRouter {

    private UrlRouter() {
    }

    /** Opens the link; false when it is empty or can't be opened. */
    public static boolean route(String url, Context context) {
        return WebLauncher.canOpenUrl(url, context);
    }

    /** Only the app's local plugin pages (file://) may read files. */
    public static boolean canAccessFiles(String url) {
        return url != null && url.startsWith("file://");
    }
}
