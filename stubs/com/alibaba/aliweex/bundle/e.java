package com.alibaba.aliweex.bundle;

import app.network.UrlCheckUtils;

/** Stand-in for the AliWeex library's URL check (not served): b tells an external site's URL. */
public class e {
    public static boolean b(String url) {
        return UrlCheckUtils.isExternalUrl(url);
    }
}
