package com.taobao.windmill.rt.web.render;

import android.webkit.JavascriptInterface;

/**
 * The page options a downgraded web view hands to the page script (window.__sfc__), as JSON.
 */
public class SFC {

    private final String data;

    public SFC(String data) {
        this.data = data;
    }

    @JavascriptInterface
    public String getData() {
        return data;
    }

    @Override
    @JavascriptInterface
    public String toString() {
        return data;
    }
}
