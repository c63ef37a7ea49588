/* Stand-in for UC's WebResourceResponse (not served by any registry): an answer the app gives in place of the network. */
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() { return mimeType; }
    public String getEncoding() { return encoding; }
    public InputStream getData() { return data; }

    /**
     * Unlike the platform class, headers set through setResponseHeaders are left out of this
     * conversion to it.
     */
    android.webkit.WebResourceResponse toPlatform() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }

    private java.util.Map<String, String> responseHeaders;

    public void setResponseHeaders(java.util.Map<String, String> headers) { responseHeaders = headers; }

    public java.util.Map<String, String> getResponseHeaders() { return responseHeaders; }
}
