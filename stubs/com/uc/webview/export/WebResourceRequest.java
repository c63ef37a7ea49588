/* Stand-in for UC's WebResourceRequest (not served by any registry): wraps the platform's request. */
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() { return request.getUrl(); }
    public String getMethod() { return request.getMethod(); }
    public Map<String, String> getRequestHeaders() { return request.getRequestHeaders(); }
    public boolean isForMainFrame() { return request.isForMainFrame(); }
}
