/* Stand-in for UC's SslErrorHandler (not served by any registry): wraps the platform's handler. */
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() { handler.proceed(); }
    public void cancel() { handler.cancel(); }
}
